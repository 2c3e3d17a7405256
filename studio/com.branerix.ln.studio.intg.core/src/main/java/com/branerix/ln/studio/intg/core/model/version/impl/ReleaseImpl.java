/*
 * Holds one release of the version model: string and calendar attributes, two long numbers major
 * and minor, and a containment list of versions. major and minor are unsettable. Each has a flag
 * beside its value, so a release whose major was set to 0 differs from one whose major was never
 * set, and eIsSet, eUnset and toString read the flag rather than the number. Setters notify
 * listening adapters and report whether the set-state changed. The reflective methods map
 * VersionPackage feature IDs onto these accessors and hand any other ID to EModelObjectImpl.
 */
package com.branerix.ln.studio.intg.core.model.version.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.version.Release;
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
 * An implementation of the model object '<em><b>Release</b></em>'.
 */
public class ReleaseImpl extends EModelObjectImpl implements Release {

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
   * The default value of the '{@link #getMajor() <em>Major</em>}' attribute.
   */
  protected static final long MAJOR_EDEFAULT = 0L;

  /**
   * Holds 0 both before any set and after unsetMajor; only majorESet tells the two apart.
   */
  protected long major = MAJOR_EDEFAULT;

  /**
   * Whether major has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean majorESet;

  /**
   * The default value of the '{@link #getMinor() <em>Minor</em>}' attribute.
   */
  protected static final long MINOR_EDEFAULT = 0L;

  /**
   * Same scheme as major: 0 by default, with minorESet carrying whether it was set.
   */
  protected long minor = MINOR_EDEFAULT;

