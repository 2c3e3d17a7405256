/*
 * Replays java.util.logging records sent by a client into server-side ESAPI loggers.
 * getClientLogger keeps one instance per ServletContext as a context attribute, and log hands each
 * record to writeLogRecord, which fills in the message parameters, picks the logger by the
 * record's logger name and maps the record's level onto an ESAPI log method.
 */
package com.branerix.ln.workbench.server.web;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.servlet.ServletContext;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Writes log records received from the client to the server side loggers.
 */
public class ClientLogger {
	private static final Logger LOG = ESAPI.getLogger(ClientLogger.class
			.getName());

	private static final String ATTR_CLIENT_LOG_SYNCHRONIZER = "ClientLogSynchronizer";

	public void destroy() {
	}

	@SuppressWarnings("unused")
	public void log(String connectionId, int sequenceId, LogRecord record) {
		writeLogRecord(connectionId, record, 0);
	}

	/**
	 * Returns the instance stored in the context. If the attribute is missing or holds something
	 * other than a ClientLogger, it returns null when create is false; otherwise it stores a new
	 * instance under that attribute, replacing the old value.
	 */
	public static ClientLogger getClientLogger(ServletContext context,
			boolean create) {
		Object clientLogSynchronizer = context
				.getAttribute(ATTR_CLIENT_LOG_SYNCHRONIZER);
		if (!(clientLogSynchronizer instanceof ClientLogger)) {
			if (!create) {
				return null;
			}
			clientLogSynchronizer = new ClientLogger();
			context.setAttribute(ATTR_CLIENT_LOG_SYNCHRONIZER,
					clientLogSynchronizer);
		}
		return (ClientLogger) clientLogSynchronizer;
	}

	@SuppressWarnings("unused")
	public void createLogQueue(String connectionId, WorkbenchState state) {
	}

	@SuppressWarnings("unused")
	public void removeLogQueue(String connectionId) {
	}

	protected Logger getLogger(String loggerName) {
		return ESAPI.getLogger(loggerName);
	}

	private void writeLogRecord(String connectionId, LogRecord record,
			int skipped) {
		if (skipped > 0) {
			LOG.error(Logger.EVENT_FAILURE, "Missing " + skipped
					+ " log messages at this point");
		}

		String message = record.getMessage();
		Object[] parameters = record.getParameters();
		// Formatting runs only when parameters exist, so a message with literal braces but no
		// parameters is logged unchanged.
		if (parameters != null && parameters.length > 0) {
			message = MessageFormat.format(message, parameters);
		}
		Logger logger = getLogger(record.getLoggerName());
		Level level = record.getLevel();
		// Levels are compared by identity, so only the standard constants match. CONFIG goes to
		// info, FINE and FINER go to debug, and FINEST, ALL, OFF or any custom level falls through
		// to trace.
		if (level == Level.SEVERE) {
			logger.error(Logger.EVENT_FAILURE, message, record.getThrown());
		} else if (level == Level.WARNING) {
			logger.warning(Logger.EVENT_SUCCESS, message, record.getThrown());
		} else if (level == Level.INFO || level == Level.CONFIG) {
			logger.info(Logger.EVENT_SUCCESS, message, record.getThrown());
		} else if (level == Level.FINE || level == Level.FINER) {
			logger.debug(Logger.EVENT_SUCCESS, message, record.getThrown());
		} else {
			logger.trace(Logger.EVENT_SUCCESS, message, record.getThrown());
		}	
	}
}
