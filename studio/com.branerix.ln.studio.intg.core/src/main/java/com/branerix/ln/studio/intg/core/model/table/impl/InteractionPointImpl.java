/*
 * Holds an interaction point as an EMF model object: string attributes for name, description,
 * default value, action, additional instructions, documentation, version ID and id, plus two
 * contained objects, a datatype reference and a version. Setters store the value and send change
 * notifications when listeners are attached. The action attribute defaults to ENTER and keeps a
 * set marker, so an explicit value can be told apart from the default. The reflective eGet, eSet,
 * eUnset and eIsSet methods dispatch TablePackage feature IDs to these accessors, and
 * getReferredDatatype reads the Datatype held by the datatype reference.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>InteractionPoint</b></em>'.
 */
public class InteractionPointImpl extends EModelObjectImpl implements InteractionPoint {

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
   * Contained reference element; assigning it through setDatatype moves it under this interaction
   * point, and getReferredDatatype reads through it.
   */
  protected DatatypeRefDT datatype;

  /**
   * The default value of the '{@link #getDefaultValue() <em>DefaultValue</em>}' attribute.
   */
  protected static final String DEFAULT_VALUE_EDEFAULT = null;

  protected String defaultValue = DEFAULT_VALUE_EDEFAULT;

  /**
   * The default value of the '{@link #getAction() <em>Action</em>}' attribute.
   */
  protected static final String ACTION_EDEFAULT = "ENTER";

  /**
   * Starts as ENTER rather than null, so getAction returns null only after null is set explicitly;
   * actionESet, not the value, decides whether the action counts as set.
   */
  protected String action = ACTION_EDEFAULT;

  /**
   * Whether action has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean actionESet;

  /**
   * The default value of the '{@link #getAdditionalInstructions() <em>AdditionalInstructions</em>}' attribute.
   */
  protected static final String ADDITIONAL_INSTRUCTIONS_EDEFAULT = null;

