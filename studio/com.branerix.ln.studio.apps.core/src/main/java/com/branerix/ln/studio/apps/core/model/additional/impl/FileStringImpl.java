/*
 * Stores one piece of file content, a Base64 text together with a position, as an EMF model
 * object. Position is an unsettable attribute: positionESet records whether it has been set, so an
 * explicit 0 can be told apart from the default 0, and unsetPosition restores both the value and
 * the flag. The Base64 text counts as set whenever it is non-null. The reflective eGet, eSet,
 * eUnset and eIsSet route AdditionalPackage feature IDs to these accessors and pass other IDs to
 * the superclass's dynamic handlers.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FileString;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class FileStringImpl extends EModelObjectImpl implements FileString {

	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected static final long POSITION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected long position = POSITION_EDEFAULT;

	/**
	 * This is true if the Position attribute has been set.
	 */
	protected boolean positionESet;

	/**
	 * The default value of the '{@link #getBase64EncodedString() <em>Base64 Encoded String</em>}' attribute.
	 * @see #getBase64EncodedString()
	 */
	protected static final String BASE64_ENCODED_STRING_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBase64EncodedString() <em>Base64 Encoded String</em>}' attribute.
	 * @see #getBase64EncodedString()
	 */
	protected String base64EncodedString = BASE64_ENCODED_STRING_EDEFAULT;

	protected FileStringImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.FILE_STRING;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long newPosition) {
		long oldPosition = position;
		position = newPosition;
		boolean oldPositionESet = positionESet;
		// The flag is set even when the value does not change; for example, setPosition(0) on a
		// fresh object leaves position at 0 but makes isSetPosition return true.
		positionESet = true;
		if (eNotificationRequired()) {
			// The last argument tells listeners whether this call changed the set state. It is
			// true only for the first set since creation or since the last unset.
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_STRING__POSITION, oldPosition, position, !oldPositionESet));
		}
	}

	public void unsetPosition() {
		long oldPosition = position;
		boolean oldPositionESet = positionESet;
		// The old value and flag are saved first so the UNSET notification can report what was
		// stored and whether it had been set.
		position = POSITION_EDEFAULT;
		positionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.FILE_STRING__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
	}

	public boolean isSetPosition() {
		return positionESet;
	}

	public String getBase64EncodedString() {
		return base64EncodedString;
	}

	public void setBase64EncodedString(String newBase64EncodedString) {
		String oldBase64EncodedString = base64EncodedString;
		// This attribute has no set flag: null is both its default and its unset state.
		base64EncodedString = newBase64EncodedString;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING, oldBase64EncodedString, base64EncodedString));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				return getPosition();
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				return getBase64EncodedString();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				// The value is cast to Long and unboxed, so callers pass a boxed long.
				setPosition((Long)newValue);
				return;
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				setBase64EncodedString((String)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				unsetPosition();
				return;
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				// Unsetting stores the null default through the setter, so listeners get a SET
				// notification and eIsSet then reports false.
				setBase64EncodedString(BASE64_ENCODED_STRING_EDEFAULT);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				return isSetPosition();
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				// The default is null, so the first branch always applies and set means non-null.
				return BASE64_ENCODED_STRING_EDEFAULT == null ? base64EncodedString != null : !BASE64_ENCODED_STRING_EDEFAULT.equals(base64EncodedString);
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the superclass form, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (position: ");
		// An unset position prints as <unset> instead of 0. A fresh object ends with "(position:
		// <unset>, base64EncodedString: null)".
		if (positionESet) result.append(position); else result.append("<unset>");
		result.append(", base64EncodedString: ");
		result.append(base64EncodedString);
		result.append(')');
		return result.toString();
	}

} //FileStringImpl
