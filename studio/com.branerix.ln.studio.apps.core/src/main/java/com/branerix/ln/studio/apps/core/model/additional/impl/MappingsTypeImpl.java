/*
 * Owns an ordered list of mappings by containment; the list is created the first time it is asked
 * for. Adding a mapping makes this object its container, so this object's own container is what
 * MappingTypeImpl.getId uses as the id prefix. The list sends its own add and remove
 * notifications, and the reflective methods expose it as feature ID 0, replacing, clearing or
 * testing it in place.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mappings Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.MappingsTypeImpl#getMapping <em>Mapping</em>}</li>
 * </ul>
 */
public class MappingsTypeImpl extends EModelObjectImpl implements MappingsType {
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
	 * The cached value of the '{@link #getMapping() <em>Mapping</em>}' containment reference list.
	 * @see #getMapping()
	 */
	protected EList<MappingType> mapping;

	protected MappingsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.MAPPINGS_TYPE;
	}

	public EList<MappingType> getMapping() {
		if (mapping == null) {
			// Feature ID 0 tells the containment list which feature it represents, so adding a
			// mapping sets its container to this object and removes it from any previous owner.
			mapping = new EObjectContainmentEList<MappingType>(MappingType.class, this, 0);
		}
		return mapping;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Reached when a contained mapping moves to another owner; basicRemove drops it
				// from the list without calling back into the mapping.
				return ((InternalEList)getMapping()).basicRemove(otherEnd, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Returns the list held in the field, so changes by the caller go straight into
				// the model.
				return getMapping();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Replacement clears first, then adds every element of newValue, which must be a
				// Collection of mappings or the cast fails.
				getMapping().clear();
				getMapping().addAll((Collection<? extends MappingType>)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getMapping().clear();
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Reads the field directly so checking never creates the list; an empty list
				// counts as unset, like a missing one.
				return mapping != null && !mapping.isEmpty();
		}
		return eDynamicIsSet(featureID);
	}

} //MappingsTypeImpl
