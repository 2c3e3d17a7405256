/*
 * Models one attribute pairing within a relationship implementation: a from holder and a to
 * holder, each pointing at an AttributeImplementation, plus documentation, a version ID string, a
 * Version object and an id. The from, to and version objects are contained by this object. Their
 * setters detach the previous child, attach the new one with this object as its container, update
 * the field, and only then dispatch the collected notifications as one chain. The basicSet methods
 * perform just the field update and append a notification to a chain the caller must dispatch;
 * eInverseRemove relies on them when a child is taken away. getReferredFrom and getReferredTo
 * reach through the holders to the attributes they point at.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>RelationshipImplementationAttribute</b></em>'.
 */
public class RelationshipImplementationAttributeImpl extends EModelObjectImpl implements RelationshipImplementationAttribute {

  /**
   * Contained holder for the source attribute. setFrom keeps the holder's container link in step
   * with this field.
   */
  protected AttributeImplementationRefDT from;

  /**
   * Contained holder for the target attribute, handled the same way as from.
   */
  protected AttributeImplementationRefDT to;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  /**
   * Plain string, null until set. eIsSet counts any non-null value as set.
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * Plain string that is set independently of the version object below. Neither setter updates the
   * other field.
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained Version object. Its container link is managed by setVersion.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * Plain string, null by default. eIsSet counts any non-null value as set.
   */
  protected String id = ID_EDEFAULT;

  protected RelationshipImplementationAttributeImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE;
  }

  public AttributeImplementationRefDT getFrom() {
    return from;
  }

  /**
   * Updates the field without touching the holder's container link. The notification is appended
   * to msgs, or becomes the chain when msgs is null, and the caller must dispatch the result.
   */
  public NotificationChain basicSetFrom(AttributeImplementationRefDT newFrom, NotificationChain msgs) {
    AttributeImplementationRefDT oldFrom = from;
    from = newFrom;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM, oldFrom, newFrom);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setFrom(AttributeImplementationRefDT newFrom) {
    // Compares by identity. Setting the same holder again skips the container work and sends only
    // a notification whose old and new values are equal.
    if (newFrom != from) {
      NotificationChain msgs = null;
      // Detaches the old holder first, so it no longer names this object as its container.
      if (from != null)
        msgs = ((InternalEObject)from).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM, null, msgs);
      // Attaching makes this object the holder's container. EMF first removes the holder from any
      // previous container, which calls that container's eInverseRemove.
      if (newFrom != null)
        msgs = ((InternalEObject)newFrom).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM, null, msgs);
      // The field is updated last, so the notifications dispatched below see the final state.
      msgs = basicSetFrom(newFrom, msgs);
      // Sends every gathered notification at once. msgs is null when no adapter needed notifying.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM, newFrom, newFrom));
  }

  public AttributeImplementationRefDT getTo() {
    return to;
  }

  /**
   * Same as basicSetFrom but for the to slot. It leaves container links alone and returns the
   * chain for the caller to dispatch.
   */
  public NotificationChain basicSetTo(AttributeImplementationRefDT newTo, NotificationChain msgs) {
    AttributeImplementationRefDT oldTo = to;
    to = newTo;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO, oldTo, newTo);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setTo(AttributeImplementationRefDT newTo) {
    // Same identity check and steps as setFrom: detach the old holder, attach the new one, set the
    // field, then dispatch.
    if (newTo != to) {
      NotificationChain msgs = null;
      if (to != null)
        msgs = ((InternalEObject)to).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO, null, msgs);
      if (newTo != null)
        msgs = ((InternalEObject)newTo).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO, null, msgs);
      msgs = basicSetTo(newTo, msgs);
      // Dispatches the detach, attach and set notifications together, after the field holds the
      // new holder.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO, newTo, newTo));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Field-only update of the version slot, returning the notification chain for the caller to
   * dispatch.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Same container protocol as setFrom. The old Version loses this object as its container
    // before the new one gains it.
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      // Nothing is dispatched until the version field holds the new object.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID, oldId, id));
  }

  /**
   * Returns null when there is no from holder. Otherwise it returns whatever the holder's getIdref
   * gives.
   */
  public AttributeImplementation getReferredFrom() {
    if (from != null)
      return from.getIdref();
    return null;
  }

  /**
   * Returns null when there is no to holder. Otherwise it delegates to that holder's getIdref.
   */
  public AttributeImplementation getReferredTo() {
    if (to != null)
      return to.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Runs when a contained child leaves this object, for example when it is moved into another
    // container. The slot is cleared through basicSet, so the child is not detached a second time.
    // Other IDs go to the superclass.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM:
        return basicSetFrom(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO:
        return basicSetTo(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // The resolve flag is not used: all six features are returned as stored.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM:
        return getFrom();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO:
        return getTo();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID:
        return getVersionID();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION:
        return getVersion();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM:
        // The cast throws ClassCastException for an object of the wrong type, before any state
        // changes.
        setFrom((AttributeImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO:
        setTo((AttributeImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM:
        // Unsetting goes through setFrom, so the old holder also loses its container link and the
        // change is notified.
        setFrom((AttributeImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO:
        setTo((AttributeImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION:
        // Stores null through setVersion, which detaches the current Version from this container.
        setVersion((Version)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__FROM:
        // Each reference feature counts as set whenever it is non-null.
        return from != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__TO:
        return to != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__DOCUMENTATION:
        // With a null default this is documentation != null. For example, "" is set.
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__VERSION:
        return version != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only its base text.
    if (eIsProxy()) return super.toString();

    // For example, documentation "d", versionID "2" and id null append " (documentation: d,
    // versionID: 2, id: null)". The from, to and version objects are not printed.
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

} //RelationshipImplementationAttributeImpl
