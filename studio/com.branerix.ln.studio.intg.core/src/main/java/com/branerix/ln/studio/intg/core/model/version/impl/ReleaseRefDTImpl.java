/*
 * Holds a string value and a single reference to a Release, and exposes both as EMF features. The
 * typed getters and setters read and write the fields, and they emit notifications only when
 * adapters are listening. eGet, eSet, eUnset and eIsSet map VersionPackage feature IDs onto those
 * accessors and pass any other ID to the superclass. The Release reference may hold a proxy, which
 * getIdref swaps for the resolved object on first read; basicGetIdref returns whatever is stored.
 */
package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.version.Release;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

@SuppressWarnings("serial")
public class ReleaseRefDTImpl extends EModelObjectImpl implements ReleaseRefDT
{
  /**
   * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
   * 
   * @see #getValue()
   */
  protected static final String VALUE_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
   * 
   * @see #getValue()
   */
  protected String value = VALUE_EDEFAULT;
  /**
   * The cached value of the '{@link #getIdref() <em>Idref</em>}' reference.
   * 
   * @see #getIdref()
   */
  protected Release idref;

  /**
   * The constructor is protected, so instances are obtained through
   * VersionFactoryImpl.createReleaseRefDT or the generic create with classifier ID 3.
   */
  protected ReleaseRefDTImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    return VersionPackage.Literals.RELEASE_REF_DT;
  }

  public String getValue()
  {
    return value;
  }

  /**
   * Stores the new value unconditionally, even when it equals the old one, and sends a SET
   * notification carrying both values only if listeners exist.
   */
  public void setValue(String newValue)
  {
    String oldValue = value;
    value = newValue;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE_REF_DT__VALUE, oldValue,
          value));
    }
  }

  public Release getIdref()
  {
    // Only a proxy is resolved; eResolveProxy returns the same proxy when it cannot be resolved,
    // so the identity check below sends no RESOLVE notification in that case and the proxy stays
    // cached.
    if (idref != null && ((EObject) idref).eIsProxy())
    {
      InternalEObject oldIdref = (InternalEObject) idref;
      // The resolved object replaces the cached proxy, so later reads skip resolution.
      idref = (Release) eResolveProxy(oldIdref);
      if (idref != oldIdref)
      {
        if (eNotificationRequired())
        {
          eNotify(new ENotificationImpl(this, Notification.RESOLVE, VersionPackage.RELEASE_REF_DT__IDREF, oldIdref,
              idref));
        }
      }
    }
    return idref;
  }

  /**
   * Returns the stored reference as is, possibly an unresolved proxy, without attempting
   * resolution.
   */
  public Release basicGetIdref()
  {
    return idref;
  }

  /**
   * No inverse add or remove is performed, so the Release itself is not told about this reference.
   */
  public void setIdref(Release newIdref)
  {
    Release oldIdref = idref;
    idref = newIdref;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE_REF_DT__IDREF, oldIdref, idref));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
    case VersionPackage.RELEASE_REF_DT__VALUE:
      return getValue();
    case VersionPackage.RELEASE_REF_DT__IDREF:
      // With resolve false the caller gets the stored reference without triggering proxy
      // resolution.
      if (resolve) return getIdref();
      return basicGetIdref();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
    case VersionPackage.RELEASE_REF_DT__VALUE:
      setValue((String) newValue);
      return;
    case VersionPackage.RELEASE_REF_DT__IDREF:
      setIdref((Release) newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
    case VersionPackage.RELEASE_REF_DT__VALUE:
      setValue(VALUE_EDEFAULT);
      return;
    case VersionPackage.RELEASE_REF_DT__IDREF:
      // Unsetting goes through setIdref, so listeners see a SET to null rather than an UNSET
      // event.
      setIdref((Release) null);
      return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
    case VersionPackage.RELEASE_REF_DT__VALUE:
      // VALUE_EDEFAULT is null, so the attribute counts as set whenever value is non-null; an
      // empty string "" is reported as set.
      return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
    case VersionPackage.RELEASE_REF_DT__IDREF:
      return idref != null;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A proxy prints only the superclass form, without the value field.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    result.append(value);
    result.append(')');
    return result.toString();
  }

} // ReleaseRefDTImpl
