package com.branerix.ln.dbc.fw.log;

/**
 * Sink for log entries. FileLogger writes them to a file.
 */
public interface IFileLogger {

  /**
   * Log event from the given LogEntry. If the logger is not yet initialized, initialize it.
   */
  public void logEntry(LogEntry logEntry);

}
