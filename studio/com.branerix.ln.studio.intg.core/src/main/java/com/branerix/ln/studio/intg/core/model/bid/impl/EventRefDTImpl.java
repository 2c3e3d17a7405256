/*
 * Pairs an Event reference with a text value: idref points to the Event object and value carries a
 * string alongside it. Each setter sends an EMF notification when listeners require one. The idref
 * is a non-containment link, so it can hold a proxy that getIdref replaces with the resolved Event
 * on first access, while basicGetIdref skips that step. The reflective switch methods route the
 * two feature ids to these accessors and every other id to the superclass.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>EventRefDT</b></em>'.
 */
public class EventRefDTImpl extends EModelObjectImpl implements EventRefDT {

  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   */
  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  /**
   * Not owned by this object: setIdref just swaps the field and leaves the Event's own container
   * untouched.
   */
  protected Event idref;

  protected EventRefDTImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfacedefinitionPackage.Literals.EVENT_REF_DT;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT_REF_DT__VALUE, oldValue, value));
  }

  /**
   * Resolution writes back into idref, so a later basicGetIdref returns the resolved Event rather
   * than the proxy.
   */
  public Event getIdref() {
    if (idref != null && ((EObject)idref).eIsProxy()) {
      InternalEObject oldIdref = (InternalEObject)idref;
      idref = (Event)eResolveProxy(oldIdref);
      if (idref != oldIdref) {
        if (eNotificationRequired())
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF, oldIdref, idref));
      }
    }
    return idref;
  }

  public Event basicGetIdref() {
    return idref;
  }

  /**
   * Accepts null and sends a SET event even when the same Event is passed again.
   */
  public void setIdref(Event newIdref) {
    Event oldIdref = idref;
    idref = newIdref;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF, oldIdref, idref));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__VALUE:
        return getValue();
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF:
        if (resolve) return getIdref();
        return basicGetIdref();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__VALUE:
        setValue((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF:
        setIdref((Event)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF:
        // Clearing to null makes eIsSet false for the reference; listeners see this as a SET to
        // null, not an UNSET.
        setIdref((Event)null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__VALUE:
        // With a null default this reduces to value != null.
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case BusinessinterfacedefinitionPackage.EVENT_REF_DT__IDREF:
        return idref != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // Proxies print only the superclass text, and idref never appears in the output.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} //EventRefDTImpl
