package com.branerix.erpln.log;

import org.owasp.esapi.LogFactory;
import org.owasp.esapi.Logger;

/**
 * Implementation of LogFactory which is loaded by ESAPI.
 */
public class Log4J2LogFactory implements LogFactory {

	/**
	 * Constructs a Log4J2Logger with the given name (category).
	 *
	 * @param moduleName The name of the Logger. May be an implementation-specific String.
	 *
	 * @return The appropriate Logger.
	 */
	@Override
	public Logger getLogger(String moduleName) {
		// Each call creates a new wrapper; the log4j logger behind it is looked up by name through
		// LogManager.
		return new Log4J2Logger(moduleName);
	}

	/**
	 * Constructs a Log4J2Logger for the given class.
	 *
	 * @param clazz The class where the Logger will be used.
	 *
	 * @return an appropriate Logger.
	 */
	@Override
	public Logger getLogger(Class clazz) {
		return new Log4J2Logger(clazz);
	}

}
