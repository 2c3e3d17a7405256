/*
 * Holds one relationship implementation as an EMF model object: four string attributes, a
 * containment list of attribute objects, and five single-valued references that each hold a
 * contained child. The typed getters and setters keep all state in fields. The reflective eGet,
 * eSet, eUnset and eIsSet switch on the package's feature IDs and route back to those same
 * accessors, so both paths produce the same notifications and the same container links. For each
 * single child, setX detaches the old child and attaches the new one, then calls basicSetX to
 * store the field and queue a SET notification, and dispatches the whole chain once at the end.
 * The getReferred helpers follow the reference wrappers to their targets, and
 * isProtectedRelationship builds on the relationship helper.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>RelationshipImplementation</b></em>'.
 */
public class RelationshipImplementationImpl extends EModelObjectImpl implements RelationshipImplementation {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * Plain attribute with no container bookkeeping; because its default is null, eIsSet treats any
   * non-null value, even an empty string, as set.
   */
  protected String name = NAME_EDEFAULT;

  /**
   * Contained wrapper whose idref names the implemented relationship; getReferredRelationship
   * reads through it, and isProtectedRelationship depends on both the wrapper and its target being
   * present.
   */
  protected RelationshipRefDT relationship;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * Stays null until getRelationshipImplementationAttribute first runs, so code touching the field
   * directly, as eIsSet does, must check for null before calling isEmpty.
   */
  protected EList<RelationshipImplementationAttribute> relationshipImplementationAttribute;

  /**
   * Contained wrapper read through by getReferredToBusinessInterfaceImplementation; replacing it
   * detaches the previous wrapper from this object.
   */
  protected BusinessInterfaceImplementationRefDT toBusinessInterfaceImplementation;

  /**
   * Contained wrapper read through by getReferredToComponentImplementation, handled the same way
   * as the other wrappers.
   */
  protected ComponentImplementationRefDT toComponentImplementation;

