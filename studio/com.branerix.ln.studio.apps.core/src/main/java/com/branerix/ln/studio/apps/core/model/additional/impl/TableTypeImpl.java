/*
 * Holds a name string and three single-valued containment references (referenced tables, context
 * messages and drillback) under feature IDs 0 to 3. These are reachable through typed accessors
 * and through the reflective eGet, eSet, eUnset and eIsSet switches. Each reference setter
 * detaches the current child with eInverseRemove, attaches the new one with eInverseAdd, then
 * records the new value through the matching basicSet method. All notifications from those steps
 * go into one NotificationChain that is dispatched at the end. eInverseRemove is the entry point
 * used when a child leaves this container from the other side, and it clears the field through
 * basicSet without calling back into the child.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.DrillbackType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class TableTypeImpl extends EModelObjectImpl implements TableType {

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
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferencedTables() <em>Referenced Tables</em>}' containment reference.
	 * 
	 * @see #getReferencedTables()
	 */
	protected ReferencedTablesType referencedTables;

	/**
	 * The cached value of the '{@link #getContextMessages() <em>Context Messages</em>}' containment reference.
	 * 
	 * @see #getContextMessages()
	 */
	protected ContextMessagesType contextMessages;

	/**
	 * The cached value of the '{@link #getDrillback() <em>Drillback</em>}' containment reference.
	 * 
	 * @see #getDrillback()
	 */
	protected DrillbackType drillback;

	protected TableTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.TABLE_TYPE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	public ReferencedTablesType getReferencedTables() {
		return referencedTables;
	}

	/**
	 * Stores the reference without touching either child's container link. When msgs is null, this
	 * SET notification becomes the chain; otherwise it is appended. When no notification is
	 * required, nothing is created and msgs comes back unchanged, possibly null.
	 */
	public NotificationChain basicSetReferencedTables(ReferencedTablesType newReferencedTables, NotificationChain msgs) {
		ReferencedTablesType oldReferencedTables = referencedTables;
		referencedTables = newReferencedTables;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					1, oldReferencedTables, newReferencedTables);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Compares by identity. A different object, including null, triggers the detach-then-attach
	 * sequence; passing the current child only sends a SET notification whose old and new values
	 * are the same object.
	 */
	public void setReferencedTables(ReferencedTablesType newReferencedTables) {
		if (newReferencedTables != referencedTables) {
			NotificationChain msgs = null;
			if (referencedTables != null)
				msgs = ((InternalEObject) referencedTables).eInverseRemove(this, -2, null, msgs);
			if (newReferencedTables != null)
				msgs = ((InternalEObject) newReferencedTables).eInverseAdd(this, -2, null, msgs);
			// Runs after both inverse calls, so this object's own SET notification follows, in the
			// same chain, any notifications produced by detaching and attaching the children.
			msgs = basicSetReferencedTables(newReferencedTables, msgs);
			// The chain is null when no step produced a notification; otherwise dispatch delivers
			// everything collected at once.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1,
					newReferencedTables, newReferencedTables));
	}

	public ContextMessagesType getContextMessages() {
		return contextMessages;
	}

	public NotificationChain basicSetContextMessages(ContextMessagesType newContextMessages, NotificationChain msgs) {
		ContextMessagesType oldContextMessages = contextMessages;
		contextMessages = newContextMessages;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					2, oldContextMessages, newContextMessages);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setContextMessages(ContextMessagesType newContextMessages) {
		if (newContextMessages != contextMessages) {
			NotificationChain msgs = null;
			if (contextMessages != null)
				msgs = ((InternalEObject) contextMessages).eInverseRemove(this, -3, null, msgs);
			if (newContextMessages != null)
				msgs = ((InternalEObject) newContextMessages).eInverseAdd(this, -3, null, msgs);
			msgs = basicSetContextMessages(newContextMessages, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2,
					newContextMessages, newContextMessages));
	}

	public DrillbackType getDrillback() {
		return drillback;
	}

	public NotificationChain basicSetDrillback(DrillbackType newDrillback, NotificationChain msgs) {
		DrillbackType oldDrillback = drillback;
		drillback = newDrillback;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					3, oldDrillback, newDrillback);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setDrillback(DrillbackType newDrillback) {
		if (newDrillback != drillback) {
			NotificationChain msgs = null;
			if (drillback != null)
				msgs = ((InternalEObject) drillback).eInverseRemove(this, -4, null, msgs);
			if (newDrillback != null)
				msgs = ((InternalEObject) newDrillback).eInverseAdd(this, -4, null, msgs);
			msgs = basicSetDrillback(newDrillback, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3,
					newDrillback, newDrillback));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Only the field is cleared here, and the resulting notification is appended to msgs for
		// the caller to dispatch; no call goes back to the departing child.
		switch (featureID) {
		case 1:
			return basicSetReferencedTables(null, msgs);
		case 2:
			return basicSetContextMessages(null, msgs);
		case 3:
			return basicSetDrillback(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getName();
		case 1:
			return getReferencedTables();
		case 2:
			return getContextMessages();
		case 3:
			return getDrillback();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setName((String) newValue);
			return;
		case 1:
			setReferencedTables((ReferencedTablesType) newValue);
			return;
		case 2:
			setContextMessages((ContextMessagesType) newValue);
			return;
		case 3:
			setDrillback((DrillbackType) newValue);
			return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setName(NAME_EDEFAULT);
			return;
		case 1:
			// Setting null goes through the full setter, so the current child is detached from
			// this container as well as dropped from the field.
			setReferencedTables((ReferencedTablesType) null);
			return;
		case 2:
			setContextMessages((ContextMessagesType) null);
			return;
		case 3:
			setDrillback((DrillbackType) null);
			return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// The name counts as set whenever it is non-null, because its default is null.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 1:
			// Each reference counts as set whenever it is non-null, so after eUnset(1) this
			// reports false.
			return referencedTables != null;
		case 2:
			return contextMessages != null;
		case 3:
			return drillback != null;
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// Only the name is printed; the three contained children are left out of the text.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //TableTypeImpl
