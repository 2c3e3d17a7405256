package com.branerix.ln.workbench.server.log;

import org.owasp.esapi.LogFactory;
import org.owasp.esapi.Logger;

/**
 * Log factory which returns a logger which wraps Log4J2.
 *
 */
public class Log4J2LogFactory implements LogFactory
{
    /**
     * Lets ESAPI hand out Log4JLogger instances; every call creates a new logger object.
     */
    public Logger getLogger(String moduleName)
    {
        return new Log4JLogger(moduleName);
    }

    public Logger getLogger(Class clazz)
    {
        return new Log4JLogger(clazz);
    }
}
