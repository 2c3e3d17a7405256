/*
 * Debounces text changes in a script editor. Callers queue TextEvents, and a daemon thread wakes
 * every configured interval and keeps only the newest event. Once an event survives a full
 * interval with no newer one behind it, the thread posts it to the SWT UI thread, where the
 * reconciler repairs the damaged region. The event list doubles as the lock for the list, the
 * thread reference and the stop sequence. start must run before events are processed. After one
 * repair with nothing new queued, the manager stops itself and isAlive then reports false.
 */
package com.branerix.ln.studio.common.ui.script;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextEvent;
import org.eclipse.swt.widgets.Display;

public class KeyEventManager implements Runnable {

    /**
     * Pending events from addEvent; also the monitor shared by addEvent, stop, isAlive and
     * getEvent.
     */
    private List<TextEvent> events = new ArrayList<TextEvent>();

    private FourglPresentationReconciler mReconciler;
    private Display                      mDisplay;
    /**
     * Identity of the current worker; run exits once this no longer equals its own thread, which
     * is how stop, or a newer start, ends an older loop.
     */
    private volatile Thread              mKeyEventManager;
    /**
     * Sleep interval in milliseconds between polls.
     */
    private int                          time = 1000;

    /**
     * A null preference keeps 1000, and a value Integer.valueOf cannot parse, e.g. "1s", also
     * falls back to 1000.
     */
    public KeyEventManager() {
        try {
            String sleep = EditorPreference.getTimerValueKeyManager();
            if (sleep != null) {
                time = Integer.valueOf(sleep);
            }
        } catch (Exception e) {
            time = 1000;
        }
    }

    public void addEvent(TextEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    public void start(FourglPresentationReconciler reconciler, Display display) {
        this.mReconciler = reconciler;
        this.mDisplay = display;
        mKeyEventManager = new Thread(this);
        mKeyEventManager.setName("Key Event Manager");
        mKeyEventManager.setDaemon(true);
        mKeyEventManager.start();
    }

    /**
     * Interrupting ends a pending sleep at once; run swallows the resulting exception, and its
     * identity check then breaks the loop.
     */
    public void stop() {
        synchronized (events) {
            Thread kill = mKeyEventManager;
            events.clear();
            mReconciler = null;
            mDisplay = null;
            mKeyEventManager = null;
            kill.interrupt();
            System.gc();
        }
    }

    public boolean isAlive() {
        synchronized (events) {
            if (mKeyEventManager != null) {
                return mKeyEventManager.isAlive();
            } else {
                return false;
            }
        }
    }

    /**
     * Returns an event only when exactly one is queued. With several queued it discards all but
     * the newest and returns null, so the newest waits another interval; e.g. three events queued
     * during one sleep leave one, which is returned on the next pass if nothing else arrives.
     */
    private TextEvent getEvent() {
        TextEvent result = null;

        try {
            synchronized (events) {
                if (!events.isEmpty()) {
                    if (events.size() == 1) {
                        result = events.remove(0);
                    } else {
                        while (events.size() > 1) {
                            events.remove(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    @Override
    public void run() {

        Thread thisThread;

        while (true) {

            try {
                // Stop when this thread is no longer the active manager thread
                thisThread = Thread.currentThread();
                if (mKeyEventManager != thisThread) {
                    break;
                }

                // Wait the configured interval before handling the latest event
                Thread.sleep(time);

                final TextEvent event = getEvent();
                if (event == null) {
                    continue;
                }
                // Posts only if no newer event arrived since getEvent; otherwise this one is
                // dropped and the newer one is handled on a later pass.
                if (events.size() == 0) {
                    mDisplay.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            // stopped meanwhile (its editor closed): nothing left to repair
                            if (mReconciler == null) {
                                return;
                            }
                            mReconciler.fixDamage(event);
                            // Ends the worker after a repair when nothing is queued, until start
                            // is called again.
                            if (events.size() == 0) {
                                stop();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // continue
            }
        }
    }
}
