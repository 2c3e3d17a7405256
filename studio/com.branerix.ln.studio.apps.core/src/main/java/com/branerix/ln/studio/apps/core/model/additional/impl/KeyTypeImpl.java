/*
 * Holds a key name and a key description as two plain string attributes of a model object that can
 * also be read and written by integer feature ID. The typed setters store the value and, when
 * listeners are attached, send a SET notification with the old and new values. eGet, eSet, eUnset
 * and eIsSet map feature ID 0 to the name and 1 to the description, and pass any other ID to the
 * base class's dynamic-feature handling. Both attributes start as null, and null is also what
 * counts as unset.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Key Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.KeyTypeImpl#getKeyName <em>Key Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.KeyTypeImpl#getKeyDescription <em>Key Description</em>}</li>
 * </ul>
 */
public class KeyTypeImpl extends EModelObjectImpl implements KeyType {
	/**
	 * The cached copyright information.
	 */
	public static final String copyright = " \r\n"+
		" NOTICE\r\n"+
		"\r\n"+
		" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"+
		" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"+
		" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"+
		" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"+
		" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"+
		"\r\n"+
		" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"+
		" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"+
		" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"+
		" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getKeyName() <em>Key Name</em>}' attribute.
	 * @see #getKeyName()
	 */
	protected static final String KEY_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKeyName() <em>Key Name</em>}' attribute.
	 * @see #getKeyName()
	 */
	protected String keyName = KEY_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getKeyDescription() <em>Key Description</em>}' attribute.
	 * @see #getKeyDescription()
	 */
	protected static final String KEY_DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKeyDescription() <em>Key Description</em>}' attribute.
	 * @see #getKeyDescription()
	 */
	protected String keyDescription = KEY_DESCRIPTION_EDEFAULT;

	/**
	 * Protected, so only this package and subclasses can construct it; both fields start at their
	 * null defaults.
	 */
	protected KeyTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.KEY_TYPE;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String newKeyName) {
		String oldKeyName = keyName;
		keyName = newKeyName;
		// The field is assigned before this check, so it changes whether or not anyone listens;
		// the notification is sent even when the new value equals the old one, and uses feature ID
		// 0, the same ID eGet and eSet use for the name.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldKeyName, keyName));
	}

	public String getKeyDescription() {
		return keyDescription;
	}

	public void setKeyDescription(String newKeyDescription) {
		String oldKeyDescription = keyDescription;
		keyDescription = newKeyDescription;
		// Same pattern with feature ID 1: changing the description from null to "main key" sends
		// one SET with old value null and new value "main key".
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldKeyDescription, keyDescription));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getKeyName();
			case 1:
				return getKeyDescription();
		}
		// IDs other than 0 and 1 are not attributes of this class and go to the dynamic-feature
		// fallback.
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The cast throws ClassCastException if a non-String value is passed for the name.
				setKeyName((String)newValue);
				return;
			case 1:
				setKeyDescription((String)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting writes the null default through the setter, so listeners receive a SET
				// back to null.
				setKeyName(KEY_NAME_EDEFAULT);
				return;
			case 1:
				setKeyDescription(KEY_DESCRIPTION_EDEFAULT);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default this reduces to keyName != null, so an empty string counts
				// as set.
				return KEY_NAME_EDEFAULT == null ? keyName != null : !KEY_NAME_EDEFAULT.equals(keyName);
			case 1:
				return KEY_DESCRIPTION_EDEFAULT == null ? keyDescription != null : !KEY_DESCRIPTION_EDEFAULT.equals(keyDescription);
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (keyName: ");
		// A null field is appended as the text null: name "id" with no description gives "...
		// (keyName: id, keyDescription: null)".
		result.append(keyName);
		result.append(", keyDescription: ");
		result.append(keyDescription);
		result.append(')');
		return result.toString();
	}

} //KeyTypeImpl
