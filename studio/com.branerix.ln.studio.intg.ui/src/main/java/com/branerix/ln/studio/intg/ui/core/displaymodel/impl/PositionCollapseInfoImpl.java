/*
 * Stores a single boolean, collapsed, on top of what PositionInfoImpl holds, and exposes it
 * through EMF's reflective feature API. setCollapsed writes the field and, when listeners are
 * attached, sends a SET notification carrying the old and new values. eSet and eUnset go through
 * setCollapsed, so reflective changes notify as well. Any feature ID not handled here is passed to
 * the superclass. Two mapping methods translate between this class's feature number 5 and
 * CollapseInfo's feature number 1.
 */
package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
	 * <!-- begin-user-doc --> An implementation of the model object ' <em><b>Position Collapse Info</b></em>'. <!-- end-user-doc -->
	 * <p>
	 * The following features are implemented:
	 * <ul>
	 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl#isCollapsed <em>Collapsed</em>}</li>
	 * </ul>
	 * </p>
	 */
public class PositionCollapseInfoImpl extends PositionInfoImpl implements PositionCollapseInfo {
	/**
		 * The default value of the '{@link #isCollapsed() <em>Collapsed</em>}' attribute.
		 * 
		 * @see #isCollapsed()
		 */
	protected static final boolean COLLAPSED_EDEFAULT = false;

	/**
		 * The cached value of the '{@link #isCollapsed() <em>Collapsed</em>}' attribute.
		 * 
		 * @see #isCollapsed()
		 */
	protected boolean collapsed = COLLAPSED_EDEFAULT;

	protected PositionCollapseInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.POSITION_COLLAPSE_INFO;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * The old value is saved before the write so the notification can carry both values; a
	 * notification is sent even when the new value equals the old one.
	 */
	public void setCollapsed(boolean newCollapsed) {
		boolean oldCollapsed = collapsed;
		collapsed = newCollapsed;
		if (eNotificationRequired()) {
			// feature 5 is the 'collapsed' attribute
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.POSITION_COLLAPSE_INFO__COLLAPSED,
					oldCollapsed, collapsed));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_COLLAPSE_INFO__COLLAPSED: // collapsed
			// Boxes the primitive into the shared Boolean.TRUE or Boolean.FALSE constants.
			return isCollapsed() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_COLLAPSE_INFO__COLLAPSED: // collapsed
			// The cast unboxes newValue, so a null throws NullPointerException and a value that is
			// not a Boolean throws ClassCastException.
			setCollapsed((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_COLLAPSE_INFO__COLLAPSED: // collapsed
			// Resets to false through setCollapsed, so listeners are notified of the unset.
			setCollapsed(COLLAPSED_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.POSITION_COLLAPSE_INFO__COLLAPSED: // collapsed
			// The feature counts as set only when it differs from the default, so an explicit
			// false reports as unset.
			return collapsed != COLLAPSED_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int eBaseStructuralFeatureID(int derivedFeatureID, Class baseClass) {
		// For CollapseInfo, derived ID 5 returns 1 and any other ID returns -1; every other base
		// class is handled by the superclass.
		if (baseClass == CollapseInfo.class) {
			switch (derivedFeatureID) {
			case 5: // collapsed here maps to CollapseInfo feature 1
				return 1;
			default:
				return -1;
			}
		}
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		// Inverse of eBaseStructuralFeatureID: CollapseInfo feature 1 maps to 5 here, and any
		// other ID returns -1.
		if (baseClass == CollapseInfo.class) {
			switch (baseFeatureID) {
			case 1: // CollapseInfo collapsed maps to feature 5 here
				return 5;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form; a resolved object appends the attribute, as in
		// "... (collapsed: true)".
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (collapsed: ");
		result.append(collapsed);
		result.append(')');
		return result.toString();
	}

} //PositionCollapseInfoImpl
