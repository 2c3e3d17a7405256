/*
 * Holds a diagram's model objects in a list and tells listeners after each change made through its
 * methods. Each mutator updates the list first, then, if eNotificationRequired() is true, sends
 * one notification from this object: ADD carrying the new object for add, ADD with no value for
 * addAll, and event type 0 with no values for the removals and clear.
 */
package com.branerix.ln.studio.intg.ui.core.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class Diagram extends EModelObjectImpl {

    /**
     * Never replaced, so getContents returns this live list, and changes made directly on it send
     * no notification.
     */
    private EList<EObject> contents = new BasicEList<EObject>();
 
    public EList<EObject> getContents() {
        return contents;
    }
    /**
     * An object already present by equals is skipped: the result is false and nothing is sent.
     */
    public boolean add (EObject modelObject) {
        boolean result = true;
        if (!contents.contains(modelObject)) {
            result = contents.add(modelObject);
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(this, Notification.ADD, 0, null, modelObject));
        } else {
            result = false;
        }
        return result;   
    }
    /**
     * False if any element was present already, even a repeat inside the argument: [a, b, a] on an
     * empty diagram adds a and b and returns false. The single notification goes out even when
     * nothing was added.
     */
    public boolean addAll (Collection<EObject> modelObjects) {
        boolean result = true;
        Iterator<EObject> it = modelObjects.iterator();
        while (it.hasNext()) {
            EObject modelObject = it.next();
            if (!contents.contains(modelObject)) {
                contents.add(modelObject);
            } else {
                result = false;
            }
        }
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.ADD, 0, null, null));
        
        return result;
    }
    public boolean removeAll(Collection<EObject> modelObjects) {
        boolean result = contents.removeAll(modelObjects);
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 0, 0, null, null));
        }
        return result;
    }
    public boolean contains (EObject object) {
        return contents.contains(object);
    }
    /**
     * Notifies even when the object was absent and false is returned.
     */
    public boolean remove(EObject modelObject) {
        boolean result = contents.remove(modelObject);
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 0, 0, null, null));
        return result;
    }
    public void clear () {
        contents.clear();
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 0, 0, null, null));
    }
    
}
