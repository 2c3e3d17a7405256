/*
 * Holds the name, description and active flag of an application package as an EMF model object.
 * Typed accessors fire change notifications, and the reflective eGet, eSet, eUnset and eIsSet
 * route each SoftwareApplicationPackage feature ID to those accessors. Name and description count
 * as set whenever they are non-null. The active flag is unsettable: the isActiveESet field records
 * whether it was assigned, so an explicit false differs from the default. Feature IDs the switches
 * don't handle pass to EModelObjectImpl.
 */
package com.branerix.ln.studio.apps.core.model.softwareapplication.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * A package of a software application.
 */
public class ApplicationPackageImpl extends EModelObjectImpl implements ApplicationPackage {

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final boolean IS_ACTIVE_EDEFAULT = false;

	protected boolean isActive = IS_ACTIVE_EDEFAULT;

	/**
	 * True once setIsActive has run and false again after unsetIsActive. This field, not the value
	 * of isActive, answers eIsSet and decides between the value and <unset> in toString.
	 */
	protected boolean isActiveESet;

	protected ApplicationPackageImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SoftwareApplicationPackage.Literals.APPLICATION_PACKAGE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// A SET notification goes out even when the new name equals the old one, but only while
		// some adapter needs notifications.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SoftwareApplicationPackage.APPLICATION_PACKAGE__NAME, oldName, name));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SoftwareApplicationPackage.APPLICATION_PACKAGE__DESCRIPTION, oldDescription, description));
	}

	public boolean isIsActive() {
		return isActive;
	}

	public void setIsActive(boolean newIsActive) {
		boolean oldIsActive = isActive;
		isActive = newIsActive;
		boolean oldIsActiveESet = isActiveESet;
		// Marks the flag as explicitly set even when the value stays false, so setIsActive(false)
		// on a new object makes eIsSet true.
		isActiveESet = true;
		// The last argument is true only on the first assignment after creation or after an unset,
		// which tells listeners that the set state itself changed.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE, oldIsActive, isActive, !oldIsActiveESet));
	}

	public void unsetIsActive() {
		boolean oldIsActive = isActive;
		boolean oldIsActiveESet = isActiveESet;
		// Restores the default false and clears the set marker. The UNSET notification reports
		// whether the flag had been set before: true after setIsActive(true), false when it was
		// already unset.
		isActive = IS_ACTIVE_EDEFAULT;
		isActiveESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE, oldIsActive, IS_ACTIVE_EDEFAULT, oldIsActiveESet));
	}

	public boolean isSetIsActive() {
		return isActiveESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__NAME:
			return getName();
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__DESCRIPTION:
			return getDescription();
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE:
			return isIsActive();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__NAME:
			setName((String) newValue);
			return;
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__DESCRIPTION:
			setDescription((String) newValue);
			return;
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE:
			// Unboxes the Boolean, so newValue must be a non-null Boolean; null throws
			// NullPointerException.
			setIsActive((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__NAME:
			setName(NAME_EDEFAULT);
			return;
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__DESCRIPTION:
			setDescription(DESCRIPTION_EDEFAULT);
			return;
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE:
			unsetIsActive();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__NAME:
			// With a null default this reduces to name != null, so an empty string still counts as
			// set.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__DESCRIPTION:
			return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
		case SoftwareApplicationPackage.APPLICATION_PACKAGE__IS_ACTIVE:
			// Uses the explicit set marker rather than comparing with the default, so an assigned
			// false still counts as set.
			return isSetIsActive();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", isActive: ");
		// A new object prints isActive: <unset>, and after setIsActive(false) it prints isActive:
		// false.
		if (isActiveESet) result.append(isActive); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ApplicationPackageImpl
