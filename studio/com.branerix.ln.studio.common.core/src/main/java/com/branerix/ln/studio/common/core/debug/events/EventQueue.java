/*
 * Blocking FIFO queue of XML elements: get waits on the object's monitor until put has added an
 * element and notified.
 */
package com.branerix.ln.studio.common.core.debug.events;

import java.util.LinkedList;

import org.w3c.dom.Element;

public class EventQueue {
    
    private LinkedList<Element> list = new LinkedList<>();
    
    public synchronized Element get() {
        
        Element head = null;
        
        // The loop re-checks after each wake-up and ignores interruptions, so get returns only
        // once an element is present.
        while (list.isEmpty()) {
            try {
                wait();
            } catch (Exception e) {
            }
        }
        
        head = list.poll();
        return head;
    }
    
    public synchronized void put(final Element element) {
        list.offer(element);
        notify();
    }
}
