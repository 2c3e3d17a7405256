/*
 * Log4j appender that keeps events only for user and tenant pairs whose logging was switched on.
 * Each pair has its own UserEventLog in a map keyed by user, or user:tenant. setUserLogLevel opens
 * or refreshes a log and schedules its removal four hours later on a shared daemon timer, and a
 * level that parses to OFF removes it at once. append routes each event by the user and tenant in
 * Log4j's ThreadContext, which RequestLoggingFilter fills per request. getInputStream hands back a
 * user's buffered output.
 */
package com.branerix.ln.server;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.ThreadContext;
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
 * A custom appender for use with Log4j.
 *
 * The appender stores events in user specific buffers.
 */
@Plugin(name = "Custom", category = "Core", elementType = "appender", printObject = true)
public class CustomAppender extends AbstractAppender {
    /**
     * One-shot timer task that removes whatever log is stored under its key when the delay
     * expires.
     */
    public class TimerCleanupTask extends TimerTask {
        private final String m_key;

        public TimerCleanupTask(String key) {
            m_key = key;
        }

        @Override
        public void run() {
            cleanupEventLog(m_key);
        }
    }
    /**
     * Every read and write goes through the synchronized getUserEventLog, getAndSet and
     * getAndRemove.
     */
    private Map<String, UserEventLog> m_eventLogs = new HashMap<>();
    /**
     * Created lazily by getcleanupTimer and cancelled and cleared by stop, always while holding
     * this.
     */
    private Timer m_cleanupTimer;

    private static final int CLEANUP_DELAY = 4 * 60 * 60 * 1000; // 4 Hours in milliseconds

    private CustomAppender(String name, Filter filter,
            Layout<? extends Serializable> layout, final boolean ignoreExceptions,
            Property[] properties) {
        super(name, filter, layout, ignoreExceptions, properties);
    }

    @Override
    public void append(LogEvent event) {
        // Outside a request that carried these parameters, both values are null, giving the key
        // "". Such events are kept only if a log was opened for a null user.
        String user = ThreadContext.get("user");
        String tenant = ThreadContext.get("tenant");
        UserEventLog eventLog = getUserEventLog(user, tenant);
        // Events for users without an open log are dropped.
        if (eventLog != null) {
            eventLog.append(event);
        }
    }

    public InputStream getInputStream(String user, String tenant) {
        UserEventLog eventLog = getUserEventLog(user, tenant);
        if (eventLog != null) {
            return eventLog.getInputStream();
        }
        // A null return means no log is open for this user and tenant.
        return null;

    }

    public void setUserLogLevel(String user, String tenant, String level) {
        String key = getKey(user, tenant);
        // Null or unrecognised level strings fall back to OFF. So DEBUG opens or refreshes the
        // log, while an unknown name closes it.
        Level logLevel = Level.toLevel(level, Level.OFF);
        if (logLevel.equals(Level.OFF)) {
            cleanupEventLog(key);
        } else {
            UserEventLog eventLog = getAndSet(key);
            // The original string is passed on, not the parsed Level.
            eventLog.setLevel(level);
        }
    }

    private synchronized UserEventLog getUserEventLog(String user, String tenant) {
        String key = getKey(user, tenant);
        return m_eventLogs.get(key);
    }

    private void cleanupEventLog(String key) {
        // Only the removal runs under the lock. When called from the timer, cancelling the
        // already-running one-shot task has no further effect.
        UserEventLog eventLog = getAndRemove(key);
        if (eventLog != null) {
            eventLog.cleanup();
            TimerCleanupTask task = eventLog.getCleanupTask();
            task.cancel();
        }
    }

    /**
     * Each call restarts the countdown: any pending task for the key is cancelled and a fresh one
     * is scheduled. The latest call for a key therefore decides when that log expires.
     */
    private synchronized UserEventLog getAndSet(String key) {
        UserEventLog eventLog = m_eventLogs.get(key);
        if (eventLog == null) {
            // Create a new eventLog
            eventLog = new UserEventLog(getLayout());
            m_eventLogs.put(key, eventLog);
        } else {
            // Cancel the cleanup task
            eventLog.getCleanupTask().cancel();
        }
        // Create a new cleanup task
        TimerCleanupTask task = new TimerCleanupTask(key);
        eventLog.setCleanupTask(task);
        // A TimerTask can be scheduled only once, which is why a new task is created instead of
        // rescheduling the old one.
        getcleanupTimer().schedule(task, CLEANUP_DELAY);

        return eventLog;
    }

    private synchronized UserEventLog getAndRemove(String key) {
        UserEventLog eventLog = m_eventLogs.get(key);
        if (eventLog != null) {
            m_eventLogs.remove(key);
        }
        return eventLog;
    }

    /**
     * For example, (u1, t1) gives u1:t1, (u1, null) gives u1, and (null, t1) gives "". The tenant
     * is ignored without a user.
     */
    private String getKey(String user, String tenant) {
        String key = "";
        if (user != null) {
            key = user;
            if (tenant != null) {
                key += ":" + tenant;
            }
        }
        return key;
    }

    public synchronized Timer getcleanupTimer() {
        if (m_cleanupTimer == null) {
            // A daemon timer thread does not keep the JVM alive.
            m_cleanupTimer = new Timer("cleanupTimer", true);
        }
        return m_cleanupTimer;
    }

    @Override
    public boolean stop(final long timeout, final TimeUnit timeUnit) {
        // Cancelling the timer discards pending expiry tasks, but stored logs stay in the map. A
        // later setUserLogLevel would create a new timer.
        boolean stopped = super.stop(timeout, timeUnit);
        synchronized (this) {
            if (m_cleanupTimer != null) {
                m_cleanupTimer.cancel();
                m_cleanupTimer = null;
            }
        }
        return stopped;
    }

    @PluginFactory
    public static CustomAppender createAppender(
            @PluginAttribute("name") String name,
            @PluginAttribute("ignoreExceptions") boolean ignoreExceptions,
            @PluginElement("Layout") Layout<?> layout,
            @PluginElement("Filters") Filter filter) {

        if (name == null) {
            LOGGER.error("No name provided for CustomAppender");
            // Returning null leaves the appender uncreated.
            return null;
        }

        if (layout == null) {
            // This layout is what every new UserEventLog receives through getLayout.
            layout = PatternLayout.createDefaultLayout();
        }

        Property[] properties = {};
        return new CustomAppender(name, filter, layout, ignoreExceptions, properties);
    }
}
