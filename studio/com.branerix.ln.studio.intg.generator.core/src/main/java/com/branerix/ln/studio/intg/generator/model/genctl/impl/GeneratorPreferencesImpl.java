package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Generator Preferences</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.GeneratorPreferencesImpl#getTemplatePackagePreferences <em>Template Package Preferences</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class GeneratorPreferencesImpl extends EObjectImpl implements GeneratorPreferences {
	/**
	 * The cached value of the '{@link #getTemplatePackagePreferences() <em>Template Package Preferences</em>}' containment reference list.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getTemplatePackagePreferences()
	 * @generated
	 * @ordered
	 */
	protected EList templatePackagePreferences = null;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected GeneratorPreferencesImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getGeneratorPreferences();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public EList getTemplatePackagePreferences() {
		if (templatePackagePreferences == null) {
			templatePackagePreferences = new EObjectContainmentEList(TemplatePackagePreferences.class, this, 0);
		}
		return templatePackagePreferences;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case GenctlPackage.GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES:
				return ((InternalEList) getTemplatePackagePreferences()).basicRemove(otherEnd, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES:
			return getTemplatePackagePreferences();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES:
			getTemplatePackagePreferences().clear();
			getTemplatePackagePreferences().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES:
			getTemplatePackagePreferences().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES:
			return templatePackagePreferences != null && !templatePackagePreferences.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

} // GeneratorPreferencesImpl
