/*
 * Holds a reference-by-ID to a table column: a value string and an idref pointer to a Column that
 * this object does not own, so the pointer may be a proxy until it is first read. getIdref
 * resolves such a proxy lazily, swaps the resolved object into the field and announces the swap.
 * basicGetIdref, and eGet with resolve false, hand back the raw and possibly unresolved pointer.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>ColumnRefDT</b></em>'.
 */
public class ColumnRefDTImpl extends EModelObjectImpl implements ColumnRefDT {

  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   */
  protected static final String VALUE_EDEFAULT = null;

  protected String value = VALUE_EDEFAULT;

  /**
   * Plain cross-reference with no containment: setIdref just stores it and makes no inverse calls.
   */
  protected Column idref;

  protected ColumnRefDTImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return TablePackage.Literals.COLUMN_REF_DT;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN_REF_DT__VALUE, oldValue, value));
  }

  /**
   * eResolveProxy returns the proxy itself when it cannot be resolved, so in that case the field
   * stays the same and no RESOLVE notification fires; once the pointer is resolved, later calls
   * skip this block.
   */
  public Column getIdref() {
    if (idref != null && ((EObject)idref).eIsProxy()) {
      InternalEObject oldIdref = (InternalEObject)idref;
      idref = (Column)eResolveProxy(oldIdref);
      if (idref != oldIdref) {
        if (eNotificationRequired())
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, TablePackage.COLUMN_REF_DT__IDREF, oldIdref, idref));
      }
    }
    return idref;
  }

  public Column basicGetIdref() {
    return idref;
  }

  /**
   * Stores the value without resolving it; null clears the link, and eUnset uses exactly that.
   */
  public void setIdref(Column newIdref) {
    Column oldIdref = idref;
    idref = newIdref;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN_REF_DT__IDREF, oldIdref, idref));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TablePackage.COLUMN_REF_DT__VALUE:
        return getValue();
      // Honors the resolve flag, unlike the plain value attribute.
      case TablePackage.COLUMN_REF_DT__IDREF:
        if (resolve) return getIdref();
        return basicGetIdref();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.COLUMN_REF_DT__VALUE:
        setValue((String)newValue);
        return;
      case TablePackage.COLUMN_REF_DT__IDREF:
        setIdref((Column)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TablePackage.COLUMN_REF_DT__VALUE:
        setValue(VALUE_EDEFAULT);
        return;
      case TablePackage.COLUMN_REF_DT__IDREF:
        setIdref((Column)null);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * A held proxy counts as set, since only null is checked.
   */
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.COLUMN_REF_DT__VALUE:
        return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
      case TablePackage.COLUMN_REF_DT__IDREF:
        return idref != null;
    }
    return super.eIsSet(featureID);
  }

  /**
   * Only value is printed; idref is left out.
   */
  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} //ColumnRefDTImpl
