package com.branerix.ln.workbench.server.web;

import com.branerix.ln.workbench.server.config.ConfigManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet context listener that releases the workbench configuration when the
 * context is destroyed.
 */
public class ContextListener implements ServletContextListener {
	/**
	 * Releases the configuration held for this servlet context when the application stops.
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
		ConfigManager.destroy(event.getServletContext());
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
	}
}
