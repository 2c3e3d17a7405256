/*
 * Keeps a bounded in-memory copy of one user's log events. append filters by the current level,
 * formats each event with the layout and queues its bytes, then drops the oldest entries once the
 * byte total passes the cap. getInputStream joins a snapshot of the queue into one stream. The
 * deque and the running byte count are only changed together while holding the deque's lock. The
 * cleanup task is only stored here, for callers to get and set.
 */
package com.branerix.ln.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;

/**
 * The in-memory log of one user (and tenant): the formatted events at or above the user's level,
 * at most MAX_SIZE bytes; the oldest events are dropped first.
 */
public class UserEventLog {
    /**
     * Cap of 1 MiB on the summed length of the formatted events kept.
     */
    private static final int MAX_SIZE = 1024 * 1024;

    private final Layout<? extends Serializable> m_layout;
    private final ArrayDeque<byte[]> m_events = new ArrayDeque<>();
    /**
     * Sum of the lengths of all arrays in m_events, kept equal to that sum under the deque's lock.
     */
    private int m_size;
    private Level m_level = Level.INFO;
    private CustomAppender.TimerCleanupTask m_cleanupTask;

    public UserEventLog(Layout<? extends Serializable> layout) {
        m_layout = layout;
    }

    public void append(LogEvent event) {
        // isMoreSpecificThan is also true for an equal level, so an event at exactly m_level is
        // kept; at WARN, an INFO event is skipped and an ERROR event kept.
        if (!event.getLevel().isMoreSpecificThan(m_level)) {
            return;
        }
        // Formatting happens before the lock is taken, so it does not hold up readers or other
        // appenders.
        byte[] text = m_layout.toByteArray(event);
        synchronized (m_events) {
            m_events.add(text);
            m_size += text.length;
            // Trims from the oldest end but never below one entry, so a single event larger than
            // MAX_SIZE is still kept and m_size then stays above the cap.
            while (m_size > MAX_SIZE && m_events.size() > 1) {
                m_size -= m_events.remove().length;
            }
        }
    }

    /** The events logged so far, oldest first. */
    public InputStream getInputStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (m_events) {
            for (byte[] text : m_events) {
                out.write(text, 0, text.length);
            }
        }
        // The bytes are copied while the lock is held, so later appends or a cleanup do not change
        // a stream that was already returned.
        return new ByteArrayInputStream(out.toByteArray());
    }

    public void setLevel(String level) {
        // A null or unknown level name falls back to INFO rather than failing.
        m_level = Level.toLevel(level, Level.INFO);
    }

    public void cleanup() {
        synchronized (m_events) {
            m_events.clear();
            m_size = 0;
        }
    }

    public CustomAppender.TimerCleanupTask getCleanupTask() {
        return m_cleanupTask;
    }

    public void setCleanupTask(CustomAppender.TimerCleanupTask task) {
        m_cleanupTask = task;
    }
}
