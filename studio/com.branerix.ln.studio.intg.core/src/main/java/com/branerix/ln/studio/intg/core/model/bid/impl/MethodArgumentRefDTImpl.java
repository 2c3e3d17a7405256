/*
 * Stores a string value and a reference to a MethodArgument as an EMF model object. Each setter
 * stores the new value and sends a SET notification only when listeners need one. getIdref
 * resolves a proxy reference lazily when it is read. The reflective eGet, eSet, eUnset and eIsSet
 * route this type's feature IDs to those accessors and pass any other ID to the superclass.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MethodArgumentRefDT</b></em>'.
 */
public class MethodArgumentRefDTImpl extends EModelObjectImpl implements MethodArgumentRefDT {

  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   */
  protected static final String VALUE_EDEFAULT = null;

  /**
   * Null by default, so eIsSet reports the value as set only once it holds a non-null string.
   */
  protected String value = VALUE_EDEFAULT;

  /**
   * The setter does no inverse add or remove for this reference, and it may hold a proxy until
   * getIdref resolves it.
   */
  protected MethodArgument idref;

  protected MethodArgumentRefDTImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfacedefinitionPackage.Literals.METHOD_ARGUMENT_REF_DT;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__VALUE, oldValue, value));
  }

  public MethodArgument getIdref() {
    // Only a proxy is resolved. eResolveProxy gives back the same proxy when it cannot resolve it,
    // so the RESOLVE notification below fires only when the field really changed.
    if (idref != null && ((EObject)idref).eIsProxy()) {
      InternalEObject oldIdref = (InternalEObject)idref;
      idref = (MethodArgument)eResolveProxy(oldIdref);
      if (idref != oldIdref) {
        if (eNotificationRequired())
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF, oldIdref, idref));
      }
    }
    return idref;
  }

  /**
   * Returns the stored reference without resolving it, so a proxy stays a proxy; eGet uses this
   * path when resolve is false.
   */
  public MethodArgument basicGetIdref() {
    return idref;
  }

  public void setIdref(MethodArgument newIdref) {
    MethodArgument oldIdref = idref;
    idref = newIdref;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF, oldIdref, idref));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__VALUE:
        return getValue();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF:
        if (resolve) return getIdref();
        return basicGetIdref();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__VALUE:
        setValue((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF:
        setIdref((MethodArgument)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF:
        // Unsetting stores null, which eIsSet then reports as not set.
        setIdref((MethodArgument)null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__VALUE:
        // Because the default is null, this reduces to value != null.
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT__IDREF:
        return idref != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the superclass form, since its value was never loaded.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} //MethodArgumentRefDTImpl
