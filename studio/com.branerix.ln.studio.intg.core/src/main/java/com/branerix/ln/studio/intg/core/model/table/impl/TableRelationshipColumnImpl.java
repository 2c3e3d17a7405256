/*
 * Holds one column pair of a table relationship: a from and a to ColumnRefDT, with documentation,
 * a version ID string, a contained Version and an id. from, to and version are one-way
 * containments. Their setters detach the old child and attach the new one through eInverseRemove
 * and eInverseAdd. They then set the field through basicSet, which adds its own notification to
 * the same chain, and dispatch the chain once. String attributes are assigned directly and send a
 * single SET notification when adapters are present. The eInverseRemove override lets EMF clear a
 * field when a contained child leaves this object from elsewhere. The reflective switches route
 * feature IDs to these accessors.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>TableRelationshipColumn</b></em>'.
 */
public class TableRelationshipColumnImpl extends EModelObjectImpl implements TableRelationshipColumn {

  /**
   * Contained child: setFrom makes this object its container, and moving the child elsewhere
   * clears this field through eInverseRemove.
   */
  protected ColumnRefDT from;

  /**
   * Contained in the same way as from; from and to can hold different ColumnRefDT objects, and
   * nothing here checks them against each other.
   */
  protected ColumnRefDT to;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  /**
   * Free text; null means unset.
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * Nothing in this class keeps this string in step with the version object.
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained Version, handled like from and to.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * Null by default; eIsSet is true for any non-null value.
   */
  protected String id = ID_EDEFAULT;

  protected TableRelationshipColumnImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return TablePackage.Literals.TABLE_RELATIONSHIP_COLUMN;
  }

  public ColumnRefDT getFrom() {
    return from;
  }

  /**
   * Changes only the field; the child's container link is left alone, so outside callers should
   * use setFrom. When msgs is null, the new notification itself becomes the chain that is
   * returned, because ENotificationImpl is also a NotificationChain.
   */
  public NotificationChain basicSetFrom(ColumnRefDT newFrom, NotificationChain msgs) {
    ColumnRefDT oldFrom = from;
    from = newFrom;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM, oldFrom, newFrom);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setFrom(ColumnRefDT newFrom) {
    // Identity test. Passing the object already held (or null when the field is already null)
    // makes no inverse calls and only sends a touch notification whose old and new values are
    // equal.
    if (newFrom != from) {
      NotificationChain msgs = null;
      // The ID EOPPOSITE_FEATURE_BASE minus the feature ID marks a containment that has no
      // opposite feature on the child. Detaching the old child first puts its notification at the
      // front of the chain.
      if (from != null)
        msgs = ((InternalEObject)from).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM, null, msgs);
      // If newFrom already sits in another container, EMF removes it from there before making this
      // object its container.
      if (newFrom != null)
        msgs = ((InternalEObject)newFrom).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM, null, msgs);
      // The field is set after both inverse calls, and all collected notifications go out together
      // in one dispatch.
      msgs = basicSetFrom(newFrom, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM, newFrom, newFrom));
  }

  public ColumnRefDT getTo() {
    return to;
  }

  /**
   * Same chain pattern as basicSetFrom.
   */
  public NotificationChain basicSetTo(ColumnRefDT newTo, NotificationChain msgs) {
    ColumnRefDT oldTo = to;
    to = newTo;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__TO, oldTo, newTo);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same detach, attach, set and dispatch order as setFrom, applied to the to column.
   */
  public void setTo(ColumnRefDT newTo) {
    if (newTo != to) {
      NotificationChain msgs = null;
      if (to != null)
        msgs = ((InternalEObject)to).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__TO, null, msgs);
      if (newTo != null)
        msgs = ((InternalEObject)newTo).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__TO, null, msgs);
      msgs = basicSetTo(newTo, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__TO, newTo, newTo));
  }

  public String getDocumentation() {
    return documentation;
  }

  /**
   * Plain attribute: no inverse handling; notifies whenever listeners exist, even when the value
   * is unchanged.
   */
  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  /**
   * Assigning here leaves the version object untouched.
   */
  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Same pattern as basicSetFrom, applied to version.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * The old Version is detached before the new one is attached, as in setFrom.
   */
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  /**
   * Same plain-attribute pattern as setDocumentation.
   */
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP_COLUMN__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // EMF calls this when a child held in from, to or version leaves this container by another
    // route. basicSet clears the field without calling back into the child, which is already
    // detaching itself.
    switch (featureID) {
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
        return basicSetFrom(null, msgs);
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
        return basicSetTo(null, msgs);
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // The resolve flag is ignored: every feature here is either a containment or an attribute, so
    // there is no proxy to resolve.
    switch (featureID) {
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
        return getFrom();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
        return getTo();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION:
        return getDocumentation();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION_ID:
        return getVersionID();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION:
        return getVersion();
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
        setFrom((ColumnRefDT)newValue);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
        setTo((ColumnRefDT)newValue);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION:
        setVersion((Version)newValue);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
        // Unsetting a containment goes through setFrom, so the child is detached and its
        // notifications are sent.
        setFrom((ColumnRefDT)null);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
        setTo((ColumnRefDT)null);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION:
        setVersion((Version)null);
        return;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
        return from != null;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
        return to != null;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__DOCUMENTATION:
        // With a null default this reduces to documentation != null.
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__VERSION:
        return version != null;
      case TablePackage.TABLE_RELATIONSHIP_COLUMN__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // Only the string attributes are printed; the contained from, to and version objects are left
    // out.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //TableRelationshipColumnImpl