  /**
   * Held directly rather than through a wrapper, yet setComponentImplementation still attaches it
   * with this object as its container, exactly like the wrapper references.
   */
  protected ComponentImplementation componentImplementation;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * Plain string kept separately from the version reference below; setVersionID and setVersion
   * change one field each and do not update the other.
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained child set through the same detach, attach and notify steps as the other
   * single-valued references.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * Only subclasses and classes in this package can call it; afterwards every string field and
   * reference is null and the attribute list has not been created.
   */
  protected RelationshipImplementationImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // Supplies the metaclass whose feature IDs the reflective switches below rely on, so each case
    // constant must belong to this same class.
    return BusinessinterfaceimplementationPackage.Literals.RELATIONSHIP_IMPLEMENTATION;
  }

  public String getName() {
    return name;
  }

  /**
   * Assigns before notifying, so listeners that call getName see the new value; no equality check
   * is made, so setting the same string again still sends a SET notification with equal old and
   * new values.
   */
  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME, oldName, name));
  }

  public RelationshipRefDT getRelationship() {
    return relationship;
  }

  /**
   * Low-level half of the setter: swaps the field without touching container links and, only when
   * listeners exist, adds a SET notification to msgs, creating the chain when msgs is null. The
   * caller must dispatch the returned chain; eInverseRemove also calls this with null to clear the
   * field.
   */
  public NotificationChain basicSetRelationship(RelationshipRefDT newRelationship, NotificationChain msgs) {
    RelationshipRefDT oldRelationship = relationship;
    relationship = newRelationship;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP, oldRelationship, newRelationship);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setRelationship(RelationshipRefDT newRelationship) {
    // Compares by identity, so an equal but distinct wrapper still counts as a change and goes
    // through the detach and attach steps; passing the object already held falls to the else
    // branch, which only sends a SET notification with equal old and new values.
    if (newRelationship != relationship) {
      NotificationChain msgs = null;
      // The old child is first told it no longer has this object as container, then the new child
      // is attached to it; both calls may append their own notifications to msgs.
      if (relationship != null)
        msgs = ((InternalEObject)relationship).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP, null, msgs);
      if (newRelationship != null)
        msgs = ((InternalEObject)newRelationship).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP, null, msgs);
      // The field is swapped only after both inverse calls, so every collected notification, this
      // object's SET included, goes out together in one dispatch.
      msgs = basicSetRelationship(newRelationship, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP, newRelationship, newRelationship));
  }

  /**
   * Returns the stored text as it is; null means the attribute was never set or has been unset.
   */
  public String getDocumentation() {
    return documentation;
  }

  /**
   * Same notify-after-assign pattern as setName, again without an equality check.
   */
  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION, oldDocumentation, documentation));
  }

  /**
   * EObjectContainmentEList makes each added attribute a child of this object and removes that
   * link when the entry is removed; the feature ID lets the list report its changes as this
   * object's feature.
   */
  public EList<RelationshipImplementationAttribute> getRelationshipImplementationAttribute() {
    if (relationshipImplementationAttribute == null) {
      relationshipImplementationAttribute = new EObjectContainmentEList<RelationshipImplementationAttribute>(RelationshipImplementationAttribute.class, this, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE);
    }
    return relationshipImplementationAttribute;
  }

  public BusinessInterfaceImplementationRefDT getToBusinessInterfaceImplementation() {
    return toBusinessInterfaceImplementation;
  }

  /**
   * Same role as basicSetRelationship for the business interface implementation wrapper: it stores
   * the field and queues the notification, but leaves container links to the caller.
   */
  public NotificationChain basicSetToBusinessInterfaceImplementation(BusinessInterfaceImplementationRefDT newToBusinessInterfaceImplementation, NotificationChain msgs) {
    BusinessInterfaceImplementationRefDT oldToBusinessInterfaceImplementation = toBusinessInterfaceImplementation;
    toBusinessInterfaceImplementation = newToBusinessInterfaceImplementation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION, oldToBusinessInterfaceImplementation, newToBusinessInterfaceImplementation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Follows setRelationship step by step: identity check, detach the old wrapper, attach the new
   * one, store, then dispatch once.
   */
  public void setToBusinessInterfaceImplementation(BusinessInterfaceImplementationRefDT newToBusinessInterfaceImplementation) {
    if (newToBusinessInterfaceImplementation != toBusinessInterfaceImplementation) {
      NotificationChain msgs = null;
      if (toBusinessInterfaceImplementation != null)
        msgs = ((InternalEObject)toBusinessInterfaceImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION, null, msgs);
      if (newToBusinessInterfaceImplementation != null)
        msgs = ((InternalEObject)newToBusinessInterfaceImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION, null, msgs);
      msgs = basicSetToBusinessInterfaceImplementation(newToBusinessInterfaceImplementation, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION, newToBusinessInterfaceImplementation, newToBusinessInterfaceImplementation));
  }

  public ComponentImplementationRefDT getToComponentImplementation() {
    return toComponentImplementation;
  }

  /**
   * Stores the component implementation wrapper and queues its SET notification without container
   * bookkeeping; used by the setter below and by eInverseRemove.
   */
  public NotificationChain basicSetToComponentImplementation(ComponentImplementationRefDT newToComponentImplementation, NotificationChain msgs) {
    ComponentImplementationRefDT oldToComponentImplementation = toComponentImplementation;
    toComponentImplementation = newToComponentImplementation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION, oldToComponentImplementation, newToComponentImplementation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same detach, attach and single dispatch sequence as the other wrapper setters; setting null
   * just detaches the current wrapper.
   */
  public void setToComponentImplementation(ComponentImplementationRefDT newToComponentImplementation) {
    if (newToComponentImplementation != toComponentImplementation) {
      NotificationChain msgs = null;
      if (toComponentImplementation != null)
        msgs = ((InternalEObject)toComponentImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION, null, msgs);
      if (newToComponentImplementation != null)
        msgs = ((InternalEObject)newToComponentImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION, null, msgs);
      msgs = basicSetToComponentImplementation(newToComponentImplementation, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION, newToComponentImplementation, newToComponentImplementation));
  }

  public ComponentImplementation getComponentImplementation() {
    return componentImplementation;
  }

  /**
   * Stores the directly held component implementation and queues its notification; the caller
   * handles container links and dispatch.
   */
  public NotificationChain basicSetComponentImplementation(ComponentImplementation newComponentImplementation, NotificationChain msgs) {
    ComponentImplementation oldComponentImplementation = componentImplementation;
    componentImplementation = newComponentImplementation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION, oldComponentImplementation, newComponentImplementation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Even without a wrapper this reference is contained, so setting a new object makes this one its
   * container and frees the previous one.
   */
  public void setComponentImplementation(ComponentImplementation newComponentImplementation) {
    if (newComponentImplementation != componentImplementation) {
      NotificationChain msgs = null;
      if (componentImplementation != null)
        msgs = ((InternalEObject)componentImplementation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION, null, msgs);
      if (newComponentImplementation != null)
        msgs = ((InternalEObject)newComponentImplementation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION, null, msgs);
      msgs = basicSetComponentImplementation(newComponentImplementation, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION, newComponentImplementation, newComponentImplementation));
  }

  public String getVersionID() {
    return versionID;
  }

  /**
   * Updates only the string; the version reference is left untouched.
   */
  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Stores the version child and queues its notification; eInverseRemove calls it with null when
   * the child leaves this object.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same identity check and detach, attach and dispatch sequence as the other child setters.
   */
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  /**
   * Notifies on every call, even when the id is unchanged; eIsSet counts any non-null id as set.
   */
  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__ID, oldId, id));
  }

  /**
   * Returns null in two cases: there is no wrapper, or the wrapper's idref gives null. For
   * example, a wrapper that was created but never given an idref yields null, which
   * isProtectedRelationship then reads as protected.
   */
  public Relationship getReferredRelationship() {
    if (relationship != null)
      return relationship.getIdref();
    return null;
  }

  /**
   * Same two null cases as getReferredRelationship, applied to the business interface
   * implementation wrapper.
   */
  public BusinessInterfaceImplementation getReferredToBusinessInterfaceImplementation() {
    if (toBusinessInterfaceImplementation != null)
      return toBusinessInterfaceImplementation.getIdref();
    return null;
  }

  /**
   * Same two null cases, applied to the component implementation wrapper.
   */
  public ComponentImplementation getReferredToComponentImplementation() {
    if (toComponentImplementation != null)
      return toComponentImplementation.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Runs when a child leaves this object through the EMF container protocol. Single-valued
    // children are cleared with basicSet and null, so no further inverse calls start and the
    // notification joins msgs; list entries leave through basicRemove for the same reason.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
        return basicSetRelationship(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
        return ((InternalEList<?>)getRelationshipImplementationAttribute()).basicRemove(otherEnd, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
        return basicSetToBusinessInterfaceImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
        return basicSetToComponentImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION:
        return basicSetComponentImplementation(null, msgs);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION:
        return basicSetVersion(null, msgs);
    }
    // Feature IDs not handled here go to the superclass unchanged.
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // The resolve flag is not used by any case here, because every feature is read through its
    // plain getter; the list case also creates the list if it does not exist yet.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
        return getName();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
        return getRelationship();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
        return getRelationshipImplementationAttribute();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
        return getToBusinessInterfaceImplementation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
        return getToComponentImplementation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION:
        return getComponentImplementation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION_ID:
        return getVersionID();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION:
        return getVersion();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__ID:
        return getId();
    }
    // Unknown feature IDs fall through to the superclass.
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    // Routes to the typed setters, so reflective edits keep the container links and notifications;
    // a value of the wrong type fails with ClassCastException at the cast.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
        setName((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
        setRelationship((RelationshipRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
        // Replaces the whole list: clear first, then addAll, and newValue must be a Collection of
        // attributes. For example, setting [a, b] on a list holding [c] leaves [a, b] and removes
        // c from this container.
        getRelationshipImplementationAttribute().clear();
        getRelationshipImplementationAttribute().addAll((Collection<? extends RelationshipImplementationAttribute>)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
        setToBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
        setToComponentImplementation((ComponentImplementationRefDT)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION:
        setComponentImplementation((ComponentImplementation)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__ID:
        setId((String)newValue);
        return;
    }
    // Unknown feature IDs go to the superclass.
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    // Resets through the setters, so unsetting a child reference detaches it just as setting null
    // does; for the list, unset means cleared, not dropped back to null.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
        setRelationship((RelationshipRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
        getRelationshipImplementationAttribute().clear();
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
        setToBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
        setToComponentImplementation((ComponentImplementationRefDT)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION:
        setComponentImplementation((ComponentImplementation)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION:
        setVersion((Version)null);
        return;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__ID:
        setId(ID_EDEFAULT);
        return;
    }
    // Feature IDs not handled here are reset by the superclass.
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    // String features count as set when they differ from their null default, references when they
    // are non-null, and the list only when it exists and has entries, so an emptied list reads as
    // unset, matching eUnset.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP:
        return relationship != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
        return relationshipImplementationAttribute != null && !relationshipImplementationAttribute.isEmpty();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_BUSINESS_INTERFACE_IMPLEMENTATION:
        return toBusinessInterfaceImplementation != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__TO_COMPONENT_IMPLEMENTATION:
        return toComponentImplementation != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__COMPONENT_IMPLEMENTATION:
        return componentImplementation != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__VERSION:
        return version != null;
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    // Feature IDs not handled here are answered by the superclass.
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy gets only the superclass text; otherwise the four string attributes are appended in
    // brackets after it, e.g. " (name: n, documentation: null, versionID: null, id: 7)", and
    // references are left out.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }


  /**
   * A relationship implementation is protected when it implements no relationship of the BID,
   * like MethodImplementationImpl.isProtectedMethod.
   */
  public boolean isProtectedRelationship() {
    // True both when no relationship wrapper is present and when the wrapper's idref gives null.
    return getReferredRelationship() == null;
  }

} //RelationshipImplementationImpl
