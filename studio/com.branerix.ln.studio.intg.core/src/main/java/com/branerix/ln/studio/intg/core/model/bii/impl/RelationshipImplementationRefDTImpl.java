/*
 * Wraps a reference to a relationship implementation as a string value plus an idref pointing at
 * the target object. The idref is a plain reference, not a contained one, and it is resolved
 * lazily: getIdref replaces a proxy with the loaded object on first read and reports that as a
 * RESOLVE notification, while basicGetIdref returns the field as stored. Reflective access maps
 * onto these accessors, and eGet picks between the two idref getters by its resolve flag.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>RelationshipImplementationRefDT</b></em>'.
 */
public class RelationshipImplementationRefDTImpl extends EModelObjectImpl implements RelationshipImplementationRefDT {

  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   */
  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  /**
   * Not contained: setIdref does no container bookkeeping, so the target keeps its own container
   * and may be held as an unresolved proxy until getIdref runs.
   */
  protected RelationshipImplementation idref;

  protected RelationshipImplementationRefDTImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.RELATIONSHIP_IMPLEMENTATION_REF_DT;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE, oldValue, value));
  }

  public RelationshipImplementation getIdref() {
    // Resolution is tried only for a non-null proxy; if eResolveProxy cannot load the target it
    // returns the proxy itself, so idref stays equal to oldIdref and no notification is sent.
    if (idref != null && ((EObject)idref).eIsProxy()) {
      InternalEObject oldIdref = (InternalEObject)idref;
      // Overwrites the field, so later reads of a resolved target skip resolution.
      idref = (RelationshipImplementation)eResolveProxy(oldIdref);
      if (idref != oldIdref) {
        if (eNotificationRequired())
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF, oldIdref, idref));
      }
    }
    return idref;
  }

  /**
   * Returns the stored field without resolving, so the result may be a proxy; eGet uses it when
   * resolve is false.
   */
  public RelationshipImplementation basicGetIdref() {
    return idref;
  }

  /**
   * Replaces the reference with no equality check, so setting the same target again still sends a
   * SET notification.
   */
  public void setIdref(RelationshipImplementation newIdref) {
    RelationshipImplementation oldIdref = idref;
    idref = newIdref;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF, oldIdref, idref));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE:
        return getValue();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF:
        // With resolve true the read may load the target and change the field; with false the
        // stored value, proxy or not, comes back untouched.
        if (resolve) return getIdref();
        return basicGetIdref();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE:
        setValue((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF:
        setIdref((RelationshipImplementation)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF:
        setIdref((RelationshipImplementation)null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__VALUE:
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT__IDREF:
        // A stored proxy counts as set, because only null is tested and no resolution is tried.
        return idref != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy gets only the superclass text; otherwise the value is appended in brackets, and the
    // idref is left out.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} //RelationshipImplementationRefDTImpl
