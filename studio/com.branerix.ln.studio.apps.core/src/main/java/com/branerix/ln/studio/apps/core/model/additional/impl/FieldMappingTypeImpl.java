package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/** 
 * <!-- begin-user-doc --> 
 * An implementation of the model object FieldMappingType. 
 * <!-- end-user-doc --> 
 *   
 * @generated  
 */
public class FieldMappingTypeImpl extends EModelObjectImpl implements FieldMappingType {
	/** 
	 * The default value of the '{@link #getFieldFrom() <em>Field From</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getFieldFrom()
	 * @generated  
	 * @ordered  
	 */
	protected static final String FIELD_FROM_EDEFAULT = null;
	/** 
	 * The cached value of the '{@link #getFieldFrom() <em>Field From</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getFieldFrom()
	 * @generated  
	 * @ordered  
	 */
	protected String fieldFrom = FIELD_FROM_EDEFAULT;
	/** 
	 * The default value of the '{@link #getFieldTo() <em>Field To</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getFieldTo()
	 * @generated  
	 * @ordered  
	 */
	protected static final String FIELD_TO_EDEFAULT = null;
	/** 
	 * The cached value of the '{@link #getFieldTo() <em>Field To</em>}' attribute.
	 * <!-- begin-user-doc --> 
	 * <!-- end-user-doc --> 
	 * @see #getFieldTo()
	 * @generated  
	 * @ordered  
	 */
	protected String fieldTo = FIELD_TO_EDEFAULT;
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
	protected FieldMappingTypeImpl() {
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
		return AdditionalPackage.Literals.FIELD_MAPPING_TYPE;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public String getFieldFrom() {
		return fieldFrom;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setFieldFrom(String newFieldFrom) {
		String oldFieldFrom = fieldFrom;
		fieldFrom = newFieldFrom;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldFieldFrom, fieldFrom));
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public String getFieldTo() {
		return fieldTo;
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	public void setFieldTo(String newFieldTo) {
		String oldFieldTo = fieldTo;
		fieldTo = newFieldTo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFieldTo, fieldTo));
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
				return getFieldFrom();
			case 1:
				return getFieldTo();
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
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setFieldFrom((String)newValue);
				return;
			case 1:
				setFieldTo((String)newValue);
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
				setFieldFrom(FIELD_FROM_EDEFAULT);
				return;
			case 1:
				setFieldTo(FIELD_TO_EDEFAULT);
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
				return FIELD_FROM_EDEFAULT == null ? fieldFrom != null : !FIELD_FROM_EDEFAULT.equals(fieldFrom);
			case 1:
				return FIELD_TO_EDEFAULT == null ? fieldTo != null : !FIELD_TO_EDEFAULT.equals(fieldTo);
		}
		return eDynamicIsSet(featureID);
	}
	/** 
	 * <!-- begin-user-doc --> 
	 * {@inheritDoc} 
	 * <!-- end-user-doc --> 
	 *   
	 * @generated  
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (fieldFrom: ");
		result.append(fieldFrom);
		result.append(", fieldTo: ");
		result.append(fieldTo);
		result.append(')');
		return result.toString();
	}
}
