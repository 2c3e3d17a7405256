/*
 * Points Log4j at the configuration file chosen by ConfigManager, then hands startup and shutdown
 * to Log4j's own servlet context listener.
 */
package com.branerix.ln.server;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.logging.log4j.web.Log4jServletContextListener;

public class ContextListener implements ServletContextListener {

    private Log4jServletContextListener m_listener = new Log4jServletContextListener();

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        m_listener.contextDestroyed(event);
    }

    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServletContext context = event.getServletContext();

        String loggerPath = ConfigManager.getConfigManager(context).getLog4jFile().toString();
        // This must be set before the delegate starts, since that is when it reads
        // log4jConfiguration. Per the Servlet API, the call has no effect if the parameter is
        // already defined.
        context.setInitParameter("log4jConfiguration", loggerPath);
        m_listener.contextInitialized(event);
    }

}
