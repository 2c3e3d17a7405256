package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Info</b></em>': the display
 * information of one core object, found again by the core object's full unique name (core ID).
 * Feature 0 is the core ID; subclasses number their own features from 1. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl#getCoreID <em>Core ID</em>}</li>
 * </ul>
 * </p>
 */
public class DisplayInfoImpl extends EModelObjectImpl implements DisplayInfo {
	/**
	 * The default value of the '{@link #getCoreID() <em>Core ID</em>}' attribute.
	 * 
	 * @see #getCoreID()
	 */
	protected static final String CORE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCoreID() <em>Core ID</em>}' attribute.
	 * 
	 * @see #getCoreID()
	 */
	protected String coreID = CORE_ID_EDEFAULT;

	protected DisplayInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.DISPLAY_INFO;
	}

	public String getCoreID() {
		return coreID;
	}

	public void setCoreID(String newCoreID) {
		String oldCoreID = coreID;
		coreID = newCoreID;
		if (eNotificationRequired())
			// feature 0 is the 'coreID' attribute
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.DISPLAY_INFO__CORE_ID, oldCoreID, coreID));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO__CORE_ID: // coreID
			return getCoreID();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO__CORE_ID: // coreID
			setCoreID((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO__CORE_ID: // coreID
			setCoreID(CORE_ID_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO__CORE_ID: // coreID
			return CORE_ID_EDEFAULT == null ? coreID != null : !CORE_ID_EDEFAULT.equals(coreID);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (coreID: ");
		result.append(coreID);
		result.append(')');
		return result.toString();
	}

} //DisplayInfoImpl
