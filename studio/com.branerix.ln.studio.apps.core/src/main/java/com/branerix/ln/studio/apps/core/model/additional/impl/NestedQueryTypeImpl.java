/*
 * Models a nested query that owns at most one field-mappings object by containment, exposed as
 * feature ID 0. setFieldMappings keeps both ends of the containment consistent: it detaches the
 * current child, attaches the new one (which pulls it out of any previous owner), records its own
 * change with basicSetFieldMappings, and dispatches the collected notifications once.
 * eInverseRemove is the entry point used when another owner takes the child, and it only clears
 * the field.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Nested Query Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.NestedQueryTypeImpl#getFieldMappings <em>Field Mappings</em>}</li>
 * </ul>
 */
public class NestedQueryTypeImpl extends EModelObjectImpl implements NestedQueryType {
	/**
	 * The cached copyright information.
	 */
	public static final String copyright = " \r\n"+
		" NOTICE\r\n"+
		"\r\n"+
		" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"+
		" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"+
		" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"+
		" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"+
		" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"+
		"\r\n"+
		" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"+
		" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"+
		" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"+
		" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
	/**
	 * The cached value of the '{@link #getFieldMappings() <em>Field Mappings</em>}' containment reference.
	 * @see #getFieldMappings()
	 */
	protected FieldMappingsType fieldMappings;

	protected NestedQueryTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.NESTED_QUERY_TYPE;
	}

	public FieldMappingsType getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Changes the field only; the caller handles the child's container link and dispatches the
	 * returned chain, which stays null when no listener needs notifying and none was passed in.
	 */
	public NotificationChain basicSetFieldMappings(FieldMappingsType newFieldMappings, NotificationChain msgs) {
		FieldMappingsType oldFieldMappings = fieldMappings;
		fieldMappings = newFieldMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldFieldMappings, newFieldMappings);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setFieldMappings(FieldMappingsType newFieldMappings) {
		// Compared by reference; setting the same object again only emits a SET whose old and new
		// values are that object.
		if (newFieldMappings != fieldMappings) {
			NotificationChain msgs = null;
			if (fieldMappings != null)
				msgs = ((InternalEObject)fieldMappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			if (newFieldMappings != null)
				msgs = ((InternalEObject)newFieldMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			msgs = basicSetFieldMappings(newFieldMappings, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newFieldMappings, newFieldMappings));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Clears the field without calling back into the child, which is already switching
				// owners.
				return basicSetFieldMappings(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getFieldMappings();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setFieldMappings((FieldMappingsType)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Routed through the setter, so the removed child also loses its container link.
				setFieldMappings((FieldMappingsType)null);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Set means a child is present; there is no default value to compare against.
				return fieldMappings != null;
		}
		return eDynamicIsSet(featureID);
	}

} //NestedQueryTypeImpl
