/*
 * Implements an EMF model object that holds a string value and a non-containment reference to a
 * BusinessInterfaceDefinition. Each setter stores the new value and then, only when listeners are
 * attached, sends a SET notification carrying the old and new values. getIdref resolves a proxy
 * reference lazily on first read and reports a RESOLVE notification if the target changed. The
 * reflective eGet, eSet, eUnset and eIsSet methods map this class's feature IDs onto those
 * accessors and pass any other ID to the superclass.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Business Interface Definition Ref DT</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionRefDTImpl#getValue <em>Value</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionRefDTImpl#getIdref <em>Idref</em>}</li>
 * </ul>
 * </p>
 */
public class BusinessInterfaceDefinitionRefDTImpl extends EModelObjectImpl implements BusinessInterfaceDefinitionRefDT {
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected static final String VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected String value = VALUE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getIdref() <em>Idref</em>}' reference.
	 * @see #getIdref()
	 */
	protected BusinessInterfaceDefinition idref;

	/**
	 * Protected, so instances come from the package factory, whose
	 * createBusinessInterfaceDefinitionRefDT calls this constructor.
	 */
	protected BusinessInterfaceDefinitionRefDTImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective EMF calls use this class metadata to find the feature IDs that the switch
		// statements below handle.
		return BusinessinterfacedefinitionPackage.Literals.BUSINESS_INTERFACE_DEFINITION_REF_DT;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String newValue) {
		// The previous value is kept before it is overwritten so the notification can report both;
		// a listener sees oldValue and the new value even when they are equal.
		String oldValue = value;
		value = newValue;
		// Building the notification is skipped when no adapter is listening, so a plain set costs
		// only the field write.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE, oldValue, value));
	}

	/**
	 * Returns the referenced definition, resolving it first if it is still a proxy.
	 */
	public BusinessInterfaceDefinition getIdref() {
		// Only a proxy is resolved; a null or already-resolved reference is returned unchanged
		// without any notification.
		if (idref != null && ((EObject)idref).eIsProxy()) {
			InternalEObject oldIdref = (InternalEObject)idref;
			// eResolveProxy may hand back the same proxy when it cannot be resolved, in which case
			// the field keeps the proxy and the next call tries again.
			idref = (BusinessInterfaceDefinition)eResolveProxy(oldIdref);
			// Identity comparison: a RESOLVE notification is sent only when resolution actually
			// produced a different object.
			if (idref != oldIdref) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF, oldIdref, idref));
			}
		}
		return idref;
	}

	/**
	 * Returns the stored reference without resolving it, so a proxy comes back as the proxy; eGet
	 * uses this when resolve is false.
	 */
	public BusinessInterfaceDefinition basicGetIdref() {
		return idref;
	}

	public void setIdref(BusinessInterfaceDefinition newIdref) {
		BusinessInterfaceDefinition oldIdref = idref;
		idref = newIdref;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF, oldIdref, idref));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE:
				return getValue();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF:
				if (resolve) return getIdref();
				return basicGetIdref();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE:
				setValue((String)newValue);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF:
				setIdref((BusinessInterfaceDefinition)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE:
				setValue(VALUE_EDEFAULT);
				return;
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF:
				// Unsetting stores null, which is exactly the state eIsSet reports as not set.
				setIdref((BusinessInterfaceDefinition)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__VALUE:
				// With a null default this reduces to value != null, so setValue("") counts as set
				// while setValue(null) does not.
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT__IDREF:
				return idref != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text; otherwise the value is appended, e.g. " (value:
		// null)" when nothing was set.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

} //BusinessInterfaceDefinitionRefDTImpl
