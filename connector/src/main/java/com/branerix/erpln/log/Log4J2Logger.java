package com.branerix.erpln.log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.spi.StandardLevel;
import org.owasp.esapi.Logger;

/**
 * Adapter that sends ESAPI logging calls to one log4j 2 logger, which is fixed at construction.
 */
public class Log4J2Logger implements org.owasp.esapi.Logger {

	private final org.apache.logging.log4j.Logger m_logger;

	public Log4J2Logger(Class clazz) {
		this.m_logger = LogManager.getLogger(clazz);
	}

	public Log4J2Logger(String moduleName) {
		this.m_logger = LogManager.getLogger(moduleName);
	}

	/**
	 * Package-private, so only classes in this package can wrap an existing log4j logger.
	 */
	Log4J2Logger(org.apache.logging.log4j.Logger logger) {
		m_logger = logger;
	}

	@Override
	public void setLevel(int level) {
		// This always throws, so the level cannot be changed through this logger.
		throw new UnsupportedOperationException("This method must be implemented in a subclass.");
	}

	/**
	 * @return org.apache.logging.log4j.Logger
	 */
	protected org.apache.logging.log4j.Logger getLog4JLogger() {
		return m_logger;
	}

	/**
	 * Provides a translation between the Level levels defined in
	 * the ESAPI Logger interface and the log4j Logger interface.
	 * @param level the ESAPI level
	 */
	protected static Level convertESAPILeveltoLoggerLevel(int level) {
		Level convertedLevel = null;
		switch (level) {
			// Only these eight ESAPI values are accepted. Any other value, for example 500, throws
			// IllegalArgumentException.
			case Integer.MIN_VALUE: convertedLevel = Level.ALL;
					break;
			case 1000:   convertedLevel = Level.FATAL;
					break;
			case 800:    convertedLevel = Level.ERROR;
					break;
			case 600:    convertedLevel = Level.WARN;
					break;
			case 400:    convertedLevel = Level.INFO;
					break;
			case 200:    convertedLevel = Level.DEBUG;
					break;
			case 100:    convertedLevel = Level.TRACE;
					break;
			case Integer.MAX_VALUE: convertedLevel = Level.OFF;
					break;
			default: throw new IllegalArgumentException("Invalid logging level. Value was: " + level);
		}
		return convertedLevel;
	}

	/**
	 * Gets the ESAPI level from the org.apache.logging.log4j.Logger.
	 *
	 * @return the ESAPI level matching the log4j level.
	 */
	@Override
	public int getESAPILevel() {
		// This is the reverse of convertESAPILeveltoLoggerLevel. A log4j level with no exact
		// match, such as ALL or a custom level, maps to Integer.MIN_VALUE.
		int level = m_logger.getLevel().getStandardLevel().intLevel();
		int esapiLevel;
		if (level == StandardLevel.OFF.intLevel()) {
			esapiLevel = Integer.MAX_VALUE;
		} else if (level == StandardLevel.FATAL.intLevel()) {
			esapiLevel = 1000;
		} else if (level == StandardLevel.ERROR.intLevel()) {
			esapiLevel = 800;
		} else if (level == StandardLevel.WARN.intLevel()) {
			esapiLevel = 600;
		} else if (level == StandardLevel.INFO.intLevel()) {
			esapiLevel = 400;
		} else if (level == StandardLevel.DEBUG.intLevel()) {
			esapiLevel = 200;
		} else if (level == StandardLevel.TRACE.intLevel()) {
			esapiLevel = 100;
		} else {
			esapiLevel = Integer.MIN_VALUE;
		}

		return esapiLevel;
	}

	@Override
	public void fatal(Logger.EventType type, String message) {
		m_logger.atFatal().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void fatal(Logger.EventType type, String message, Throwable throwable) {
		m_logger.atFatal().log(getFullMessage(type, sanitized(message), throwable));
	}

	@Override
	public boolean isFatalEnabled() {
		return m_logger.isFatalEnabled();
	}

	@Override
	public void error(Logger.EventType type, String message) {
		m_logger.atError().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void error(Logger.EventType type, String message, Throwable throwable) {
		m_logger.atError().log(getFullMessage(type, sanitized(message), throwable));
	}

	@Override
	public boolean isErrorEnabled() {
		return m_logger.isErrorEnabled();
	}

	@Override
	public void warning(Logger.EventType type, String message) {
		m_logger.atWarn().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void warning(Logger.EventType type, String message, Throwable throwable) {
		m_logger.atWarn().log(getFullMessage(type, sanitized(message), throwable));
	}

	@Override
	public boolean isWarningEnabled() {
		return m_logger.isWarnEnabled();
	}

	@Override
	public void info(Logger.EventType type, String message) {
		m_logger.atInfo().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void info(Logger.EventType type, String message, Throwable throwable) {
		m_logger.atInfo().log(getFullMessage(type, sanitized(message), throwable));
	}

	@Override
	public boolean isInfoEnabled() {
		return m_logger.isInfoEnabled();
	}

	@Override
	public void debug(Logger.EventType type, String message) {
		m_logger.atDebug().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void debug(Logger.EventType type, String message, Throwable throwable) {
		m_logger.atDebug().log(getFullMessage(type, sanitized(message), throwable));
	}

	@Override
	public boolean isDebugEnabled() {
		return m_logger.isDebugEnabled();
	}

	@Override
	public void trace(Logger.EventType type, String message) {
		m_logger.atTrace().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void trace(EventType eventType, String message, Throwable t) {
		m_logger.atTrace().log(getFullMessage(eventType, sanitized(message), t));
	}

	@Override
	public boolean isTraceEnabled() {
		return m_logger.isTraceEnabled();
	}

	@Override
	public void always(Logger.EventType type, String message) {
		m_logger.always().log(getFullMessage(type, sanitized(message)));
	}

	@Override
	public void always(Logger.EventType type, String message, Throwable throwable) {
		m_logger.always().log(getFullMessage(type, sanitized(message), throwable));
	}

	/**
	 * Utility method to form full message string from message and event type.
	 *
	 * @param type A type categorizing the event being logged.
	 * @param message The message to be logged.
	 * @return A string combining the two parameters.
	 */
	protected String getFullMessage(Logger.EventType type, String message) {
		StringBuilder writer = new StringBuilder();
		if (message == null) message = "";
		// The result is "[" + type + "] " + message; a null type is printed as "null".
		writer.append('[').append(type).append("] ").append(message);
		return writer.toString();
	}

	/**
	 * Utility method to form full message string from message, event type, and logged exception.
	 *
	 * @param type A type categorizing the event being logged.
	 * @param message The message to be logged.
	 * @param throwable The exception whose stack trace is appended.
	 * @return A string combining the three parameters.
	 */
	private String getFullMessage(Logger.EventType type, String message, Throwable throwable) {
		// Without a throwable the result is identical to the two-argument form.
		String typeAndMessage = getFullMessage(type, message);
		if (throwable == null) {
			return typeAndMessage;
		}

		// Collect message and stack trace as text
		StringWriter text = new StringWriter();
		try (PrintWriter writer = new PrintWriter(text)) {
			writer.append(typeAndMessage).append('\n');
			throwable.printStackTrace(writer);
		}
		return text.toString();
	}

	/**
	 * Replaces all '\n' and '\r' with '_'.
	 */
	private static String sanitized(String message) {
		// A null message is returned unchanged, and getFullMessage then logs it as empty text.
		if (message != null) {
			// Replacing line breaks keeps each message on one log line, so "a\nb" is logged as
			// "a_b".
			return message.replace('\n', '_').replace('\r', '_');
		}

		return message;
	}

}
