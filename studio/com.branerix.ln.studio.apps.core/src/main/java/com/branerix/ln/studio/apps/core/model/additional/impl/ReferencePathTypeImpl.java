/*
 * Holds one step of a reference path: a referenced table name, a sequence number with its own set
 * flag, a contained list of key objects, and an optional contained nested path of the same type,
 * so steps can chain. Typed setters store values and, when listeners are attached, send EMF
 * notifications tagged with the feature numbers 0 to 3. The reflective eGet, eSet, eUnset and
 * eIsSet switch on those same numbers and route to the typed methods, falling back to the dynamic
 * handlers for other numbers. A renumbering must therefore be applied in every switch and
 * notification at once.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Reference Path Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ReferencePathTypeImpl#getReferencedTable <em>Referenced Table</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ReferencePathTypeImpl#getSequenceNumber <em>Sequence Number</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ReferencePathTypeImpl#getKey <em>Key</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ReferencePathTypeImpl#getReferencePath <em>Reference Path</em>}</li>
 * </ul>
 */
public class ReferencePathTypeImpl extends EModelObjectImpl implements ReferencePathType {
	public static final String copyright = " \r\n" + 
		" NOTICE\r\n" + 
		"\r\n" + 
		" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" + 
		" EXAMPLECORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" + 
		" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" + 
		" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" + 
		" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + 
		"\r\n" + 
		" (c) COPYRIGHT 2012 EXAMPLECORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" + 
		" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECORP\r\n" + 
		" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" + 
		" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n" + 
		"";
	/**
	 * The default value of the '{@link #getReferencedTable() <em>Referenced Table</em>}' attribute.
	 * @see #getReferencedTable()
	 */
	protected static final String REFERENCED_TABLE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getReferencedTable() <em>Referenced Table</em>}' attribute.
	 * @see #getReferencedTable()
	 */
	protected String referencedTable = REFERENCED_TABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
	 * @see #getSequenceNumber()
	 */
	protected static final int SEQUENCE_NUMBER_EDEFAULT = 0;
	/**
	 * The cached value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
	 * @see #getSequenceNumber()
	 */
	protected int sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;

	/**
	 * This is true if the Sequence Number attribute has been set.
	 */
	protected boolean sequenceNumberESet;

	/**
	 * The cached value of the '{@link #getKey() <em>Key</em>}' containment reference list.
	 * @see #getKey()
	 */
	protected EList<KeyType> key;

	/**
	 * The cached value of the '{@link #getReferencePath() <em>Reference Path</em>}' containment reference.
	 * @see #getReferencePath()
	 */
	protected ReferencePathType referencePath;

	/**
	 * Protected, so only subclasses and same-package code can create instances.
	 */
	protected ReferencePathTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The metadata class returned here is what EMF uses to map the feature numbers below to
		// named features.
		return AdditionalPackage.Literals.REFERENCE_PATH_TYPE;
	}

	public String getReferencedTable() {
		return referencedTable;
	}

	/**
	 * There is no set flag for this attribute, so a notification goes out even when the value is
	 * unchanged, and eIsSet reports it as set only while it is non-null.
	 */
	public void setReferencedTable(String newReferencedTable) {
		String oldReferencedTable = referencedTable;
		referencedTable = newReferencedTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldReferencedTable, referencedTable));
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Storing any value, even the default 0, marks the attribute as set. The notification's last
	 * argument is true only on the first set, letting listeners tell an unset-to-set change apart
	 * from an ordinary update.
	 */
	public void setSequenceNumber(int newSequenceNumber) {
		int oldSequenceNumber = sequenceNumber;
		sequenceNumber = newSequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumberESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
	}

	/**
	 * Resets the value to 0 and clears the flag. The notification records whether the attribute
	 * had been set before this call.
	 */
	public void unsetSequenceNumber() {
		int oldSequenceNumber = sequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
		sequenceNumberESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
	}

	public boolean isSetSequenceNumber() {
		return sequenceNumberESet;
	}

	public EList<KeyType> getKey() {
		// The list is created on first access. As a containment list owned by this object under
		// feature 2, adding a KeyType makes this object its container.
		if (key == null) {
			key = new EObjectContainmentEList<KeyType>(KeyType.class, this, 2);
		}
		return key;
	}

	public ReferencePathType getReferencePath() {
		return referencePath;
	}

	/**
	 * Assigns the field without telling the old or new child. The notification is appended to the
	 * given chain, or starts one if the chain is null. The caller must dispatch the returned
	 * chain.
	 */
	public NotificationChain basicSetReferencePath(ReferencePathType newReferencePath, NotificationChain msgs) {
		ReferencePathType oldReferencePath = referencePath;
		referencePath = newReferencePath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldReferencePath, newReferencePath);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setReferencePath(ReferencePathType newReferencePath) {
		// For a different value, the old child is told it is removed and the new child that it is
		// added. EOPPOSITE_FEATURE_BASE - 3 is the EMF form for a containment with no opposite
		// feature. The field is then set, and all gathered notifications are dispatched together.
		if (newReferencePath != referencePath) {
			NotificationChain msgs = null;
			if (referencePath != null)
				msgs = ((InternalEObject)referencePath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newReferencePath != null)
				msgs = ((InternalEObject)newReferencePath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetReferencePath(newReferencePath, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newReferencePath, newReferencePath));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 2:
				return ((InternalEList<?>)getKey()).basicRemove(otherEnd, msgs);
			case 3:
				return basicSetReferencePath(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getReferencedTable();
			case 1:
				// The int is boxed to an Integer, and resolve and coreType are used only by the
				// dynamic fallback.
				return getSequenceNumber();
			case 2:
				return getKey();
			case 3:
				return getReferencePath();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setReferencedTable((String)newValue);
				return;
			case 1:
				// newValue must be a non-null Integer, since the cast is followed by unboxing.
				setSequenceNumber((Integer)newValue);
				return;
			case 2:
				// The whole list is replaced, so newValue must be a collection of KeyType.
				// Clearing first means keys not in the new collection lose this container.
				getKey().clear();
				getKey().addAll((Collection<? extends KeyType>)newValue);
				return;
			case 3:
				setReferencePath((ReferencePathType)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Referenced table only goes back to null, while the sequence number is truly
				// unset so its flag clears.
				setReferencedTable(REFERENCED_TABLE_EDEFAULT);
				return;
			case 1:
				unsetSequenceNumber();
				return;
			case 2:
				getKey().clear();
				return;
			case 3:
				// Goes through the full setter, so the old child is detached and notified.
				setReferencePath((ReferencePathType)null);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default, this amounts to referencedTable != null.
				return REFERENCED_TABLE_EDEFAULT == null ? referencedTable != null : !REFERENCED_TABLE_EDEFAULT.equals(referencedTable);
			case 1:
				// Relies on the flag, so an explicit 0 counts as set while a fresh 0 does not.
				return isSetSequenceNumber();
			case 2:
				// Checks the field directly so that asking does not create the list.
				return key != null && !key.isEmpty();
			case 3:
				return referencePath != null;
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base description, without these attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referencedTable: ");
		result.append(referencedTable);
		result.append(", sequenceNumber: ");
		// Without the flag the text shows, for example, "(referencedTable: T1, sequenceNumber:
		// <unset>)". Keys and the nested path are never printed.
		if (sequenceNumberESet) result.append(sequenceNumber); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ReferencePathTypeImpl
