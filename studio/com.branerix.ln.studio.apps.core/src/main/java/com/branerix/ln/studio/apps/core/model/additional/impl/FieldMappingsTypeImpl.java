package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/** 
 * <!-- begin-user-doc --> 
 * An implementation of the model object FieldMappingsType. 
 * <!-- end-user-doc --> 
 *   
 * @generated  
 */
public class FieldMappingsTypeImpl extends EModelObjectImpl implements FieldMappingsType {
	/**
	 * The cached value of the '{@link #getFieldMapping() <em>Field Mapping</em>}' containment reference list.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getFieldMapping()
	 * @generated  
	 * @ordered  
	 */
	protected EList<FieldMappingType> fieldMapping;
	/** 
	 * <!-- begin-user-doc --> 
	 * This field indicates the copyright. 
	 * <!-- end-user-doc --> 
	 * @generated  
	 */
	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE SOFTWARE AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE SOFTWARE. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE SOFTWARE\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/** 
	 * <!-- begin-user-doc --> 
	 * Protected constructor to prevent external instantiation. 
	 * <!-- end-user-doc --> 
	 * @generated NOT  
	 */
	protected FieldMappingsTypeImpl() {
		super();
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated NOT  
	 */
	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.FIELD_MAPPINGS_TYPE;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated NOT
	 */
	public EList<FieldMappingType> getFieldMapping() {
		if (fieldMapping == null) {
			fieldMapping = new EObjectContainmentEList<FieldMappingType>(FieldMappingType.class, this, 0);
		}
		return fieldMapping;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return ((InternalEList<?>)getFieldMapping()).basicRemove(otherEnd, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getFieldMapping();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				getFieldMapping().clear();
				getFieldMapping().addAll((Collection<? extends FieldMappingType>)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getFieldMapping().clear();
				return;
		}
		eDynamicUnset(featureID);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return fieldMapping != null && !fieldMapping.isEmpty();
		}
		return eDynamicIsSet(featureID);
	}
}
