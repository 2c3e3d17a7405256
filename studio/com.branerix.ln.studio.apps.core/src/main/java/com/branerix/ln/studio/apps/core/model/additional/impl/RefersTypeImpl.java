/*
 * Models a reference that owns at most one field-mappings child and carries a mandatory flag with
 * explicit set/unset tracking. setFieldMappings detaches the old child and attaches the new one
 * through inverse calls. basicSetFieldMappings then stores the value and queues its notification,
 * and the whole chain is dispatched once at the end. The reflective eGet/eSet/eUnset/eIsSet
 * switches delegate by feature ID to the typed methods, and unknown IDs go to the superclass.
 * mandatory and mandatoryESet change together, and only setMandatory and unsetMandatory change
 * them.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * The field mappings by which a referenced table is joined.
 */
public class RefersTypeImpl extends EModelObjectImpl implements RefersType {

	/**
	 * Contained child; only basicSetFieldMappings writes this field.
	 */
	protected FieldMappingsType fieldMappings;

	protected static final boolean MANDATORY_EDEFAULT = false;

	protected boolean mandatory = MANDATORY_EDEFAULT;

	/**
	 * Separates an explicit false from the default false. For example, after setMandatory(false),
	 * isMandatory is false but isSetMandatory is true.
	 */
	protected boolean mandatoryESet;

	protected RefersTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.REFERS_TYPE;
	}

	public FieldMappingsType getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Stores the value without touching the child's side of the containment. The notification
	 * either starts the chain (when msgs is null) or is appended to it, and the caller must
	 * dispatch the result.
	 */
	public NotificationChain basicSetFieldMappings(FieldMappingsType newFieldMappings, NotificationChain msgs) {
		FieldMappingsType oldFieldMappings = fieldMappings;
		fieldMappings = newFieldMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, oldFieldMappings, newFieldMappings);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setFieldMappings(FieldMappingsType newFieldMappings) {
		// Only a different instance triggers detach and attach; passing the current instance again
		// just sends a SET notification whose old and new values are equal.
		if (newFieldMappings != fieldMappings) {
			NotificationChain msgs = null;
			// The negative offset EOPPOSITE_FEATURE_BASE minus the feature ID tells the old child
			// that it is being released from this object's containment feature, not from a regular
			// opposite reference.
			if (fieldMappings != null)
				msgs = ((InternalEObject) fieldMappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, null, msgs);
			if (newFieldMappings != null)
				msgs = ((InternalEObject) newFieldMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, null, msgs);
			// The field is stored only after both inverse calls, so their notifications and this
			// one share one chain and are dispatched together.
			msgs = basicSetFieldMappings(newFieldMappings, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, newFieldMappings, newFieldMappings));
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean newMandatory) {
		boolean oldMandatory = mandatory;
		mandatory = newMandatory;
		boolean oldMandatoryESet = mandatoryESet;
		mandatoryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__MANDATORY, oldMandatory, mandatory, !oldMandatoryESet));
	}

	public void unsetMandatory() {
		boolean oldMandatory = mandatory;
		boolean oldMandatoryESet = mandatoryESet;
		mandatory = MANDATORY_EDEFAULT;
		mandatoryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERS_TYPE__MANDATORY, oldMandatory, MANDATORY_EDEFAULT, oldMandatoryESet));
	}

	public boolean isSetMandatory() {
		return mandatoryESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
			// The child is leaving from its side, so only the field is cleared here and no inverse
			// call is sent back.
			return basicSetFieldMappings(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
			return getFieldMappings();
		case AdditionalPackage.REFERS_TYPE__MANDATORY:
			return isMandatory();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
			setFieldMappings((FieldMappingsType) newValue);
			return;
		case AdditionalPackage.REFERS_TYPE__MANDATORY:
			// Routing through setMandatory makes reflective sets also mark the flag as explicitly
			// set.
			setMandatory((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
			// Unsetting the containment means setting null, which detaches the current child
			// through setFieldMappings.
			setFieldMappings((FieldMappingsType) null);
			return;
		case AdditionalPackage.REFERS_TYPE__MANDATORY:
			unsetMandatory();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
			return fieldMappings != null;
		case AdditionalPackage.REFERS_TYPE__MANDATORY:
			// Answers from the explicit flag, not the value, so an explicitly set false still
			// counts as set.
			return isSetMandatory();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mandatory: ");
		// A flag that was never set prints "<unset>" rather than its default false; an explicit
		// true gives "(mandatory: true)".
		if (mandatoryESet) result.append(mandatory); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //RefersTypeImpl
