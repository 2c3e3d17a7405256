/*
 * Forwards generator log calls to Commons Logging, using a logger named after the source class and
 * mapping the integer severity to the matching level. The second overload first folds an optional
 * detail text into the message.
 */
package com.branerix.ln.studio.intg.generator.core;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.emf.ecore.EObject;

public class CommonsLogger implements GeneratorLog {

	public CommonsLogger() {
	}

	public void log(int severity, Class source, EObject cause,
			String message, Exception ex) {
		Log log = LogFactory.getLog(source);
		switch (severity) {
		case DEBUG:
			if (log.isDebugEnabled()) {
				log.debug(message, ex);
			}
			break;
		case TRACE:
			if (log.isTraceEnabled()) {
				log.trace(message, ex);
			}
			break;
		case INFO:
			if (log.isInfoEnabled()) {
				log.info(message, ex);
			}
			break;
		case WARN:
			if (log.isWarnEnabled()) {
				log.warn(message, ex);
			}
			break;
		case ERROR:
		// Unknown severities, such as 7 or -1, fall through to error level.
		default:
			if (log.isErrorEnabled()) {
				log.error(message, ex);
			}
			break;
		}
	}

	public void log(int severity, Class source, EObject cause,
			String message, Exception ex, String detailMessage) {
		// A null, empty or whitespace-only detail leaves the message unchanged; otherwise it is
		// appended after a colon and a space.
		if (detailMessage == null || detailMessage.trim().equals("")) {
			log(severity, source, cause, message, ex);
		} else {
			log(severity, source, cause, message + ": " + detailMessage, ex );
		}
	}

}
