package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Template Condition</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateConditionImpl#getPropertyName <em>Property Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateConditionImpl#getPropertyValue <em>Property Value</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateConditionImpl#getHelperName <em>Helper Name</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class TemplateConditionImpl extends EObjectImpl implements TemplateCondition {
	/**
	 * The default value of the '{@link #getPropertyName() <em>Property Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getPropertyName()
	 * @generated
	 * @ordered
	 */
	protected static final String PROPERTY_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPropertyName() <em>Property Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getPropertyName()
	 * @generated
	 * @ordered
	 */
	protected String propertyName = PROPERTY_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getPropertyValue() <em>Property Value</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getPropertyValue()
	 * @generated
	 * @ordered
	 */
	protected static final String PROPERTY_VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPropertyValue() <em>Property Value</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getPropertyValue()
	 * @generated
	 * @ordered
	 */
	protected String propertyValue = PROPERTY_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getHelperName() <em>Helper Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getHelperName()
	 * @generated
	 * @ordered
	 */
	protected static final String HELPER_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHelperName() <em>Helper Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getHelperName()
	 * @generated
	 * @ordered
	 */
	protected String helperName = HELPER_NAME_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected TemplateConditionImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getTemplateCondition();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void setPropertyName(String newPropertyName) {
		String oldPropertyName = propertyName;
		propertyName = newPropertyName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_CONDITION__PROPERTY_NAME, oldPropertyName, propertyName));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public String getPropertyValue() {
		return propertyValue;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void setPropertyValue(String newPropertyValue) {
		String oldPropertyValue = propertyValue;
		propertyValue = newPropertyValue;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_CONDITION__PROPERTY_VALUE, oldPropertyValue, propertyValue));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public String getHelperName() {
		return helperName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void setHelperName(String newHelperName) {
		String oldHelperName = helperName;
		helperName = newHelperName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_CONDITION__HELPER_NAME, oldHelperName, helperName));
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_NAME:
			return getPropertyName();
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_VALUE:
			return getPropertyValue();
		case GenctlPackage.TEMPLATE_CONDITION__HELPER_NAME:
			return getHelperName();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_NAME:
			setPropertyName((String) newValue);
			return;
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_VALUE:
			setPropertyValue((String) newValue);
			return;
		case GenctlPackage.TEMPLATE_CONDITION__HELPER_NAME:
			setHelperName((String) newValue);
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
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_NAME:
			setPropertyName(PROPERTY_NAME_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_VALUE:
			setPropertyValue(PROPERTY_VALUE_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE_CONDITION__HELPER_NAME:
			setHelperName(HELPER_NAME_EDEFAULT);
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
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_NAME:
			return PROPERTY_NAME_EDEFAULT == null ? propertyName != null : !PROPERTY_NAME_EDEFAULT.equals(propertyName);
		case GenctlPackage.TEMPLATE_CONDITION__PROPERTY_VALUE:
			return PROPERTY_VALUE_EDEFAULT == null ? propertyValue != null : !PROPERTY_VALUE_EDEFAULT.equals(propertyValue);
		case GenctlPackage.TEMPLATE_CONDITION__HELPER_NAME:
			return HELPER_NAME_EDEFAULT == null ? helperName != null : !HELPER_NAME_EDEFAULT.equals(helperName);
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (propertyName: ");
		result.append(propertyName);
		result.append(", propertyValue: ");
		result.append(propertyValue);
		result.append(", helperName: ");
		result.append(helperName);
		result.append(')');
		return result.toString();
	}

} // TemplateConditionImpl
