/*
 * Holds one label of the version model: string and calendar attributes, a single contained
 * ReleaseRefDT, and two containment lists, one of nested labels and one of versions. Typed getters
 * and setters keep the fields and send a SET notification when adapters are listening. The
 * reflective eGet, eSet, eUnset and eIsSet methods map a VersionPackage feature ID onto those same
 * accessors and pass any other ID to EModelObjectImpl. eInverseRemove is the hook EMF calls when a
 * contained child leaves this label, and toString prints the attributes but none of the
 * references.
 */
package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.version.Label;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;

import java.util.Collection;

import javax.xml.datatype.XMLGregorianCalendar;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Label</b></em>'.
 */
public class LabelImpl extends EModelObjectImpl implements Label {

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
   * The default value of the '{@link #getCreatedBy() <em>CreatedBy</em>}' attribute.
   */
  protected static final String CREATED_BY_EDEFAULT = null;

  protected String createdBy = CREATED_BY_EDEFAULT;

  /**
   * The default value of the '{@link #getCreationDateTime() <em>CreationDateTime</em>}' attribute.
   */
  protected static final XMLGregorianCalendar CREATION_DATE_TIME_EDEFAULT = null;

  protected XMLGregorianCalendar creationDateTime = CREATION_DATE_TIME_EDEFAULT;

  /**
   * Contained, not merely referenced: setRelease makes this label the container of the
   * ReleaseRefDT, so one ReleaseRefDT sits under at most one label at a time.
   */
  protected ReleaseRefDT release;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * Stays null until getDependentLabels first runs; eIsSet treats a null list the same as an empty
   * one.
   */
  protected EList<Label> dependentLabels;

