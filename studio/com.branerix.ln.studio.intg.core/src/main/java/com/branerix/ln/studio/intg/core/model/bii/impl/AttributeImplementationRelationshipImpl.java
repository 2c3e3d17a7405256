/*
 * Represents a relationship record: an ordered position, references to a component implementation,
 * an attribute implementation and a Version, plus documentation, versionID and id strings. The
 * three object references are kept in step with the referenced objects through eInverseAdd and
 * eInverseRemove. Each public setter detaches the old object, attaches the new one, stores the
 * field through a basicSet method, and then dispatches all the collected notifications as one
 * chain. When the other end detaches itself, eInverseRemove calls the same basicSet methods with
 * null, which clears the field without calling back. Position is an unsettable attribute: a
 * separate flag tells an explicit value apart from the default 1.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>AttributeImplementationRelationship</b></em>'.
 */
public class AttributeImplementationRelationshipImpl extends EModelObjectImpl implements AttributeImplementationRelationship {

  /**
   * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
   */
  protected static final long POSITION_EDEFAULT = 1L;

  /**
   * Starts at 1, and unsetPosition returns it to 1; whether that 1 was given explicitly is
   * recorded only by positionESet.
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * Whether position has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean positionESet;

  /**
   * Set through setComponentImplementation, which also updates the referenced object, or cleared
   * by eInverseRemove when that object detaches itself.
   */
  protected ComponentImplementationRefDT componentImplementation;

