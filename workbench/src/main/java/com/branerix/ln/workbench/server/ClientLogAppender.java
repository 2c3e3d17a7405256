/*
 * Log4j plugin appender that hands every log event to the WorkbenchState bound to the logging
 * thread, so log output can follow the session that produced it; Log4j builds it through the
 * factory method from configuration attributes and elements.
 */
package com.branerix.ln.workbench.server;

import com.branerix.ln.workbench.server.web.WorkbenchState;

import java.io.Serializable;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * An appender that forwards the log events to the workbench state of the current thread
 */
@Plugin(name = "ClientLogAppender", category = "Core", elementType = "appender", printObject = true)
public class ClientLogAppender extends AbstractAppender {

  /**
   * Events logged on a thread that has no WorkbenchState are dropped silently.
   */
  public void append(final LogEvent event) {
    final WorkbenchState workbench = WorkbenchState.getThreadLocalApplicationState();
    if (workbench != null)
      workbench.appendLog(event);
  }


  /**
   * Returns null after logging an error when the configuration gives no name; a missing layout is
   * replaced by the default pattern layout.
   */
  @PluginFactory
  public static ClientLogAppender createAppender(@PluginAttribute("name") String name,
          @PluginAttribute("ignoreExceptions") boolean ignoreExceptions,
          @PluginElement("Layout") Layout<?> layout,
          @PluginElement("Filters") Filter filter) {
    Layout<?> actualLayout = layout;
    if (name == null) {
      LOGGER.error("No name provided for ClientLogAppender");
      return null;
    }
    if (actualLayout == null)
      actualLayout = PatternLayout.createDefaultLayout();
    // The raw Layout cast lets the wildcard layout fit the constructor's Serializable bound; the
    // appender carries no extra properties.
    return new ClientLogAppender(name, filter, (Layout) actualLayout, ignoreExceptions, new Property[]{});
  }


  private ClientLogAppender(final String name, final Filter filter, final Layout<? extends Serializable> layout,
          final boolean ignoreExceptions, final Property[] properties) {
    super(name, filter, layout, ignoreExceptions, properties);
  }

}