  /**
   * Whether minor has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean minorESet;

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
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  protected EList<Version> version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected ReleaseImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return VersionPackage.Literals.RELEASE;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__DESCRIPTION, oldDescription, description));
  }

  public long getMajor() {
    return major;
  }

  /**
   * Any call marks major as set, even with the default: on a fresh release, setMajor(0) leaves the
   * number at 0 but turns isSetMajor true. The last event argument is true only on that first
   * transition, so listeners learn that the set-state changed as well as the value.
   */
  public void setMajor(long newMajor) {
    long oldMajor = major;
    major = newMajor;
    boolean oldMajorESet = majorESet;
    majorESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__MAJOR, oldMajor, major, !oldMajorESet));
  }

  /**
   * Resets both the number and the flag. The UNSET event reports a set-state change only if major
   * had been set. Example: unsetting a major that was never set sends old 0, new 0, with no
   * set-state change.
   */
  public void unsetMajor() {
    long oldMajor = major;
    boolean oldMajorESet = majorESet;
    major = MAJOR_EDEFAULT;
    majorESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, VersionPackage.RELEASE__MAJOR, oldMajor, MAJOR_EDEFAULT, oldMajorESet));
  }

  /**
   * Reads only the flag: after setMajor(5) and then unsetMajor, this returns false and getMajor
   * returns 0.
   */
  public boolean isSetMajor() {
    return majorESet;
  }

  public long getMinor() {
    return minor;
  }

  /**
   * Mirrors setMajor: any call, including setMinor(0), turns minorESet true.
   */
  public void setMinor(long newMinor) {
    long oldMinor = minor;
    minor = newMinor;
    boolean oldMinorESet = minorESet;
    minorESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__MINOR, oldMinor, minor, !oldMinorESet));
  }

  /**
   * Mirrors unsetMajor: resets minor to 0 and clears the flag, reporting a set-state change only
   * if minor had been set.
   */
  public void unsetMinor() {
    long oldMinor = minor;
    boolean oldMinorESet = minorESet;
    minor = MINOR_EDEFAULT;
    minorESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, VersionPackage.RELEASE__MINOR, oldMinor, MINOR_EDEFAULT, oldMinorESet));
  }

  public boolean isSetMinor() {
    return minorESet;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String newCreatedBy) {
    String oldCreatedBy = createdBy;
    createdBy = newCreatedBy;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__CREATED_BY, oldCreatedBy, createdBy));
  }

  public XMLGregorianCalendar getCreationDateTime() {
    return creationDateTime;
  }

  public void setCreationDateTime(XMLGregorianCalendar newCreationDateTime) {
    XMLGregorianCalendar oldCreationDateTime = creationDateTime;
    creationDateTime = newCreationDateTime;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__CREATION_DATE_TIME, oldCreationDateTime, creationDateTime));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__DOCUMENTATION, oldDocumentation, documentation));
  }

  /**
   * Containment list created on first read. Adding a version makes this release its container and
   * removes it from any earlier container.
   */
  public EList<Version> getVersion() {
    if (version == null) {
      version = new EObjectContainmentEList<Version>(Version.class, this, VersionPackage.RELEASE__VERSION);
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
      eNotify(new ENotificationImpl(this, Notification.SET, VersionPackage.RELEASE__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Only versions leave a release through this hook. Any other feature ID goes to
    // EModelObjectImpl.
    switch (featureID) {
      case VersionPackage.RELEASE__VERSION:
        return ((InternalEList<?>)getVersion()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case VersionPackage.RELEASE__NAME:
        return getName();
      case VersionPackage.RELEASE__DESCRIPTION:
        return getDescription();
      case VersionPackage.RELEASE__MAJOR:
        // The long is boxed to a Long for the reflective caller, so an unset major returns 0L
        // here; eIsSet is the way to tell unset from 0.
        return getMajor();
      case VersionPackage.RELEASE__MINOR:
        return getMinor();
      case VersionPackage.RELEASE__CREATED_BY:
        return getCreatedBy();
      case VersionPackage.RELEASE__CREATION_DATE_TIME:
        return getCreationDateTime();
      case VersionPackage.RELEASE__DOCUMENTATION:
        return getDocumentation();
      case VersionPackage.RELEASE__VERSION:
        return getVersion();
      case VersionPackage.RELEASE__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case VersionPackage.RELEASE__NAME:
        setName((String)newValue);
        return;
      case VersionPackage.RELEASE__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case VersionPackage.RELEASE__MAJOR:
        // newValue must be a non-null Long: an Integer fails the cast and null fails in longValue,
        // so a reflective caller passes 5L, not 5. Like setMajor, this marks major as set.
        setMajor(((Long)newValue).longValue());
        return;
      case VersionPackage.RELEASE__MINOR:
        setMinor(((Long)newValue).longValue());
        return;
      case VersionPackage.RELEASE__CREATED_BY:
        setCreatedBy((String)newValue);
        return;
      case VersionPackage.RELEASE__CREATION_DATE_TIME:
        setCreationDateTime((XMLGregorianCalendar)newValue);
        return;
      case VersionPackage.RELEASE__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case VersionPackage.RELEASE__VERSION:
        // Replaces rather than merges: clear, then addAll. Passing getVersion() itself leaves the
        // list empty, because clear runs first.
        getVersion().clear();
        getVersion().addAll((Collection<? extends Version>)newValue);
        return;
      case VersionPackage.RELEASE__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case VersionPackage.RELEASE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case VersionPackage.RELEASE__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case VersionPackage.RELEASE__MAJOR:
        // Goes through unsetMajor so the flag is cleared too; setMajor(MAJOR_EDEFAULT) here would
        // leave isSetMajor true.
        unsetMajor();
        return;
      case VersionPackage.RELEASE__MINOR:
        unsetMinor();
        return;
      case VersionPackage.RELEASE__CREATED_BY:
        setCreatedBy(CREATED_BY_EDEFAULT);
        return;
      case VersionPackage.RELEASE__CREATION_DATE_TIME:
        setCreationDateTime(CREATION_DATE_TIME_EDEFAULT);
        return;
      case VersionPackage.RELEASE__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case VersionPackage.RELEASE__VERSION:
        getVersion().clear();
        return;
      case VersionPackage.RELEASE__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case VersionPackage.RELEASE__NAME:
        // The default is null, so any non-null name counts as set, including an empty string.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case VersionPackage.RELEASE__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case VersionPackage.RELEASE__MAJOR:
        // Flag-based: a major explicitly set to 0 reports set, and a never-set major whose value
        // is also 0 does not.
        return isSetMajor();
      case VersionPackage.RELEASE__MINOR:
        return isSetMinor();
      case VersionPackage.RELEASE__CREATED_BY:
        return CREATED_BY_EDEFAULT == null ? createdBy != null : !CREATED_BY_EDEFAULT.equals(createdBy);
      case VersionPackage.RELEASE__CREATION_DATE_TIME:
        return CREATION_DATE_TIME_EDEFAULT == null ? creationDateTime != null : !CREATION_DATE_TIME_EDEFAULT.equals(creationDateTime);
      case VersionPackage.RELEASE__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case VersionPackage.RELEASE__VERSION:
        // Set only when the list exists and is non-empty.
        return version != null && !version.isEmpty();
      case VersionPackage.RELEASE__ID:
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
    result.append(", major: ");
    // Uses the flag, not the number: a fresh release prints "major: <unset>", and after
    // setMajor(0) it prints "major: 0". The versions list is not printed.
    if (majorESet) result.append(major); else result.append("<unset>");
    result.append(", minor: ");
    if (minorESet) result.append(minor); else result.append("<unset>");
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

} //ReleaseImpl
