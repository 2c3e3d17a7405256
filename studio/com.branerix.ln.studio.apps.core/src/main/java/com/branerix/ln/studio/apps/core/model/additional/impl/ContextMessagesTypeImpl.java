/*
 * Holds an ordered list of ContextMessageType children that this object owns, under a single
 * feature with ID 0. The list is exposed both through a typed getter and through EMF's reflective
 * eGet, eSet, eUnset, eIsSet and eInverseRemove. Every path goes through getContextMessage, which
 * creates the list on first use, so the reflective methods never see a null list. Feature IDs
 * other than 0 go to the dynamic-feature handlers.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class ContextMessagesTypeImpl extends EModelObjectImpl implements ContextMessagesType
{
    public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    /**
     * Created lazily by getContextMessage; until the first read it stays null, and eIsSet treats
     * null as unset.
     */
    protected EList<ContextMessageType> contextMessage;

    protected ContextMessagesTypeImpl()
    {
        super();
    }

    @Override
    protected EClass eStaticClass()
    {
        return AdditionalPackage.Literals.CONTEXT_MESSAGES_TYPE;
    }

    public EList<ContextMessageType> getContextMessage()
    {
        if (contextMessage == null)
        {
            // A containment list: adding an element makes this object its container and takes it
            // out of any previous container. The trailing 0 is this list's feature ID, matching
            // the switch cases below.
            contextMessage = new EObjectContainmentEList<ContextMessageType>(ContextMessageType.class, this, 0);
        }
        return contextMessage;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
    {
        switch (featureID)
        {
            case 0:
                // Reached when a contained message is taken away from this side. basicRemove drops
                // it from the list without calling back into the message, because the message
                // already handles its own side.
                return ((InternalEList<?>)getContextMessage()).basicRemove(otherEnd, msgs);
        }
        return eDynamicInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType)
    {
        switch (featureID)
        {
            case 0:
                return getContextMessage();
        }
        return eDynamicGet(featureID, resolve, coreType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void eSet(int featureID, Object newValue)
    {
        switch (featureID)
        {
            case 0:
                // Replaces rather than merges: setting two messages over a list of five leaves
                // exactly two. newValue must be a Collection, or the cast fails.
                getContextMessage().clear();
                getContextMessage().addAll((Collection<? extends ContextMessageType>)newValue);
                return;
        }
        eDynamicSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID)
    {
        switch (featureID)
        {
            case 0:
                getContextMessage().clear();
                return;
        }
        eDynamicUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID)
    {
        switch (featureID)
        {
            case 0:
                // An empty list counts as unset, the same as a list never created, so eUnset's
                // clear returns this object to the unset state.
                return contextMessage != null && !contextMessage.isEmpty();
        }
        return eDynamicIsSet(featureID);
    }
}
