/*
 * Holds one procedure of a module as an EMF model object: string attributes for name, description,
 * documentation, versionID and id, a visibility attribute that tracks whether it was set, an owned
 * list of ProcedureArgument children, and an owned Version. Each feature is reachable through its
 * typed accessor and through the reflective eGet, eSet, eUnset and eIsSet switches keyed by
 * ModulePackage feature IDs, which delegate to those accessors so both paths notify listeners the
 * same way. The Version link is kept consistent on both ends: setVersion detaches the old object
 * and attaches the new one, and eInverseRemove clears the field when the other end drops the link.
 * The argument list is created on first access, and getProcedureArgument(String) looks up an
 * argument by name in it.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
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
 * An implementation of the model object '<em><b>Procedure</b></em>'.
 */
public class ProcedureImpl extends EModelObjectImpl implements Procedure {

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
   * The default value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
   */
  protected static final VisibilityDT VISIBILITY_EDEFAULT = VisibilityDT.PUBLIC_LITERAL;

  /**
   * Starts at PUBLIC_LITERAL; because that default is not null, the separate visibilityESet flag,
   * not the field, tells eIsSet whether the attribute was given.
   */
  protected VisibilityDT visibility = VISIBILITY_EDEFAULT;

  /**
   * Whether visibility has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean visibilityESet;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * Owned ProcedureArgument children; stays null until getProcedureArgument first creates it.
   */
  protected EList<ProcedureArgument> procedureArgument;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Owned Version object; setVersion keeps the Version's container side in step with this field.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected ProcedureImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return ModulePackage.Literals.PROCEDURE;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__DESCRIPTION, oldDescription, description));
  }

  public VisibilityDT getVisibility() {
    return visibility;
  }

  public void setVisibility(VisibilityDT newVisibility) {
    VisibilityDT oldVisibility = visibility;
    // A null argument is replaced by the default, so the field is never null, and the attribute
    // still counts as set afterwards: setVisibility(null) leaves PUBLIC_LITERAL with
    // visibilityESet true.
    visibility = newVisibility == null ? VISIBILITY_EDEFAULT : newVisibility;
    boolean oldVisibilityESet = visibilityESet;
    visibilityESet = true;
    // The trailing flag is true only when this call moves the attribute from unset to set.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__VISIBILITY, oldVisibility, visibility, !oldVisibilityESet));
  }

  /**
   * Restores the default and clears the set flag, so eIsSet turns false and toString prints
   * <unset>; the trailing notification flag tells whether it had been set before.
   */
  public void unsetVisibility() {
    VisibilityDT oldVisibility = visibility;
    boolean oldVisibilityESet = visibilityESet;
    visibility = VISIBILITY_EDEFAULT;
    visibilityESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, ModulePackage.PROCEDURE__VISIBILITY, oldVisibility, VISIBILITY_EDEFAULT, oldVisibilityESet));
  }

  public boolean isSetVisibility() {
    return visibilityESet;
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__DOCUMENTATION, oldDocumentation, documentation));
  }

  public EList<ProcedureArgument> getProcedureArgument() {
    // Created lazily as a containment list bound to this object and the argument feature ID, so
    // adding an argument makes this procedure its container.
    if (procedureArgument == null) {
      procedureArgument = new EObjectContainmentEList<ProcedureArgument>(ProcedureArgument.class, this, ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT);
    }
    return procedureArgument;
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Only assigns the field and queues a SET notification onto the chain, creating the chain if
   * msgs is null; it does no inverse bookkeeping, so callers either handle that first, as
   * setVersion does, or are themselves the inverse step, as eInverseRemove is.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // When the Version changes, the old one is detached from this container and the new one
    // attached before the field is written, and all resulting notifications are gathered in one
    // chain and dispatched together at the end; when the same object is set again, only a
    // notification with equal old and new values is sent.
    if (newVersion != version) {
      NotificationChain msgs = null;
      // The feature ID is passed as EOPPOSITE_FEATURE_BASE minus this feature, which tells the
      // Version side that the link has no named opposite feature.
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ModulePackage.PROCEDURE__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ModulePackage.PROCEDURE__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.PROCEDURE__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
        // basicRemove drops the child without calling back into it, since this call is already the
        // inverse step of the child leaving.
        return ((InternalEList<?>)getProcedureArgument()).basicRemove(otherEnd, msgs);
      case ModulePackage.PROCEDURE__VERSION:
        // The Version is leaving this procedure, so the field is cleared without another inverse
        // call.
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case ModulePackage.PROCEDURE__NAME:
        return getName();
      case ModulePackage.PROCEDURE__DESCRIPTION:
        return getDescription();
      case ModulePackage.PROCEDURE__VISIBILITY:
        return getVisibility();
      case ModulePackage.PROCEDURE__DOCUMENTATION:
        return getDocumentation();
      case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
        return getProcedureArgument();
      case ModulePackage.PROCEDURE__VERSION_ID:
        return getVersionID();
      case ModulePackage.PROCEDURE__VERSION:
        // The resolve flag has no effect on this feature: the field is returned as stored.
        return getVersion();
      case ModulePackage.PROCEDURE__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case ModulePackage.PROCEDURE__NAME:
        setName((String)newValue);
        return;
      case ModulePackage.PROCEDURE__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case ModulePackage.PROCEDURE__VISIBILITY:
        setVisibility((VisibilityDT)newValue);
        return;
      case ModulePackage.PROCEDURE__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
        // Replacing the list means clearing it and adding every element of newValue, which must be
        // a Collection of ProcedureArgument; the added arguments become contained by this
        // procedure.
        getProcedureArgument().clear();
        getProcedureArgument().addAll((Collection<? extends ProcedureArgument>)newValue);
        return;
      case ModulePackage.PROCEDURE__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case ModulePackage.PROCEDURE__VERSION:
        setVersion((Version)newValue);
        return;
      case ModulePackage.PROCEDURE__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case ModulePackage.PROCEDURE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case ModulePackage.PROCEDURE__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case ModulePackage.PROCEDURE__VISIBILITY:
        // Visibility has its own unset path so the set flag is cleared instead of the default
        // being stored as a set value.
        unsetVisibility();
        return;
      case ModulePackage.PROCEDURE__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
        // Unsetting empties the list but keeps the list object.
        getProcedureArgument().clear();
        return;
      case ModulePackage.PROCEDURE__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case ModulePackage.PROCEDURE__VERSION:
        setVersion((Version)null);
        return;
      case ModulePackage.PROCEDURE__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case ModulePackage.PROCEDURE__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case ModulePackage.PROCEDURE__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case ModulePackage.PROCEDURE__VISIBILITY:
        return isSetVisibility();
      case ModulePackage.PROCEDURE__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
        // Reads the field directly so that asking does not create the list; a null or empty list
        // counts as unset.
        return procedureArgument != null && !procedureArgument.isEmpty();
      case ModulePackage.PROCEDURE__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case ModulePackage.PROCEDURE__VERSION:
        return version != null;
      case ModulePackage.PROCEDURE__ID:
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
    result.append(", visibility: ");
    // Shows <unset> rather than the default when visibility was never set, so an explicit
    // PUBLIC_LITERAL and an unset one print differently.
    if (visibilityESet) result.append(visibility); else result.append("<unset>");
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
   * @return the argument of this procedure with the given name, null when there is none
   */
  public EModelObject getProcedureArgument(String argumentName) {
    // Linear scan in list order: the first argument whose name equals argumentName wins, arguments
    // with a null name never match, and argumentName itself must not be null because equals is
    // called on it. Returns null when no argument matches or the list is empty.
    for (ProcedureArgument argument : getProcedureArgument()) {
      if (argumentName.equals(argument.getName())) {
        return argument;
      }
    }
    return null;
  }

} //ProcedureImpl