  /**
   * Its idref is what getReferredAttributeImplementation follows; a null here makes that method
   * return null.
   */
  protected AttributeImplementationRefDT attributeImplementation;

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
   * Maintained with the same inverse bookkeeping as the two reference fields above.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * Protected, so instances can only be created from this package or from subclasses.
   */
  protected AttributeImplementationRelationshipImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP;
  }

  public long getPosition() {
    return position;
  }

  /**
   * Marks the attribute as set even when the new value equals the default. The last notification
   * argument is true only on the first transition from unset to set: on a fresh object,
   * setPosition(1) leaves the value at 1 but still reports a set-state change.
   */
  public void setPosition(long newPosition) {
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION, oldPosition, position, !oldPositionESet));
  }

  /**
   * Restores the default 1 and clears the flag. The notification's set-change argument is the old
   * flag, so unsetting an attribute that was never set reports no set-state change.
   */
  public void unsetPosition() {
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  public boolean isSetPosition() {
    return positionESet;
  }

  public ComponentImplementationRefDT getComponentImplementation() {
    return componentImplementation;
  }

  /**
   * Only swaps the field and appends a SET notification to msgs, creating the chain if msgs is
   * null; it makes no inverse calls, so callers must have handled the other end already.
   */
  public NotificationChain basicSetComponentImplementation(ComponentImplementationRefDT newComponentImplementation, NotificationChain msgs) {
    ComponentImplementationRefDT oldComponentImplementation = componentImplementation;
    componentImplementation = newComponentImplementation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION, oldComponentImplementation, newComponentImplementation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setComponentImplementation(ComponentImplementationRefDT newComponentImplementation) {
    // The order is required: detach from the old object, attach to the new one, then store. All
    // notifications go into one chain so listeners see the change only after both ends are
    // consistent.
    if (newComponentImplementation != componentImplementation) {
      NotificationChain msgs = null;
      // The EOPPOSITE_FEATURE_BASE offset tells the old object that it is being released from this
      // object's feature, rather than from one of its own features.
      if (componentImplementation != null)
        msgs = ((InternalEObject)componentImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION, null, msgs);
      if (newComponentImplementation != null)
        msgs = ((InternalEObject)newComponentImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION, null, msgs);
      msgs = basicSetComponentImplementation(newComponentImplementation, msgs);
      // The chain stays null when nothing was reported, for example when no listener is attached.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION, newComponentImplementation, newComponentImplementation));
  }

  public AttributeImplementationRefDT getAttributeImplementation() {
    return attributeImplementation;
  }

  /**
   * Same contract as basicSetComponentImplementation: the field swap and notification collection
   * happen here, and the inverse updates are left to the caller.
   */
  public NotificationChain basicSetAttributeImplementation(AttributeImplementationRefDT newAttributeImplementation, NotificationChain msgs) {
    AttributeImplementationRefDT oldAttributeImplementation = attributeImplementation;
    attributeImplementation = newAttributeImplementation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION, oldAttributeImplementation, newAttributeImplementation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setAttributeImplementation(AttributeImplementationRefDT newAttributeImplementation) {
    // The old attribute implementation is detached before the new one is attached, and the chained
    // notifications are dispatched together at the end.
    if (newAttributeImplementation != attributeImplementation) {
      NotificationChain msgs = null;
      if (attributeImplementation != null)
        msgs = ((InternalEObject)attributeImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION, null, msgs);
      if (newAttributeImplementation != null)
        msgs = ((InternalEObject)newAttributeImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION, null, msgs);
      msgs = basicSetAttributeImplementation(newAttributeImplementation, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION, newAttributeImplementation, newAttributeImplementation));
  }

  public String getDocumentation() {
    return documentation;
  }

  /**
   * A plain attribute store with no inverse handling; null is allowed and equals the default.
   */
  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  /**
   * This string is stored independently of the version reference below; neither setter changes the
   * other.
   */
  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Same contract as the other basicSet methods: it only stores the field and collects the
   * notification for the caller to dispatch.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Follows the same detach, attach, store and dispatch sequence as the other reference setters.
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  /**
   * A plain attribute store; eIsSet treats any non-null id as set.
   */
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID, oldId, id));
  }

  /**
   * Goes through two steps: from the stored AttributeImplementationRefDT to its idref via
   * getIdref, which may resolve a proxy and fire a RESOLVE notification on that object. It returns
   * null when no attribute implementation is attached, or when the attached one has no idref.
   */
  public AttributeImplementation getReferredAttributeImplementation() {
    if (attributeImplementation != null)
      return attributeImplementation.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Called by a referenced object that is detaching itself. The field is cleared with basicSet
    // and null, and there is no inverse call back, so the two sides do not recurse into each
    // other.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION:
        return basicSetComponentImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION:
        return basicSetAttributeImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION:
        // The primitive long is auto-boxed to a Long for the reflective API.
        return getPosition();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION:
        // The resolve flag is ignored for these references because their getters return the fields
        // directly.
        return getComponentImplementation();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION:
        return getAttributeImplementation();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID:
        return getVersionID();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION:
        return getVersion();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION:
        // The cast expects a Long: a null value throws a NullPointerException when unboxed, and
        // any other type throws a ClassCastException.
        setPosition(((Long)newValue).longValue());
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION:
        setComponentImplementation((ComponentImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION:
        setAttributeImplementation((AttributeImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION:
        // Unlike the string attributes, position is reset through unsetPosition, so its set flag
        // is also cleared.
        unsetPosition();
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION:
        // Going through the public setter means the detached object also gets its inverse removal.
        setComponentImplementation((ComponentImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION:
        setAttributeImplementation((AttributeImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION:
        setVersion((Version)null);
        return;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__POSITION:
        // Uses the flag rather than comparing against the default, so an explicitly set position
        // of 1 counts as set.
        return isSetPosition();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__COMPONENT_IMPLEMENTATION:
        return componentImplementation != null;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ATTRIBUTE_IMPLEMENTATION:
        return attributeImplementation != null;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__DOCUMENTATION:
        // The default is null, so any non-null documentation counts as set.
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__VERSION:
        return version != null;
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // For a proxy only the superclass form is printed, without the attribute values.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (position: ");
    // Prints <unset> instead of the stored default 1 when position was never set explicitly, or
    // was unset again.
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

} //AttributeImplementationRelationshipImpl
