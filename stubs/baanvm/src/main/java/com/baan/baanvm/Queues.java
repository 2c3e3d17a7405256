// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: the VM's message
// queues, held in this process. A queue keeps its buckets until a listener is installed on it, and
// hands them over one at a time on its own thread, as the VM does.
package com.baan.baanvm;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

final class Queues {
    private static final Map<Integer, Queues> QUEUES = new HashMap<>();

    private final int m_id;
    private final ArrayDeque<IBucket> m_buckets = new ArrayDeque<>();
    private IQueueListener m_listener;
    private Thread m_dispatcher;

    private Queues(int id) {
        m_id = id;
    }

    static synchronized Queues get(int id) {
        return QUEUES.computeIfAbsent(id, Queues::new);
    }

    synchronized void setListener(IQueueListener listener) {
        m_listener = listener;
        if (m_dispatcher == null) {
            m_dispatcher = new Thread(this::dispatch, "baanvm-queue-" + m_id);
            m_dispatcher.setDaemon(true);
            m_dispatcher.start();
        }
        notifyAll();
    }

    synchronized void put(IBucket bucket) {
        m_buckets.add(bucket);
        notifyAll();
    }

    private void dispatch() {
        while (true) {
            IBucket bucket;
            IQueueListener listener;
            synchronized (this) {
                while (m_buckets.isEmpty() || m_listener == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                bucket = m_buckets.remove();
                listener = m_listener;
            }
            try {
                listener.onReceive(bucket);
            } catch (RuntimeException e) {
                System.err.println("baanvm: listener of queue " + m_id + " failed: " + e);
            }
        }
    }
}
