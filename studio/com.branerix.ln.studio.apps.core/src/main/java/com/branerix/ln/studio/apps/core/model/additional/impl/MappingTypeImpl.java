/*
 * Models a mapping that owns one source object by containment, holds a target string, and derives
 * an id from its place in the containment tree. Setting the source keeps both ends consistent: the
 * old source is detached, the new one is attached (which moves it out of any previous owner), and
 * all resulting notifications are collected in one chain and dispatched together. When the source
 * is taken by another owner, eInverseRemove clears the field without calling back. The reflective
 * methods map feature ID 0 to the source and 1 to the target.
 */
package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mapping Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.MappingTypeImpl#getSource <em>Source</em>}</li>
 *   <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.MappingTypeImpl#getTarget <em>Target</em>}</li>
 * </ul>
 *
 * @see com.branerix.ln.studio.apps.core.model.additional.MappingType
 */
public class MappingTypeImpl extends EModelObjectImpl implements MappingType {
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
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference.
	 * @see #getSource()
	 */
	protected SourceType source;
	/**
	 * The default value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected static final String TARGET_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected String target = TARGET_EDEFAULT;

	protected MappingTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.MAPPING_TYPE;
	}

	public SourceType getSource() {
		return source;
	}

	/**
	 * Stores the new source without touching either source's container link; it only appends its
	 * SET notification to msgs, or starts the chain when msgs is null, and leaves dispatching to
	 * the caller.
	 */
	public NotificationChain basicSetSource(SourceType newSource, NotificationChain msgs) {
		SourceType oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldSource, newSource);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSource(SourceType newSource) {
		// Reference comparison: passing the current source skips all container changes and only
		// emits a SET whose old and new values are the same object.
		if (newSource != source) {
			NotificationChain msgs = null;
			if (source != null)
				msgs = ((InternalEObject)source).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			if (newSource != null)
				msgs = ((InternalEObject)newSource).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 0, null, msgs);
			msgs = basicSetSource(newSource, msgs);
			// Dispatch comes last, so listeners hear of the change only after the field and both
			// container links are updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newSource, newSource));
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String newTarget) {
		String oldTarget = target;
		target = newTarget;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldTarget, target));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Reached when the source moves to a new owner; the field is cleared without
				// calling back into the source.
				return basicSetSource(null, msgs);
		}
		return eDynamicInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getSource();
			case 1:
				return getTarget();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setSource((SourceType)newValue);
				return;
			case 1:
				setTarget((String)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Goes through setSource, so the old source is detached from this object too.
				setSource((SourceType)null);
				return;
			case 1:
				setTarget(TARGET_EDEFAULT);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return source != null;
			case 1:
				return TARGET_EDEFAULT == null ? target != null : !TARGET_EDEFAULT.equals(target);
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		// Only the target is printed; the source object is left out.
		result.append(" (target: ");
		result.append(target);
		result.append(')');
		return result.toString();
	}
	
	// The id is the grandparent container's id followed by "#" and the target.
	public String getId()
	{
		// Stays null when this mapping has no container or its container has none.
		String id = null;
		if(eContainer() != null && eContainer().eContainer() != null) {
			// Throws ClassCastException if the grandparent is not an EModelObject; grandparent id
			// "M1" with target "t" gives "M1#t", and a null target gives "M1#null".
			id = ((EModelObject)eContainer().eContainer()).getId();
			id = id + "#" + getTarget();
		}
		return id;
	}

} //MappingTypeImpl
