/*
 * Stores the data of one Event in the model: a name, description, documentation, version
 * identifier and id, two flags for whether the event can be received or published, and a contained
 * Version object. Each setter records the old value, writes the new one and, when the inherited
 * eNotificationRequired says listeners exist, sends an EMF notification. The name and the two
 * flags are unsettable. Each keeps a companion ESet flag, so a value explicitly set to its default
 * is told apart from one never set, and eIsSet, eUnset and toString follow those flags instead of
 * comparing values. The Version is owned by the event, so setVersion and eInverseRemove keep both
 * ends of that ownership in step.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Event</b></em>'.
 */
public class EventImpl extends EModelObjectImpl implements Event {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final EventNameDT NAME_EDEFAULT = null;

  /**
   * Null until setName is called; eIsSet and toString look at nameESet, not at this field.
   */
  protected EventNameDT name = NAME_EDEFAULT;

  /**
   * Whether name has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean nameESet;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  /**
   * Description, documentation, versionID and id are plain attributes with no ESet flag, so a null
   * value counts the same as never set.
   */
  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained child: only setVersion, basicSetVersion and eInverseRemove write it, and getVersion
   * returns it without proxy resolution.
   */
  protected Version version;

  /**
   * The default value of the '{@link #isCanBeReceived() <em>CanBeReceived</em>}' attribute.
   */
  protected static final boolean CAN_BE_RECEIVED_EDEFAULT = false;

  protected boolean canBeReceived = CAN_BE_RECEIVED_EDEFAULT;

  /**
   * Whether canBeReceived has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean canBeReceivedESet;

  /**
   * The default value of the '{@link #isCanBePublished() <em>CanBePublished</em>}' attribute.
   */
  protected static final boolean CAN_BE_PUBLISHED_EDEFAULT = false;

  protected boolean canBePublished = CAN_BE_PUBLISHED_EDEFAULT;

