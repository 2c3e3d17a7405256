/*
 * Stores, as an EMF model object, name, description, documentation, version ID and id strings, a
 * long position with a separate set flag, and two contained children, an AttributeRefDT and a
 * Version. Plain setters assign the field and send a SET notification only when listeners are
 * attached. The child setters detach the old child with eInverseRemove, attach the new one with
 * eInverseAdd, store it through basicSetX and dispatch the gathered notifications together. The
 * reflective eGet, eSet, eUnset and eIsSet map package feature IDs onto these accessors, and
 * eInverseRemove clears a child field when the other end breaks the link.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>AttributeRelationship</b></em>'.
 */
public class AttributeRelationshipImpl extends EModelObjectImpl implements AttributeRelationship {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  protected String name = NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
   */
  protected static final long POSITION_EDEFAULT = 0L;

  /**
   * The default is 0, so the value alone cannot show whether a position was given; positionESet
   * records that, and isSetPosition, eIsSet and toString read the flag rather than the value.
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * Whether position has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean positionESet;

  /**
   * Contained AttributeRefDT child; change it through setAttribute so the child's container link
   * follows, or through basicSetAttribute only when that link is already handled.
   */
  protected AttributeRefDT attribute;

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
   * Contained Version child, kept in step the same way through setVersion and basicSetVersion.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected AttributeRelationshipImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // Ties this object to the ATTRIBUTE_RELATIONSHIP metaclass, whose feature ID constants the
    // switch statements below dispatch on.
    return BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE_RELATIONSHIP;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DESCRIPTION, oldDescription, description));
  }

  public long getPosition() {
    return position;
  }

  /**
   * Marks position as set even when the new value equals the default: on a fresh object
   * setPosition(0) leaves the value at 0 but turns the flag on, and the notification's last
   * argument is true because the flag was off before.
   */
  public void setPosition(long newPosition) {
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION, oldPosition, position, !oldPositionESet));
  }

  /**
   * Restores 0 and clears the flag; the UNSET notification's last argument is the old flag, so
   * unsetting a position that was never set reports no change of set state.
   */
  public void unsetPosition() {
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  public boolean isSetPosition() {
    return positionESet;
  }

  public AttributeRefDT getAttribute() {
    return attribute;
  }

  /**
   * Assigns the field without touching the child's container link and queues the notification on
   * msgs, starting a new chain when msgs is null, instead of sending it, so the caller must
   * dispatch; setAttribute and eInverseRemove both rely on this.
   */
  public NotificationChain basicSetAttribute(AttributeRefDT newAttribute, NotificationChain msgs) {
    AttributeRefDT oldAttribute = attribute;
    attribute = newAttribute;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE, oldAttribute, newAttribute);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setAttribute(AttributeRefDT newAttribute) {
    // Only a different object triggers detach and attach; setting the current child again, null
    // included, just sends a SET notification whose old and new values are equal.
    if (newAttribute != attribute) {
      NotificationChain msgs = null;
      // The old child is detached before the new one is attached, and the field is assigned last;
      // all notifications gathered along the way go out in one dispatch after the field holds the
      // new child.
      if (attribute != null)
        msgs = ((InternalEObject)attribute).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE, null, msgs);
      if (newAttribute != null)
        msgs = ((InternalEObject)newAttribute).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE, null, msgs);
      msgs = basicSetAttribute(newAttribute, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE, newAttribute, newAttribute));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Same queuing contract as basicSetAttribute, for the Version child.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Follows the same detach, attach, assign and dispatch order as setAttribute.
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ID, oldId, id));
  }

  /**
   * Follows the AttributeRefDT's getIdref, which in AttributeRefDTImpl resolves a proxy on read;
   * returns null both when no attribute child is set and when that child's idref is null.
   */
  public Attribute getReferredAttribute() {
    if (attribute != null)
      return attribute.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Reached when the other end breaks the link, for example when the child is given another
    // container; it clears only this side through basicSetX, avoiding a second inverse call, and
    // adds its notification to msgs for the caller to dispatch.
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE:
        return basicSetAttribute(null, msgs);
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
        return getName();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DESCRIPTION:
        return getDescription();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION:
        // Boxed to Long by autoboxing, the type eSet casts back from.
        return getPosition();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE:
        // The resolve flag is not consulted for either child; the stored objects are returned.
        return getAttribute();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION_ID:
        return getVersionID();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION:
        return getVersion();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ID:
        return getId();
    }
    // Feature IDs not handled here fall through to the superclass.
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
        setName((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION:
        // Expects a Long: an Integer fails the cast and null fails at longValue.
        setPosition(((Long)newValue).longValue());
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE:
        // Routed through setAttribute, so a reflective set also moves the child's container link.
        setAttribute((AttributeRefDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION:
        // Position is the only feature reset with an unset method, which also clears its flag; the
        // string features are set back to null and send SET notifications instead.
        unsetPosition();
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE:
        // Null goes through setAttribute, so the current child is detached as well as dropped.
        setAttribute((AttributeRefDT)null);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION:
        setVersion((Version)null);
        return;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
        // With null defaults each string feature counts as set exactly when it is non-null, so an
        // empty string is set.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__POSITION:
        // Reads the flag, not the value: a position explicitly set to 0 counts as set, one never
        // set does not.
        return isSetPosition();
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ATTRIBUTE:
        // The child references count as set whenever they are non-null.
        return attribute != null;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__VERSION:
        return version != null;
      case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", position: ");
    // Prints <unset> when the flag is clear, even though the field then holds 0; the attribute and
    // version children are never printed.
    if (positionESet) result.append(position); else result.append("<unset>");
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //AttributeRelationshipImpl
