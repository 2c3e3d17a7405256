/*
 * Stores the attributes of one version: creator, modifier and their timestamps, checked-out and
 * expired flags, documentation and several identifier strings, plus a contained VersionRefDT under
 * derivedFrom. Each setter writes its field and emits an EMF notification only when adapters are
 * listening. The two boolean attributes are unsettable: a companion ESet flag records whether a
 * value was given explicitly, so eIsSet, eUnset and toString can tell an explicit false from the
 * default. The derivedFrom containment keeps both ends consistent by pairing inverse add and
 * remove calls with basicSetDerivedFrom and dispatching the collected notifications once. eGet,
 * eSet, eUnset and eIsSet route VersionPackage feature IDs to these accessors and hand any other
 * ID to the superclass.
 */
package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.VersionRefDT;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * State lives in plain fields initialised from the EDEFAULT constants; every default is null or
 * false, which the eIsSet checks below rely on.
 */
@SuppressWarnings("serial")
public class VersionImpl extends EModelObjectImpl implements Version
{
  /**
   * The default value of the '{@link #getCreatedBy() <em>Created By</em>}' attribute.
   * 
   * @see #getCreatedBy()
   */
  protected static final String CREATED_BY_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getCreatedBy() <em>Created By</em>}' attribute.
   * 
   * @see #getCreatedBy()
   */
  protected String createdBy = CREATED_BY_EDEFAULT;
  /**
   * The default value of the '{@link #getCreationDateTime() <em>Creation Date Time</em>}' attribute.
   * 
   * @see #getCreationDateTime()
   */
  protected static final XMLGregorianCalendar CREATION_DATE_TIME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getCreationDateTime() <em>Creation Date Time</em>}' attribute.
   * 
   * @see #getCreationDateTime()
   */
  protected XMLGregorianCalendar creationDateTime = CREATION_DATE_TIME_EDEFAULT;
  /**
   * The default value of the '{@link #getModifiedBy() <em>Modified By</em>}' attribute.
   * 
   * @see #getModifiedBy()
   */
  protected static final String MODIFIED_BY_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getModifiedBy() <em>Modified By</em>}' attribute.
   * 
   * @see #getModifiedBy()
   */
  protected String modifiedBy = MODIFIED_BY_EDEFAULT;
  /**
   * The default value of the '{@link #getModificationDateTime() <em>Modification Date Time</em>}' attribute.
   * 
   * @see #getModificationDateTime()
   */
  protected static final XMLGregorianCalendar MODIFICATION_DATE_TIME_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getModificationDateTime() <em>Modification Date Time</em>}' attribute.
   * 
   * @see #getModificationDateTime()
   */
  protected XMLGregorianCalendar modificationDateTime = MODIFICATION_DATE_TIME_EDEFAULT;
  /**
   * The default value of the '{@link #isIsCheckedOut() <em>Is Checked Out</em>}' attribute.
   * 
   * @see #isIsCheckedOut()
   */
  protected static final boolean IS_CHECKED_OUT_EDEFAULT = false;
  /**
   * The cached value of the '{@link #isIsCheckedOut() <em>Is Checked Out</em>}' attribute.
   * 
   * @see #isIsCheckedOut()
   */
  protected boolean isCheckedOut = IS_CHECKED_OUT_EDEFAULT;
  /**
   * This is true if the Is Checked Out attribute has been set.
   */
  protected boolean isCheckedOutESet;
  /**
   * The default value of the '{@link #isIsExpired() <em>Is Expired</em>}' attribute.
   * 
   * @see #isIsExpired()
   */
  protected static final boolean IS_EXPIRED_EDEFAULT = false;
  /**
   * The cached value of the '{@link #isIsExpired() <em>Is Expired</em>}' attribute.
   * 
   * @see #isIsExpired()
   */
  protected boolean isExpired = IS_EXPIRED_EDEFAULT;
  /**
   * This is true if the Is Expired attribute has been set.
   */
  protected boolean isExpiredESet;
  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   * 
   * @see #getDocumentation()
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   * 
   * @see #getDocumentation()
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;
  /**
   * The cached value of the '{@link #getDerivedFrom() <em>Derived From</em>}' containment reference.
   * 
   * @see #getDerivedFrom()
   */
  protected VersionRefDT derivedFrom;

  /**
   * The default value of the '{@link #getClassID() <em>Class ID</em>}' attribute.
   * 
   * @see #getClassID()
   */
  protected static final String CLASS_ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getClassID() <em>Class ID</em>}' attribute.
   * 
   * @see #getClassID()
   */
  protected String classID = CLASS_ID_EDEFAULT;
  /**
   * The default value of the '{@link #getObjectID() <em>Object ID</em>}' attribute.
   * 
   * @see #getObjectID()
   */
  protected static final String OBJECT_ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getObjectID() <em>Object ID</em>}' attribute.
   * 
   * @see #getObjectID()
   */
  protected String objectID = OBJECT_ID_EDEFAULT;
  /**
   * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   * 
   * @see #getVersionID()
   */
  protected static final String VERSION_ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   * 
   * @see #getVersionID()
   */
  protected String versionID = VERSION_ID_EDEFAULT;
  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   * 
   * @see #getId()
   */
  protected static final String ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
   * 
   * @see #getId()
   */
  protected String id = ID_EDEFAULT;

  /**
   * The constructor is protected, so instances are obtained through
   * VersionFactoryImpl.createVersion or the generic create with classifier ID 4.
   */
  protected VersionImpl()
  {
    super();
  }

  /**
   * Ties this object to the VERSION EClass of VersionPackage, against which reflective access and
   * the feature IDs used below are resolved.
   */
  @Override
  protected EClass eStaticClass()
  {
    return VersionPackage.Literals.VERSION;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  /**
   * Plain attribute setter: it stores the new value unconditionally, even when it equals the old
   * one, and sends a SET notification with old and new values only if eNotificationRequired
   * reports listeners.
   */
  public void setCreatedBy(String newCreatedBy)
  {
    String oldCreatedBy = createdBy;
    createdBy = newCreatedBy;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__CREATED_BY, oldCreatedBy,
          createdBy));
    }
  }

  public XMLGregorianCalendar getCreationDateTime()
  {
    return creationDateTime;
  }

  /**
   * The calendar is stored by reference, so later changes made to that same object by a caller
   * alter this attribute without any notification.
   */
  public void setCreationDateTime(XMLGregorianCalendar newCreationDateTime)
  {
    XMLGregorianCalendar oldCreationDateTime = creationDateTime;
    creationDateTime = newCreationDateTime;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__CREATION_DATE_TIME,
          oldCreationDateTime, creationDateTime));
    }
  }

  public String getModifiedBy()
  {
    return modifiedBy;
  }

  public void setModifiedBy(String newModifiedBy)
  {
    String oldModifiedBy = modifiedBy;
    modifiedBy = newModifiedBy;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__MODIFIED_BY, oldModifiedBy,
          modifiedBy));
    }
  }

  public XMLGregorianCalendar getModificationDateTime()
  {
    return modificationDateTime;
  }

  public void setModificationDateTime(XMLGregorianCalendar newModificationDateTime)
  {
    XMLGregorianCalendar oldModificationDateTime = modificationDateTime;
    modificationDateTime = newModificationDateTime;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__MODIFICATION_DATE_TIME,
          oldModificationDateTime, modificationDateTime));
    }
  }

  public boolean isIsCheckedOut()
  {
    return isCheckedOut;
  }

  /**
   * Setting always marks the attribute as explicitly set, so setIsCheckedOut(false) leaves the
   * value at its default yet makes isSetIsCheckedOut and eIsSet return true.
   */
  public void setIsCheckedOut(boolean newIsCheckedOut)
  {
    boolean oldIsCheckedOut = isCheckedOut;
    isCheckedOut = newIsCheckedOut;
    boolean oldIsCheckedOutESet = isCheckedOutESet;
    isCheckedOutESet = true;
    if (eNotificationRequired())
    {
      // The last argument flags a change in set-state; it is true only on the first set after
      // construction or after an unset, so listeners can tell that transition from an ordinary
      // value change.
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__IS_CHECKED_OUT, oldIsCheckedOut,
          isCheckedOut, !oldIsCheckedOutESet));
    }
  }

  /**
   * Restores the default false and clears the set flag; the UNSET notification reports the
   * previous value and whether the attribute had been set.
   */
  public void unsetIsCheckedOut()
  {
    boolean oldIsCheckedOut = isCheckedOut;
    boolean oldIsCheckedOutESet = isCheckedOutESet;
    isCheckedOut = IS_CHECKED_OUT_EDEFAULT;
    isCheckedOutESet = false;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.UNSET, VersionPackage.VERSION__IS_CHECKED_OUT, oldIsCheckedOut,
          IS_CHECKED_OUT_EDEFAULT, oldIsCheckedOutESet));
    }
  }

  /**
   * Reports whether a value was given explicitly, not the value itself: true after any
   * setIsCheckedOut call until the next unset.
   */
  public boolean isSetIsCheckedOut()
  {
    return isCheckedOutESet;
  }

  public boolean isIsExpired()
  {
    return isExpired;
  }

  /**
   * Uses the same set-state bookkeeping as setIsCheckedOut; for example, a fresh object reports
   * isSetIsExpired false, and after setIsExpired(false) it reports true while isIsExpired still
   * returns false.
   */
  public void setIsExpired(boolean newIsExpired)
  {
    boolean oldIsExpired = isExpired;
    isExpired = newIsExpired;
    boolean oldIsExpiredESet = isExpiredESet;
    isExpiredESet = true;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__IS_EXPIRED, oldIsExpired,
          isExpired, !oldIsExpiredESet));
    }
  }

  /**
   * Resets to false and clears isExpiredESet; the notification's last argument tells whether the
   * attribute was set before this call.
   */
  public void unsetIsExpired()
  {
    boolean oldIsExpired = isExpired;
    boolean oldIsExpiredESet = isExpiredESet;
    isExpired = IS_EXPIRED_EDEFAULT;
    isExpiredESet = false;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.UNSET, VersionPackage.VERSION__IS_EXPIRED, oldIsExpired,
          IS_EXPIRED_EDEFAULT, oldIsExpiredESet));
    }
  }

  public boolean isSetIsExpired()
  {
    return isExpiredESet;
  }

  public String getDocumentation()
  {
    return documentation;
  }

  public void setDocumentation(String newDocumentation)
  {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__DOCUMENTATION, oldDocumentation,
          documentation));
    }
  }

  /**
   * Returns the contained child directly; no proxy resolution is attempted for this containment.
   */
  public VersionRefDT getDerivedFrom()
  {
    return derivedFrom;
  }

  /**
   * Changes only this side of the containment and queues the SET notification into msgs instead of
   * sending it, so the caller must dispatch the returned chain; with no listeners and a null msgs
   * it returns null.
   */
  public NotificationChain basicSetDerivedFrom(VersionRefDT newDerivedFrom, NotificationChain msgs)
  {
    VersionRefDT oldDerivedFrom = derivedFrom;
    derivedFrom = newDerivedFrom;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          VersionPackage.VERSION__DERIVED_FROM, oldDerivedFrom, newDerivedFrom);
      // The first notification becomes the chain itself, and later ones are appended to it.
      if (msgs == null) msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  /**
   * When the child changes, the old one is detached through eInverseRemove and the new one
   * attached through eInverseAdd, which also takes it out of any previous container. Then the
   * field is updated and all queued notifications are dispatched together; passing the current
   * child again still fires a SET with equal old and new values.
   */
  public void setDerivedFrom(VersionRefDT newDerivedFrom)
  {
    if (newDerivedFrom != derivedFrom)
    {
      NotificationChain msgs = null;
      // The offset below EOPPOSITE_FEATURE_BASE tells the child that the link is this object's
      // containment feature rather than a reference of its own.
      if (derivedFrom != null) msgs = ((InternalEObject) derivedFrom).eInverseRemove(this,
          EOPPOSITE_FEATURE_BASE - 7, null, msgs);
      if (newDerivedFrom != null) msgs = ((InternalEObject) newDerivedFrom).eInverseAdd(this,
          EOPPOSITE_FEATURE_BASE - 7, null, msgs);
      msgs = basicSetDerivedFrom(newDerivedFrom, msgs);
      // Dispatching only after the field update means listeners already see the new child when
      // they are notified.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__DERIVED_FROM, newDerivedFrom,
          newDerivedFrom));
  }

  public String getClassID()
  {
    return classID;
  }

  /**
   * Like the other identifier setters below, this stores the string without any check and notifies
   * listeners; null is accepted and makes eIsSet report false for it.
   */
  public void setClassID(String newClassID)
  {
    String oldClassID = classID;
    classID = newClassID;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__CLASS_ID, oldClassID, classID));
    }
  }

  public String getObjectID()
  {
    return objectID;
  }

  public void setObjectID(String newObjectID)
  {
    String oldObjectID = objectID;
    objectID = newObjectID;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__OBJECT_ID, oldObjectID, objectID));
    }
  }

  public String getVersionID()
  {
    return versionID;
  }

  public void setVersionID(String newVersionID)
  {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__VERSION_ID, oldVersionID,
          versionID));
    }
  }

  public String getId()
  {
    return id;
  }

  public void setId(String newId)
  {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.VERSION__ID, oldId, id));
    }
  }

  /**
   * Runs when the derivedFrom child is detached from its own side, for example when it is moved to
   * another container. It clears the field without calling back into the child and returns any
   * queued notification for the caller to dispatch.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    switch (featureID)
    {
    case VersionPackage.VERSION__DERIVED_FROM:
      return basicSetDerivedFrom(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * resolve and coreType play no part for the features handled here, since none of them resolves
   * proxies; the two booleans are returned boxed as Boolean.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
    case VersionPackage.VERSION__CREATED_BY:
      return getCreatedBy();
    case VersionPackage.VERSION__CREATION_DATE_TIME:
      return getCreationDateTime();
    case VersionPackage.VERSION__MODIFIED_BY:
      return getModifiedBy();
    case VersionPackage.VERSION__MODIFICATION_DATE_TIME:
      return getModificationDateTime();
    case VersionPackage.VERSION__IS_CHECKED_OUT:
      return isIsCheckedOut();
    case VersionPackage.VERSION__IS_EXPIRED:
      return isIsExpired();
    case VersionPackage.VERSION__DOCUMENTATION:
      return getDocumentation();
    case VersionPackage.VERSION__DERIVED_FROM:
      return getDerivedFrom();
    case VersionPackage.VERSION__CLASS_ID:
      return getClassID();
    case VersionPackage.VERSION__OBJECT_ID:
      return getObjectID();
    case VersionPackage.VERSION__VERSION_ID:
      return getVersionID();
    case VersionPackage.VERSION__ID:
      return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Values arrive as Object and are cast to each attribute's type; booleans are unboxed from
   * Boolean, and derivedFrom goes through setDerivedFrom so both ends of the containment stay
   * consistent.
   */
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
    case VersionPackage.VERSION__CREATED_BY:
      setCreatedBy((String) newValue);
      return;
    case VersionPackage.VERSION__CREATION_DATE_TIME:
      setCreationDateTime((XMLGregorianCalendar) newValue);
      return;
    case VersionPackage.VERSION__MODIFIED_BY:
      setModifiedBy((String) newValue);
      return;
    case VersionPackage.VERSION__MODIFICATION_DATE_TIME:
      setModificationDateTime((XMLGregorianCalendar) newValue);
      return;
    case VersionPackage.VERSION__IS_CHECKED_OUT:
      setIsCheckedOut((Boolean) newValue);
      return;
    case VersionPackage.VERSION__IS_EXPIRED:
      setIsExpired((Boolean) newValue);
      return;
    case VersionPackage.VERSION__DOCUMENTATION:
      setDocumentation((String) newValue);
      return;
    case VersionPackage.VERSION__DERIVED_FROM:
      setDerivedFrom((VersionRefDT) newValue);
      return;
    case VersionPackage.VERSION__CLASS_ID:
      setClassID((String) newValue);
      return;
    case VersionPackage.VERSION__OBJECT_ID:
      setObjectID((String) newValue);
      return;
    case VersionPackage.VERSION__VERSION_ID:
      setVersionID((String) newValue);
      return;
    case VersionPackage.VERSION__ID:
      setId((String) newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Each feature except the two booleans is reset by setting its null default, which sends a SET
   * rather than an UNSET notification; the booleans use their unset methods so their set flags are
   * cleared as well.
   */
  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
    case VersionPackage.VERSION__CREATED_BY:
      setCreatedBy(CREATED_BY_EDEFAULT);
      return;
    case VersionPackage.VERSION__CREATION_DATE_TIME:
      setCreationDateTime(CREATION_DATE_TIME_EDEFAULT);
      return;
    case VersionPackage.VERSION__MODIFIED_BY:
      setModifiedBy(MODIFIED_BY_EDEFAULT);
      return;
    case VersionPackage.VERSION__MODIFICATION_DATE_TIME:
      setModificationDateTime(MODIFICATION_DATE_TIME_EDEFAULT);
      return;
    case VersionPackage.VERSION__IS_CHECKED_OUT:
      unsetIsCheckedOut();
      return;
    case VersionPackage.VERSION__IS_EXPIRED:
      unsetIsExpired();
      return;
    case VersionPackage.VERSION__DOCUMENTATION:
      setDocumentation(DOCUMENTATION_EDEFAULT);
      return;
    case VersionPackage.VERSION__DERIVED_FROM:
      // Setting null detaches the current child through eInverseRemove before the field is
      // cleared.
      setDerivedFrom((VersionRefDT) null);
      return;
    case VersionPackage.VERSION__CLASS_ID:
      setClassID(CLASS_ID_EDEFAULT);
      return;
    case VersionPackage.VERSION__OBJECT_ID:
      setObjectID(OBJECT_ID_EDEFAULT);
      return;
    case VersionPackage.VERSION__VERSION_ID:
      setVersionID(VERSION_ID_EDEFAULT);
      return;
    case VersionPackage.VERSION__ID:
      setId(ID_EDEFAULT);
      return;
    }
    super.eUnset(featureID);
  }

  /**
   * For the null-default attributes a feature counts as set exactly when its field is non-null;
   * for the two booleans only the ESet flag counts, whatever their value.
   */
  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
    case VersionPackage.VERSION__CREATED_BY:
      // Because CREATED_BY_EDEFAULT is null only the first branch applies, so an empty string ""
      // still counts as set.
      return CREATED_BY_EDEFAULT == null ? createdBy != null : !CREATED_BY_EDEFAULT.equals(createdBy);
    case VersionPackage.VERSION__CREATION_DATE_TIME:
      return CREATION_DATE_TIME_EDEFAULT == null ? creationDateTime != null : !CREATION_DATE_TIME_EDEFAULT
          .equals(creationDateTime);
    case VersionPackage.VERSION__MODIFIED_BY:
      return MODIFIED_BY_EDEFAULT == null ? modifiedBy != null : !MODIFIED_BY_EDEFAULT.equals(modifiedBy);
    case VersionPackage.VERSION__MODIFICATION_DATE_TIME:
      return MODIFICATION_DATE_TIME_EDEFAULT == null ? modificationDateTime != null : !MODIFICATION_DATE_TIME_EDEFAULT
          .equals(modificationDateTime);
    case VersionPackage.VERSION__IS_CHECKED_OUT:
      return isSetIsCheckedOut();
    case VersionPackage.VERSION__IS_EXPIRED:
      return isSetIsExpired();
    case VersionPackage.VERSION__DOCUMENTATION:
      return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
    case VersionPackage.VERSION__DERIVED_FROM:
      return derivedFrom != null;
    case VersionPackage.VERSION__CLASS_ID:
      return CLASS_ID_EDEFAULT == null ? classID != null : !CLASS_ID_EDEFAULT.equals(classID);
    case VersionPackage.VERSION__OBJECT_ID:
      return OBJECT_ID_EDEFAULT == null ? objectID != null : !OBJECT_ID_EDEFAULT.equals(objectID);
    case VersionPackage.VERSION__VERSION_ID:
      return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
    case VersionPackage.VERSION__ID:
      return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  /**
   * A proxy prints only the superclass form; otherwise each attribute is appended in declaration
   * order, and derivedFrom is left out.
   */
  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (createdBy: ");
    result.append(createdBy);
    result.append(", creationDateTime: ");
    result.append(creationDateTime);
    result.append(", modifiedBy: ");
    result.append(modifiedBy);
    result.append(", modificationDateTime: ");
    result.append(modificationDateTime);
    result.append(", isCheckedOut: ");
    // An unset boolean prints as <unset> rather than false, which separates the default from an
    // explicitly set false.
    if (isCheckedOutESet) result.append(isCheckedOut);
    else
      result.append("<unset>");
    result.append(", isExpired: ");
    if (isExpiredESet) result.append(isExpired);
    else
      result.append("<unset>");
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", classID: ");
    result.append(classID);
    result.append(", objectID: ");
    result.append(objectID);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} // VersionImpl
