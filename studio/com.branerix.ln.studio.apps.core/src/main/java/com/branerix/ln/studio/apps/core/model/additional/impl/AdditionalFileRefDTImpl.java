/*
 * Gives an EMF model object two optional string attributes, name and id. They can be read and
 * written through typed accessors and through the reflective eGet, eSet, eUnset and eIsSet
 * switches on feature IDs. Each setter stores the value first and then, if adapters are listening,
 * sends a SET notification with the old and new value.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFileRefDT;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Reference to an additional file by name and id.
 */
public class AdditionalFileRefDTImpl extends EModelObjectImpl implements AdditionalFileRefDT {

	/**
	 * The default is null, so the name counts as set whenever it holds any string, the empty
	 * string included.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected AdditionalFileRefDTImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.ADDITIONAL_FILE_REF_DT;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The check avoids building a notification when no adapter listens; the field is changed
		// either way.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME, oldName, name));
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID, oldId, id));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// IDs not matched here go to the superclass, so features it defines still resolve.
		switch (featureID) {
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
			return getName();
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
			return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
			setName((String) newValue);
			return;
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
			setId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
			// Unsetting goes through the setter with the null default, so listeners get a SET
			// notification, not an UNSET.
			setName(NAME_EDEFAULT);
			return;
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
			setId(ID_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
			// No separate flag is kept: set and unset differ only by null, so setting null again
			// makes the attribute unset.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text, without the attribute values.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //AdditionalFileRefDTImpl
