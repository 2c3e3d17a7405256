/*
 * Holds a single containment reference to a field mappings object under feature ID 0. It is
 * reachable through getFieldMappings and setFieldMappings and through the reflective eGet, eSet,
 * eUnset and eIsSet switches. setFieldMappings detaches the current child, attaches the new one,
 * then records the value with basicSetFieldMappings, collecting notifications into one chain that
 * is dispatched at the end. eInverseRemove is the path taken when the child leaves this container
 * from the other side, and it clears the field without calling back into the child.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class WhereTypeImpl extends EModelObjectImpl implements WhereType {

	public static final String copyright = " \r\n"
			+ " NOTICE\r\n\r\n"
			+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+ " ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n"
			+ " (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n"
			+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The cached value of the '{@link #getFieldMappings() <em>Field Mappings</em>}' containment reference.
	 * 
	 * @see #getFieldMappings()
	 */
	protected FieldMappingsType fieldMappings;

	protected WhereTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.WHERE_TYPE;
	}

	public FieldMappingsType getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Changes only the field. When a notification is required, the SET notification either starts
	 * the chain (if msgs is null) or is appended to it, and the chain is returned for the caller
	 * to dispatch.
	 */
	public NotificationChain basicSetFieldMappings(FieldMappingsType newFieldMappings, NotificationChain msgs) {
		FieldMappingsType oldFieldMappings = fieldMappings;
		fieldMappings = newFieldMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					0, oldFieldMappings, newFieldMappings);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setFieldMappings(FieldMappingsType newFieldMappings) {
		// Identity check: passing the current child skips the detach-then-attach sequence and only
		// sends a SET notification with equal old and new values.
		if (newFieldMappings != fieldMappings) {
			NotificationChain msgs = null;
			if (fieldMappings != null)
				msgs = ((InternalEObject) fieldMappings).eInverseRemove(this, -1, null, msgs);
			if (newFieldMappings != null)
				msgs = ((InternalEObject) newFieldMappings).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetFieldMappings(newFieldMappings, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0,
					newFieldMappings, newFieldMappings));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 0:
			return basicSetFieldMappings(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getFieldMappings();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setFieldMappings((FieldMappingsType) newValue);
			return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			// Unsetting goes through the setter, so the existing child is detached, after which
			// eIsSet(0) reports false.
			setFieldMappings((FieldMappingsType) null);
			return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return fieldMappings != null;
		}
		return eDynamicIsSet(featureID);
	}

} //WhereTypeImpl
