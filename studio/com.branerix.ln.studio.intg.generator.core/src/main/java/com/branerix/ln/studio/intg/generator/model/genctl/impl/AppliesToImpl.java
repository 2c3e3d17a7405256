/*
 * Model object that records a class name and whether a rule also covers subclasses, plus a loaded
 * Class reference kept outside the modeled features. Typed setters update the field and then
 * notify any attached adapters. The reflective eGet, eSet, eUnset and eIsSet methods map a feature
 * ID onto those same accessors, so both paths fire the same notifications. The subclass flag is
 * unsettable: a companion marker records whether it was ever set, so an explicit false can be told
 * apart from the default false.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class AppliesToImpl extends EObjectImpl implements AppliesTo {
	protected static final String  CLASS_NAME_EDEFAULT = null;

	protected String  className = CLASS_NAME_EDEFAULT;

	protected static final boolean  APPLIES_TO_SUBCLASSES_EDEFAULT = false;

	protected boolean appliesToSubclasses = APPLIES_TO_SUBCLASSES_EDEFAULT;

	/**
	 * True once setAppliesToSubclasses has run and false again after unsetAppliesToSubclasses;
	 * eIsSet and toString read this marker rather than the flag value.
	 */
	protected boolean appliesToSubclassesESet = false;

	protected AppliesToImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getAppliesTo();
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public void setClassName(String newClassName) {
		String oldClassName = className;
		className = newClassName;
		// The notification object is only built when an adapter is listening, so an object with no
		// adapters allocates nothing here.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.APPLIES_TO__CLASS_NAME, oldClassName, className));
	}

	@Override
	public boolean isAppliesToSubclasses() {
		return appliesToSubclasses;
	}

	@Override
	public void setAppliesToSubclasses(boolean newAppliesToSubclasses) {
		boolean oldAppliesToSubclasses = appliesToSubclasses;
		appliesToSubclasses = newAppliesToSubclasses;
		boolean oldAppliesToSubclassesESet = appliesToSubclassesESet;
		appliesToSubclassesESet = true;
		// The last constructor argument says whether the set state changed; it is true only on the
		// first set after creation or after an unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES, oldAppliesToSubclasses, appliesToSubclasses, !oldAppliesToSubclassesESet));
	}

	@Override
	public void unsetAppliesToSubclasses() {
		boolean oldAppliesToSubclasses = appliesToSubclasses;
		boolean oldAppliesToSubclassesESet = appliesToSubclassesESet;
		appliesToSubclasses = APPLIES_TO_SUBCLASSES_EDEFAULT;
		appliesToSubclassesESet = false;
		// The UNSET event carries the default as its new value and reports a set-state change only
		// if the flag had been set before.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES, oldAppliesToSubclasses, APPLIES_TO_SUBCLASSES_EDEFAULT, oldAppliesToSubclassesESet));
	}

	@Override
	public boolean isSetAppliesToSubclasses() {
		return appliesToSubclassesESet;
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		// Features other than the two known IDs fall through to the dynamic fallback.
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.APPLIES_TO__CLASS_NAME:
				return getClassName();
			case GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES:
				return isAppliesToSubclasses() ? Boolean.TRUE : Boolean.FALSE;
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.APPLIES_TO__CLASS_NAME:
				setClassName((String)newValue);
				return;
			case GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES:
				// Going through the typed setter also marks the flag as set.
				setAppliesToSubclasses((Boolean)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.APPLIES_TO__CLASS_NAME:
				// The class name has no set marker, so unsetting just restores the null default
				// and fires a plain SET event.
				setClassName(CLASS_NAME_EDEFAULT);
				return;
			case GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES:
				unsetAppliesToSubclasses();
				return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.APPLIES_TO__CLASS_NAME:
				// With a null default, the class name counts as set whenever it is non-null.
				return CLASS_NAME_EDEFAULT == null ? className != null : !CLASS_NAME_EDEFAULT.equals(className);
			case GenctlPackage.APPLIES_TO__APPLIES_TO_SUBCLASSES:
				return isSetAppliesToSubclasses();
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (className: ");
		result.append(className);
		result.append(", appliesToSubclasses: ");
		// Example: a new object prints "appliesToSubclasses: <unset>", while after
		// setAppliesToSubclasses(false) it prints "appliesToSubclasses: false".
		if (appliesToSubclassesESet) result.append(appliesToSubclasses); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * Plain Java field outside the modeled features: eGet and eSet don't reach it, and changing it
	 * sends no notification.
	 */
	protected Class appliesToClass;

	@Override
	public Class getAppliesToClass() {
		return appliesToClass;
	}
	
	@Override
	public void setAppliesToClass(Class appliesToClass) {
		this.appliesToClass = appliesToClass;
	}
	
}
