package com.branerix.ln.studio.intg.ui.core.displaymodel.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Info List</b></em>': the root
 * of a layout file, owning the display infos of one diagram. Feature 0 is the display infos.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoListImpl#getDisplayInfos <em>Display Infos</em>}</li>
 * </ul>
 * </p>
 */
public class DisplayInfoListImpl extends EModelObjectImpl implements DisplayInfoList {
	/**
	 * The cached value of the '{@link #getDisplayInfos() <em>Display Infos</em>}' containment reference list.
	 * 
	 * @see #getDisplayInfos()
	 */
	protected EList<DisplayInfo> displayInfos;

	protected DisplayInfoListImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return DisplaymodelPackage.Literals.DISPLAY_INFO_LIST;
	}

	public EList<DisplayInfo> getDisplayInfos() {
		if (displayInfos == null) {
			displayInfos = new EObjectContainmentEList<DisplayInfo>(DisplayInfo.class, this, 0);
		}
		return displayInfos;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO_LIST__DISPLAY_INFOS: // displayInfos
			return ((InternalEList<?>) getDisplayInfos()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO_LIST__DISPLAY_INFOS: // displayInfos
			return getDisplayInfos();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO_LIST__DISPLAY_INFOS: // displayInfos
			getDisplayInfos().clear();
			getDisplayInfos().addAll((Collection<? extends DisplayInfo>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO_LIST__DISPLAY_INFOS: // displayInfos
			getDisplayInfos().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case DisplaymodelPackage.DISPLAY_INFO_LIST__DISPLAY_INFOS: // displayInfos
			return displayInfos != null && !displayInfos.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //DisplayInfoListImpl
