package com.branerix.ln.workbench.server.web;

/**
 * Logger entry.
 */
public class LogEntry {
    /**
     * Milliseconds since the epoch, as copied from the log event.
     */
    private long m_timestamp;
    private Level m_level;
    /**
     * Can exceed the 65535-byte writeUTF limit; EventLog stores it in chunks.
     */
    private String m_message;
    private String m_loggerName;
    /**
     * EventLog stores an empty string here rather than null when there is no throwable.
     */
    private String m_stacktrace;

    /**
     * EventLog converts log4j level names with valueOf and writes and reads these names back, so
     * constant names must match log4j's and must not be renamed. Declaration order is not severity
     * order, so ordinal() does not rank levels.
     */
    public enum Level {
        /**
         * Do not use this log level. It is reserved for turning off logging.
         */
        OFF,
        /**
         * log everything
         */
        ALL,
        /**
         * debug message
         */
        DEBUG,
        /**
         * log failure (an unrecoverable error)
         */
        ERROR,
        /**
         * log fatal message. More serious than an error
         */
        FATAL,
        /**
         * log message
         */
        INFO,
        /**
         * trace message
         */
        TRACE,
        /**
         * log warning
         */
        WARN
    }

    /**
     * Gets the create time of the log entry.
     *
     * @return the timestamp of the log entry.
     */
    public final long getTimestamp() {
        return m_timestamp;
    }

    /**
     * Sets the timestamp.
     *
     * @param a_timestamp
     *        the timestamp.
     */
    public final void setTimestamp(final long a_timestamp) {
        m_timestamp = a_timestamp;
    }

    /**
     * Get the level of logging.
     *
     * @return the level
     */
    public final Level getLevel() {
        return m_level;
    }

    /**
     * Set the level of logging.
     *
     * @param a_level
     *        the level to set
     */
    public final void setLevel(final Level a_level) {
        m_level = a_level;
    }

    /**
     * Gets the message of the log entry.
     *
     * @return the message.
     */
    public final String getMessage() {
        return m_message;
    }

    /**
     * Set the log message.
     *
     * @param a_message
     *        the message to set
     */
    public final void setMessage(final String a_message) {
        m_message = a_message;
    }

    /**
     * Get the name of the logger.
     *
     * @return the loggerName
     */
    public final String getLoggerName() {
        return m_loggerName;
    }

    /**
     * Set the name of the logger.
     *
     * @param a_loggerName
     *        the loggerName to set
     */
    public final void setLoggerName(final String a_loggerName) {
        m_loggerName = a_loggerName;
    }

    /**
     * Gets the stack trace when available.
     *
     * @return stack trace
     */
    public String getStacktrace() {
        return m_stacktrace;
    }

    /**
     * Sets the stack trace
     *
     * @param a_stacktrace
     *        the stack trace.
     */
    public void setStacktrace(String a_stacktrace) {
        this.m_stacktrace = a_stacktrace;
    }
}