  /**
   * Whether canBePublished has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean canBePublishedESet;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * A new event starts with null strings, no version, both flags false and every ESet flag false.
   */
  protected EventImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // Ties this class to its EVENT metaclass, whose feature ids the reflective switches below use.
    return BusinessinterfacedefinitionPackage.Literals.EVENT;
  }

  public EventNameDT getName() {
    return name;
  }

  public void setName(EventNameDT newName) {
    EventNameDT oldName = name;
    name = newName;
    boolean oldNameESet = nameESet;
    // The flag is raised even for a null name, so setName(null) leaves isSetName true while
    // getName returns null.
    nameESet = true;
    // The final argument tells listeners whether this call changed the set state: true only for
    // the first set after creation or after an unset.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__NAME, oldName, name, !oldNameESet));
  }

  /**
   * Resets the value and clears the flag; the UNSET event carries the former flag, so listeners
   * learn whether anything had actually been set.
   */
  public void unsetName() {
    EventNameDT oldName = name;
    boolean oldNameESet = nameESet;
    name = NAME_EDEFAULT;
    nameESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.EVENT__NAME, oldName, NAME_EDEFAULT, oldNameESet));
  }

  public boolean isSetName() {
    return nameESet;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__DESCRIPTION, oldDescription, description));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Writes the field without touching the Version's container link. The SET event is appended to
   * msgs, or becomes the chain when msgs is null, and the caller must dispatch it.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Only a different object changes ownership; passing the current version again falls to the
    // else branch, which sends a SET event with equal old and new values.
    if (newVersion != version) {
      NotificationChain msgs = null;
      // The negative id, EOPPOSITE_FEATURE_BASE minus the feature, is EMF's form for a containment
      // with no opposite feature, so the old version loses this event as its container before the
      // new one gains it.
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.EVENT__VERSION, null, msgs);
      // eInverseAdd also removes the new version from any container it had before.
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.EVENT__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      // All events are gathered in one chain and dispatched together after the field is written,
      // so listeners never observe the field out of step with the container links.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__VERSION, newVersion, newVersion));
  }

  public boolean isCanBeReceived() {
    return canBeReceived;
  }

  public void setCanBeReceived(boolean newCanBeReceived) {
    boolean oldCanBeReceived = canBeReceived;
    canBeReceived = newCanBeReceived;
    boolean oldCanBeReceivedESet = canBeReceivedESet;
    // Example: setCanBeReceived(false) on a new event keeps the value false but flips
    // canBeReceivedESet to true, so eIsSet becomes true and toString prints false instead of
    // <unset>.
    canBeReceivedESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED, oldCanBeReceived, canBeReceived, !oldCanBeReceivedESet));
  }

  public void unsetCanBeReceived() {
    boolean oldCanBeReceived = canBeReceived;
    boolean oldCanBeReceivedESet = canBeReceivedESet;
    // Unset restores false, the same value a fresh object has, so only the flag shows the
    // difference.
    canBeReceived = CAN_BE_RECEIVED_EDEFAULT;
    canBeReceivedESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED, oldCanBeReceived, CAN_BE_RECEIVED_EDEFAULT, oldCanBeReceivedESet));
  }

  public boolean isSetCanBeReceived() {
    return canBeReceivedESet;
  }

  public boolean isCanBePublished() {
    return canBePublished;
  }

  public void setCanBePublished(boolean newCanBePublished) {
    boolean oldCanBePublished = canBePublished;
    canBePublished = newCanBePublished;
    boolean oldCanBePublishedESet = canBePublishedESet;
    canBePublishedESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED, oldCanBePublished, canBePublished, !oldCanBePublishedESet));
  }

  public void unsetCanBePublished() {
    boolean oldCanBePublished = canBePublished;
    boolean oldCanBePublishedESet = canBePublishedESet;
    canBePublished = CAN_BE_PUBLISHED_EDEFAULT;
    canBePublishedESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED, oldCanBePublished, CAN_BE_PUBLISHED_EDEFAULT, oldCanBePublishedESet));
  }

  public boolean isSetCanBePublished() {
    return canBePublishedESet;
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.EVENT__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Reached from the Version side when it is detached or moved elsewhere. The field is cleared
    // through basicSetVersion, so no inverse call goes back and the two ends cannot loop.
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT__NAME:
        return getName();
      case BusinessinterfacedefinitionPackage.EVENT__DESCRIPTION:
        return getDescription();
      case BusinessinterfacedefinitionPackage.EVENT__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfacedefinitionPackage.EVENT__VERSION_ID:
        return getVersionID();
      case BusinessinterfacedefinitionPackage.EVENT__VERSION:
        return getVersion();
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED:
        // The boolean flags come back autoboxed as Boolean.
        return isCanBeReceived();
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED:
        return isCanBePublished();
      case BusinessinterfacedefinitionPackage.EVENT__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    // Each case casts to the feature's type, so a value of the wrong type ends in a
    // ClassCastException.
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT__NAME:
        setName((EventNameDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED:
        // newValue must be a non-null Boolean here, since it is unboxed.
        setCanBeReceived(((Boolean)newValue).booleanValue());
        return;
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED:
        setCanBePublished(((Boolean)newValue).booleanValue());
        return;
      case BusinessinterfacedefinitionPackage.EVENT__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT__NAME:
        // Unsettable features go through their unset methods, which clear the ESet flag and send
        // UNSET; the plain attributes are just set to their null default and send SET.
        unsetName();
        return;
      case BusinessinterfacedefinitionPackage.EVENT__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      // Clearing the version goes through setVersion, so the old Version is also detached from
      // this event as its container.
      case BusinessinterfacedefinitionPackage.EVENT__VERSION:
        setVersion((Version)null);
        return;
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED:
        unsetCanBeReceived();
        return;
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED:
        unsetCanBePublished();
        return;
      case BusinessinterfacedefinitionPackage.EVENT__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.EVENT__NAME:
        return isSetName();
      case BusinessinterfacedefinitionPackage.EVENT__DESCRIPTION:
        // Plain string attributes count as set when non-null, because each default is null.
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case BusinessinterfacedefinitionPackage.EVENT__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfacedefinitionPackage.EVENT__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      // Unlike the unsettable features, the version counts as set simply when non-null.
      case BusinessinterfacedefinitionPackage.EVENT__VERSION:
        return version != null;
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_RECEIVED:
        return isSetCanBeReceived();
      case BusinessinterfacedefinitionPackage.EVENT__CAN_BE_PUBLISHED:
        return isSetCanBePublished();
      case BusinessinterfacedefinitionPackage.EVENT__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    // Unsettable features print <unset> while their flag is down; the version is left out of the
    // text.
    if (nameESet) result.append(name); else result.append("<unset>");
    result.append(", description: ");
    result.append(description);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", canBeReceived: ");
    if (canBeReceivedESet) result.append(canBeReceived); else result.append("<unset>");
    result.append(", canBePublished: ");
    if (canBePublishedESet) result.append(canBePublished); else result.append("<unset>");
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //EventImpl