  /**
   * Created lazily by getVersion, like dependentLabels, and unset while null or empty.
   */
  protected EList<Version> version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected LabelImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // The EClass returned here is what the VersionPackage.LABEL__ feature IDs in the switch
    // statements below are numbered against.
    return VersionPackage.Literals.LABEL;
  }

  public String getName() {
    return name;
  }

  /**
   * No equality check: setting the same name again still sends a SET event. The event is built
   * only when eNotificationRequired says an adapter is listening, and the old value is kept first
   * so the event carries both values.
   */
  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__DESCRIPTION, oldDescription, description));
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String newCreatedBy) {
    String oldCreatedBy = createdBy;
    createdBy = newCreatedBy;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__CREATED_BY, oldCreatedBy, createdBy));
  }

  public XMLGregorianCalendar getCreationDateTime() {
    return creationDateTime;
  }

  public void setCreationDateTime(XMLGregorianCalendar newCreationDateTime) {
    XMLGregorianCalendar oldCreationDateTime = creationDateTime;
    creationDateTime = newCreationDateTime;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__CREATION_DATE_TIME, oldCreationDateTime, creationDateTime));
  }

  public ReleaseRefDT getRelease() {
    return release;
  }

  /**
   * Swaps the field and adds the SET event to the chain instead of sending it, so setRelease can
   * dispatch it together with the container-change events. It does no container bookkeeping
   * itself, which is why eInverseRemove can call it without looping back into the child.
   */
  public NotificationChain basicSetRelease(ReleaseRefDT newRelease, NotificationChain msgs) {
    ReleaseRefDT oldRelease = release;
    release = newRelease;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__RELEASE, oldRelease, newRelease);
      // With no chain yet, this notification itself becomes the chain; otherwise it is appended to
      // the existing one.
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setRelease(ReleaseRefDT newRelease) {
    // Identity, not equals, decides the path. A different object takes the containment path below.
    // The same object, including null onto null, skips it and sends only a SET event whose old and
    // new values are equal.
    if (newRelease != release) {
      NotificationChain msgs = null;
      // Detaches the old ReleaseRefDT so it no longer has this label as its container.
      if (release != null)
        msgs = ((InternalEObject)release).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - VersionPackage.LABEL__RELEASE, null, msgs);
      // eInverseAdd makes this label the new container, and EMF first takes the object out of any
      // earlier container. Example: moving label A's ReleaseRefDT to label B runs A's
      // eInverseRemove, so A's release becomes null.
      if (newRelease != null)
        msgs = ((InternalEObject)newRelease).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - VersionPackage.LABEL__RELEASE, null, msgs);
      msgs = basicSetRelease(newRelease, msgs);
      // The events gathered from the old child, the new child and this label are sent together,
      // only after all fields are consistent.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__RELEASE, newRelease, newRelease));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__DOCUMENTATION, oldDocumentation, documentation));
  }

  public EList<Label> getDependentLabels() {
    if (dependentLabels == null) {
      // A containment list: adding a label makes this label its container and removes it from any
      // earlier container. Even a plain read allocates the list.
      dependentLabels = new EObjectContainmentEList<Label>(Label.class, this, VersionPackage.LABEL__DEPENDENT_LABELS);
    }
    return dependentLabels;
  }

  public EList<Version> getVersion() {
    if (version == null) {
      // Same containment behaviour as dependentLabels, for versions.
      version = new EObjectContainmentEList<Version>(Version.class, this, VersionPackage.LABEL__VERSION);
    }
    return version;
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.LABEL__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Each case drops the leaving child with the basic form, which skips the inverse call back
    // into the child. Without this, the moved object would still be held here.
    switch (featureID) {
      case VersionPackage.LABEL__RELEASE:
        // Reached when another owner takes this label's ReleaseRefDT; it clears the field and adds
        // the SET event to the chain.
        return basicSetRelease(null, msgs);
      case VersionPackage.LABEL__DEPENDENT_LABELS:
        return ((InternalEList<?>)getDependentLabels()).basicRemove(otherEnd, msgs);
      case VersionPackage.LABEL__VERSION:
        return ((InternalEList<?>)getVersion()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // resolve and coreType change nothing for these features. Lists are returned live, so changes
    // made to them by the caller act on this label.
    switch (featureID) {
      case VersionPackage.LABEL__NAME:
        return getName();
      case VersionPackage.LABEL__DESCRIPTION:
        return getDescription();
      case VersionPackage.LABEL__CREATED_BY:
        return getCreatedBy();
      case VersionPackage.LABEL__CREATION_DATE_TIME:
        return getCreationDateTime();
      case VersionPackage.LABEL__RELEASE:
        return getRelease();
      case VersionPackage.LABEL__DOCUMENTATION:
        return getDocumentation();
      case VersionPackage.LABEL__DEPENDENT_LABELS:
        return getDependentLabels();
      case VersionPackage.LABEL__VERSION:
        return getVersion();
      case VersionPackage.LABEL__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case VersionPackage.LABEL__NAME:
        setName((String)newValue);
        return;
      case VersionPackage.LABEL__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case VersionPackage.LABEL__CREATED_BY:
        setCreatedBy((String)newValue);
        return;
      case VersionPackage.LABEL__CREATION_DATE_TIME:
        setCreationDateTime((XMLGregorianCalendar)newValue);
        return;
      case VersionPackage.LABEL__RELEASE:
        setRelease((ReleaseRefDT)newValue);
        return;
      case VersionPackage.LABEL__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      // A many-valued feature is replaced, not merged: clear, then addAll. newValue must be a
      // Collection, or the cast fails. Passing getDependentLabels() itself leaves the list empty,
      // because clear runs before addAll reads it.
      case VersionPackage.LABEL__DEPENDENT_LABELS:
        getDependentLabels().clear();
        getDependentLabels().addAll((Collection<? extends Label>)newValue);
        return;
      case VersionPackage.LABEL__VERSION:
        getVersion().clear();
        getVersion().addAll((Collection<? extends Version>)newValue);
        return;
      case VersionPackage.LABEL__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    // Unsetting restores the defaults: null for every attribute and for release, and an empty list
    // for each containment list. It goes through the setters, so the same notifications are sent.
    switch (featureID) {
      case VersionPackage.LABEL__NAME:
        setName(NAME_EDEFAULT);
        return;
      case VersionPackage.LABEL__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case VersionPackage.LABEL__CREATED_BY:
        setCreatedBy(CREATED_BY_EDEFAULT);
        return;
      case VersionPackage.LABEL__CREATION_DATE_TIME:
        setCreationDateTime(CREATION_DATE_TIME_EDEFAULT);
        return;
      case VersionPackage.LABEL__RELEASE:
        // Routed through setRelease so the old ReleaseRefDT is detached from this label and its
        // events are dispatched.
        setRelease((ReleaseRefDT)null);
        return;
      case VersionPackage.LABEL__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case VersionPackage.LABEL__DEPENDENT_LABELS:
        getDependentLabels().clear();
        return;
      case VersionPackage.LABEL__VERSION:
        getVersion().clear();
        return;
      case VersionPackage.LABEL__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case VersionPackage.LABEL__NAME:
        // The default is null, so the test is simply non-null: an empty-string name counts as set.
        // The equals branch applies only when the default is non-null.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case VersionPackage.LABEL__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case VersionPackage.LABEL__CREATED_BY:
        return CREATED_BY_EDEFAULT == null ? createdBy != null : !CREATED_BY_EDEFAULT.equals(createdBy);
      case VersionPackage.LABEL__CREATION_DATE_TIME:
        return CREATION_DATE_TIME_EDEFAULT == null ? creationDateTime != null : !CREATION_DATE_TIME_EDEFAULT.equals(creationDateTime);
      case VersionPackage.LABEL__RELEASE:
        // release has no default constant; it counts as set whenever the field holds any object.
        return release != null;
      case VersionPackage.LABEL__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case VersionPackage.LABEL__DEPENDENT_LABELS:
        // Set only when the list exists and holds at least one element, so a list that was read
        // but never filled counts as unset.
        return dependentLabels != null && !dependentLabels.isEmpty();
      case VersionPackage.LABEL__VERSION:
        return version != null && !version.isEmpty();
      case VersionPackage.LABEL__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    // release, dependentLabels and version are left out, and null attributes print as null.
    // Example: after the superclass text, a label with name L1 and id 7 prints " (name: L1,
    // description: null, createdBy: null, creationDateTime: null, documentation: null, id: 7)".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", createdBy: ");
    result.append(createdBy);
    result.append(", creationDateTime: ");
    result.append(creationDateTime);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //LabelImpl
