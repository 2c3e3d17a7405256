package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Collapse Info</b></em>': whether
 * a collapsible figure is collapsed. Feature 1 is collapsed (coreID is 0). <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl#isCollapsed <em>Collapsed</em>}</li>
 * </ul>
 * </p>
 */
public class CollapseInfoImpl extends DisplayInfoImpl implements CollapseInfo {
	/**
	 * The default value of the '{@link #isCollapsed() <em>Collapsed</em>}' attribute.
	 * 
	 * @see #isCollapsed()
	 */
	protected static final boolean COLLAPSED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isCollapsed() <em>Collapsed</em>}' attribute. Subclasses may
	 * set it directly to start collapsed without a notification.
	 * 
	 * @see #isCollapsed()
	 */
	protected boolean collapsed = COLLAPSED_EDEFAULT;

	protected CollapseInfoImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.COLLAPSE_INFO;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean newCollapsed) {
		boolean oldCollapsed = collapsed;
		collapsed = newCollapsed;
		if (eNotificationRequired())
			// feature 1 is the 'collapsed' attribute
			eNotify(new ENotificationImpl(this, Notification.SET, DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED, oldCollapsed, collapsed));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED: // collapsed
			return isCollapsed() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED: // collapsed
			setCollapsed((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED: // collapsed
			setCollapsed(COLLAPSED_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED: // collapsed
			return collapsed != COLLAPSED_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (collapsed: ");
		result.append(collapsed);
		result.append(')');
		return result.toString();
	}

} //CollapseInfoImpl
