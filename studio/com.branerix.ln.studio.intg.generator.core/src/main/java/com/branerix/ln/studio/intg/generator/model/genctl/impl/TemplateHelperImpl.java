package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Template Helper</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateHelperImpl#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateHelperImpl#getHelperClassName <em>Helper Class Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplateHelperImpl#getAppliesTo <em>Applies To</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class TemplateHelperImpl extends EObjectImpl implements TemplateHelper {

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getHelperClassName() <em>Helper Class Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getHelperClassName()
	 * @generated
	 * @ordered
	 */
	protected static final String HELPER_CLASS_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHelperClassName() <em>Helper Class Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getHelperClassName()
	 * @generated
	 * @ordered
	 */
	protected String helperClassName = HELPER_CLASS_NAME_EDEFAULT;

	protected Class helperClass = null;

	/**
	 * The cached value of the '{@link #getAppliesTo() <em>Applies To</em>}' containment reference list.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @see #getAppliesTo()
	 * @generated
	 * @ordered
	 */
	protected EList appliesTo = null;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	protected TemplateHelperImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 *
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getTemplateHelper();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_HELPER__NAME, oldName, name));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public String getHelperClassName() {
		return helperClassName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public void setHelperClassName(String newHelperClassName) {
		String oldHelperClassName = helperClassName;
		helperClassName = newHelperClassName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE_HELPER__HELPER_CLASS_NAME, oldHelperClassName, helperClassName));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @generated
	 */
	public EList getAppliesTo() {
		if (appliesTo == null) {
			appliesTo = new EObjectContainmentEList(AppliesTo.class, this, 2);
		}
		return appliesTo;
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
			case GenctlPackage.TEMPLATE_HELPER__APPLIES_TO:
				return ((InternalEList) getAppliesTo()).basicRemove(otherEnd, msgs);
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
		case GenctlPackage.TEMPLATE_HELPER__NAME:
			return getName();
		case GenctlPackage.TEMPLATE_HELPER__HELPER_CLASS_NAME:
			return getHelperClassName();
		case GenctlPackage.TEMPLATE_HELPER__APPLIES_TO:
			return getAppliesTo();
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
		case GenctlPackage.TEMPLATE_HELPER__NAME:
			setName((String) newValue);
			return;
		case GenctlPackage.TEMPLATE_HELPER__HELPER_CLASS_NAME:
			setHelperClassName((String) newValue);
			return;
		case GenctlPackage.TEMPLATE_HELPER__APPLIES_TO:
			getAppliesTo().clear();
			getAppliesTo().addAll((Collection) newValue);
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
		case GenctlPackage.TEMPLATE_HELPER__NAME:
			setName(NAME_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE_HELPER__HELPER_CLASS_NAME:
			setHelperClassName(HELPER_CLASS_NAME_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE_HELPER__APPLIES_TO:
			getAppliesTo().clear();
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
		case GenctlPackage.TEMPLATE_HELPER__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case GenctlPackage.TEMPLATE_HELPER__HELPER_CLASS_NAME:
			return HELPER_CLASS_NAME_EDEFAULT == null ? helperClassName != null : !HELPER_CLASS_NAME_EDEFAULT.equals(helperClassName);
		case GenctlPackage.TEMPLATE_HELPER__APPLIES_TO:
			return appliesTo != null && !appliesTo.isEmpty();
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
		result.append(" (name: ");
		result.append(name);
		result.append(", helperClassName: ");
		result.append(helperClassName);
		result.append(')');
		return result.toString();
	}

	@Override
	public Class getHelperClass() {
		return helperClass;
	}

	@Override
	public void setHelperClass(Class helperClass) {
		this.helperClass = helperClass;
	}
} // TemplateHelperImpl
