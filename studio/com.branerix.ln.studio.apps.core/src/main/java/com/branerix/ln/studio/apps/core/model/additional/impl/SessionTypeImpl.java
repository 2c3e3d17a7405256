/*
 * Models a session with a name, a generation date and two contained children: a table-extends
 * object and a context-messages object. Plain attributes are assigned directly and send one
 * notification each. Each child reference follows a detach-old, attach-new, store, dispatch
 * sequence split between setX and basicSetX, and eInverseRemove clears the field when a child
 * leaves from its own side. The reflective switches map feature IDs onto these accessors. eIsSet
 * treats an attribute as set when it differs from its null default and a child as set when it is
 * non-null. Without explicit set flags, setting a value back to null is the same as unsetting it.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.TableExtendsType;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * A session of an in-context model.
 */
public class SessionTypeImpl extends EModelObjectImpl implements SessionType {

	/**
	 * The default is null, so the eIsSet test for the name reduces to name != null.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Contained child; setTableExtends does the inverse bookkeeping and basicSetTableExtends only
	 * stores it.
	 */
	protected TableExtendsType tableExtends;

	/**
	 * Contained child, handled the same way as tableExtends with its own feature ID.
	 */
	protected ContextMessagesType contextMessages;

	protected static final XMLGregorianCalendar GENERATION_DATE_EDEFAULT = null;

	protected XMLGregorianCalendar generationDate = GENERATION_DATE_EDEFAULT;

	protected SessionTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.SESSION_TYPE;
	}

	public String getName() {
		return name;
	}

	/**
	 * No equality check is made, so a SET notification with the old and new name goes out on every
	 * call while listeners are attached, even when the value is unchanged.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__NAME, oldName, name));
	}

	public TableExtendsType getTableExtends() {
		return tableExtends;
	}

	/**
	 * Stores the value and queues its notification without touching the child. Callers either
	 * dispatch the returned chain or, in eInverseRemove, return it to the framework.
	 */
	public NotificationChain basicSetTableExtends(TableExtendsType newTableExtends, NotificationChain msgs) {
		TableExtendsType oldTableExtends = tableExtends;
		tableExtends = newTableExtends;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, oldTableExtends, newTableExtends);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setTableExtends(TableExtendsType newTableExtends) {
		// When the same instance is passed again, detach and attach are skipped and a SET
		// notification with equal old and new values is sent instead.
		if (newTableExtends != tableExtends) {
			NotificationChain msgs = null;
			// Releases the old child from this object's containment feature; the negative offset
			// marks it as a containment, not an opposite reference.
			if (tableExtends != null)
				msgs = ((InternalEObject) tableExtends).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, null, msgs);
			if (newTableExtends != null)
				msgs = ((InternalEObject) newTableExtends).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, null, msgs);
			msgs = basicSetTableExtends(newTableExtends, msgs);
			// One dispatch after the detach, attach and store steps, so listeners are notified
			// only once all three are done.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, newTableExtends, newTableExtends));
	}

	public ContextMessagesType getContextMessages() {
		return contextMessages;
	}

	/**
	 * Same store-and-queue role as basicSetTableExtends, for the context-messages child.
	 */
	public NotificationChain basicSetContextMessages(ContextMessagesType newContextMessages, NotificationChain msgs) {
		ContextMessagesType oldContextMessages = contextMessages;
		contextMessages = newContextMessages;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, oldContextMessages, newContextMessages);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setContextMessages(ContextMessagesType newContextMessages) {
		// Follows the same detach-old, attach-new, store, dispatch order as setTableExtends.
		if (newContextMessages != contextMessages) {
			NotificationChain msgs = null;
			if (contextMessages != null)
				msgs = ((InternalEObject) contextMessages).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, null, msgs);
			if (newContextMessages != null)
				msgs = ((InternalEObject) newContextMessages).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, null, msgs);
			msgs = basicSetContextMessages(newContextMessages, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, newContextMessages, newContextMessages));
	}

	public XMLGregorianCalendar getGenerationDate() {
		return generationDate;
	}

	/**
	 * Like setName, this notifies on every call while listeners are attached; null is the only
	 * value that reads as unset.
	 */
	public void setGenerationDate(XMLGregorianCalendar newGenerationDate) {
		XMLGregorianCalendar oldGenerationDate = generationDate;
		generationDate = newGenerationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__GENERATION_DATE, oldGenerationDate, generationDate));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
			// The child is leaving from its side, so only the field is cleared and the returned
			// chain carries the SET-to-null notification.
			return basicSetTableExtends(null, msgs);
		case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
			return basicSetContextMessages(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case AdditionalPackage.SESSION_TYPE__NAME:
			return getName();
		case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
			return getTableExtends();
		case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
			return getContextMessages();
		case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
			return getGenerationDate();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AdditionalPackage.SESSION_TYPE__NAME:
			setName((String) newValue);
			return;
		case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
			setTableExtends((TableExtendsType) newValue);
			return;
		case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
			setContextMessages((ContextMessagesType) newValue);
			return;
		case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
			setGenerationDate((XMLGregorianCalendar) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case AdditionalPackage.SESSION_TYPE__NAME:
			// Unsetting assigns the null default through the setter, so listeners see an ordinary
			// SET notification.
			setName(NAME_EDEFAULT);
			return;
		case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
			// Setting null detaches the current child through the usual inverse call.
			setTableExtends((TableExtendsType) null);
			return;
		case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
			setContextMessages((ContextMessagesType) null);
			return;
		case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
			setGenerationDate(GENERATION_DATE_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AdditionalPackage.SESSION_TYPE__NAME:
			// The general form also covers a non-null default; with the null default here it is
			// just name != null.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
			return tableExtends != null;
		case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
			return contextMessages != null;
		case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
			return GENERATION_DATE_EDEFAULT == null ? generationDate != null : !GENERATION_DATE_EDEFAULT.equals(generationDate);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		// Only the two attributes are printed, not the children; with neither set, the output ends
		// in "(name: null, generationDate: null)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", generationDate: ");
		result.append(generationDate);
		result.append(')');
		return result.toString();
	}

} //SessionTypeImpl
