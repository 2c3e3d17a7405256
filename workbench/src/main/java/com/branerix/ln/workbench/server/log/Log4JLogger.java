package com.branerix.ln.workbench.server.log;

import com.branerix.erpln.log.Log4J2Logger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * This logger implements the logger as specified by {@link org.owasp.esapi.Logger}
 * using Log4J.
 * 
 */
public class Log4JLogger extends Log4J2Logger {

    /**
     * Create a new log4j logger for a specific class. Used by the factory.
     * 
     * @param type the reference class
     */
    public Log4JLogger(Class type) {
	super(type);
    }

    /**
     * Create a new log4j logger with a specific name. Used by the factory.
     * 
     * @param name the name of the logger
     */
    public Log4JLogger(String name) {
	super(name);
    }

    /**
     * Sets the level through Configurator by logger name, so the change applies to the Log4J2
     * configuration for that name, not only to this wrapper.
     */
    @Override
    public void setLevel(int level)
    {
       Level newLevel = convertESAPILeveltoLoggerLevel(level);
       Configurator.setLevel(getLog4JLogger().getName(), newLevel);
    }
}