  protected String additionalInstructions = ADDITIONAL_INSTRUCTIONS_EDEFAULT;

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
   * Contained version, handled like datatype through its own basicSetVersion and setVersion pair.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * Protected, so only subclasses and classes in this package can create instances.
   */
  protected InteractionPointImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // Returns the INTERACTION_POINT metaclass, which EMF's reflective layer uses to describe this
    // object's features.
    return TablePackage.Literals.INTERACTION_POINT;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    // Builds the SET event only when an adapter is listening, carrying the old and new name.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__DESCRIPTION, oldDescription, description));
  }

  public DatatypeRefDT getDatatype() {
    return datatype;
  }

  /**
   * Assigns the field without notifying the other end, for callers that have already handled
   * containment; the SET event starts the chain when msgs is null or is added to it, so everything
   * is dispatched in one go by the caller.
   */
  public NotificationChain basicSetDatatype(DatatypeRefDT newDatatype, NotificationChain msgs) {
    DatatypeRefDT oldDatatype = datatype;
    datatype = newDatatype;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__DATATYPE, oldDatatype, newDatatype);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setDatatype(DatatypeRefDT newDatatype) {
    // Identity check: the same object again skips the containment handover and only sends a SET
    // event with equal old and new values.
    if (newDatatype != datatype) {
      NotificationChain msgs = null;
      // Detaches the old reference element from this container using EMF's negative feature ID for
      // a containment reference without an opposite.
      if (datatype != null)
        msgs = ((InternalEObject)datatype).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.INTERACTION_POINT__DATATYPE, null, msgs);
      // Attaching the new element also removes it from any container it had before.
      if (newDatatype != null)
        msgs = ((InternalEObject)newDatatype).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.INTERACTION_POINT__DATATYPE, null, msgs);
      msgs = basicSetDatatype(newDatatype, msgs);
      // Dispatches the chained events only once the field holds the new value, so listeners never
      // see the old and new datatype half-swapped.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__DATATYPE, newDatatype, newDatatype));
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String newDefaultValue) {
    String oldDefaultValue = defaultValue;
    defaultValue = newDefaultValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__DEFAULT_VALUE, oldDefaultValue, defaultValue));
  }

  public String getAction() {
    return action;
  }

  public void setAction(String newAction) {
    String oldAction = action;
    action = newAction;
    // Saves the old marker before marking the action set; setting ENTER explicitly still sets
    // actionESet to true, so isSetAction and eIsSet report true although the value equals the
    // default.
    boolean oldActionESet = actionESet;
    actionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__ACTION, oldAction, action, !oldActionESet));
  }

  public void unsetAction() {
    String oldAction = action;
    boolean oldActionESet = actionESet;
    // Restores ENTER and clears the marker; the UNSET event carries the old value and whether it
    // had been set, so unsetting twice reports no set-state change the second time.
    action = ACTION_EDEFAULT;
    actionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.INTERACTION_POINT__ACTION, oldAction, ACTION_EDEFAULT, oldActionESet));
  }

  /**
   * Returns the marker, so after unsetAction this is false while getAction still returns ENTER.
   */
  public boolean isSetAction() {
    return actionESet;
  }

  public String getAdditionalInstructions() {
    return additionalInstructions;
  }

  public void setAdditionalInstructions(String newAdditionalInstructions) {
    String oldAdditionalInstructions = additionalInstructions;
    additionalInstructions = newAdditionalInstructions;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS, oldAdditionalInstructions, additionalInstructions));
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.INTERACTION_POINT__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.INTERACTION_POINT__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INTERACTION_POINT__ID, oldId, id));
  }

  /**
   * Returns null when no datatype element is present; otherwise delegates to the reference's
   * getIdref.
   */
  public Datatype getReferredDatatype() {
    if (datatype != null)
      return datatype.getIdref();
    return null;
  }

  /**
   * Called by EMF when a contained child is detached from its other end; the matching field is
   * cleared through its basicSet method so no second inverse call goes back to the child.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case TablePackage.INTERACTION_POINT__DATATYPE:
        return basicSetDatatype(null, msgs);
      case TablePackage.INTERACTION_POINT__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TablePackage.INTERACTION_POINT__NAME:
        return getName();
      case TablePackage.INTERACTION_POINT__DESCRIPTION:
        return getDescription();
      case TablePackage.INTERACTION_POINT__DATATYPE:
        return getDatatype();
      case TablePackage.INTERACTION_POINT__DEFAULT_VALUE:
        return getDefaultValue();
      // Returns ENTER for an unset action, the same as for an explicit ENTER; eIsSet tells the two
      // apart.
      case TablePackage.INTERACTION_POINT__ACTION:
        return getAction();
      case TablePackage.INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS:
        return getAdditionalInstructions();
      case TablePackage.INTERACTION_POINT__DOCUMENTATION:
        return getDocumentation();
      case TablePackage.INTERACTION_POINT__VERSION_ID:
        return getVersionID();
      case TablePackage.INTERACTION_POINT__VERSION:
        return getVersion();
      case TablePackage.INTERACTION_POINT__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.INTERACTION_POINT__NAME:
        setName((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__DATATYPE:
        // A value of another type throws ClassCastException; null passes the cast and detaches the
        // current datatype.
        setDatatype((DatatypeRefDT)newValue);
        return;
      case TablePackage.INTERACTION_POINT__DEFAULT_VALUE:
        setDefaultValue((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__ACTION:
        // Goes through setAction, so even a null value marks the action as set.
        setAction((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS:
        setAdditionalInstructions((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TablePackage.INTERACTION_POINT__VERSION:
        setVersion((Version)newValue);
        return;
      case TablePackage.INTERACTION_POINT__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      // String attributes other than action are reset through their setter with a null default,
      // which sends SET rather than UNSET.
      case TablePackage.INTERACTION_POINT__NAME:
        setName(NAME_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__DATATYPE:
        // Null detaches the contained datatype through the containment handling in setDatatype.
        setDatatype((DatatypeRefDT)null);
        return;
      case TablePackage.INTERACTION_POINT__DEFAULT_VALUE:
        setDefaultValue(DEFAULT_VALUE_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__ACTION:
        // Action is the only feature here with an unset method, so it alone returns to ENTER with
        // its marker cleared.
        unsetAction();
        return;
      case TablePackage.INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS:
        setAdditionalInstructions(ADDITIONAL_INSTRUCTIONS_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TablePackage.INTERACTION_POINT__VERSION:
        setVersion((Version)null);
        return;
      case TablePackage.INTERACTION_POINT__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.INTERACTION_POINT__NAME:
        // With a null default this reduces to name != null, so an empty string counts as set.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case TablePackage.INTERACTION_POINT__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case TablePackage.INTERACTION_POINT__DATATYPE:
        // Only the presence of the contained element counts; what it refers to is not checked.
        return datatype != null;
      case TablePackage.INTERACTION_POINT__DEFAULT_VALUE:
        return DEFAULT_VALUE_EDEFAULT == null ? defaultValue != null : !DEFAULT_VALUE_EDEFAULT.equals(defaultValue);
      case TablePackage.INTERACTION_POINT__ACTION:
        // Uses the marker, not a comparison with ENTER, so an explicit ENTER counts as set and an
        // unset action does not.
        return isSetAction();
      case TablePackage.INTERACTION_POINT__ADDITIONAL_INSTRUCTIONS:
        return ADDITIONAL_INSTRUCTIONS_EDEFAULT == null ? additionalInstructions != null : !ADDITIONAL_INSTRUCTIONS_EDEFAULT.equals(additionalInstructions);
      case TablePackage.INTERACTION_POINT__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case TablePackage.INTERACTION_POINT__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TablePackage.INTERACTION_POINT__VERSION:
        return version != null;
      case TablePackage.INTERACTION_POINT__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy returns only the base text, without attribute values.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(name);
    result.append(", description: ");
    result.append(description);
    result.append(", defaultValue: ");
    result.append(defaultValue);
    result.append(", action: ");
    // Prints <unset> while the marker is clear, even though the field then holds ENTER; after
    // setAction("ENTER") it prints action: ENTER.
    if (actionESet) result.append(action); else result.append("<unset>");
    result.append(", additionalInstructions: ");
    result.append(additionalInstructions);
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //InteractionPointImpl
