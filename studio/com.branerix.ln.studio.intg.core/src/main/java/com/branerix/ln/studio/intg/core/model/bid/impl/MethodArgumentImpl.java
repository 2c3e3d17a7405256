/*
 * Holds one argument of a method in the model: name, description, position, argument type and
 * scope, a default value, a mandatory flag, documentation, version identifier and id. It also owns
 * four contained children: the datatype, component and attribute reference objects and a Version.
 * Setters write the field and send an EMF notification when listeners exist. Position, type, scope
 * and isMandatory are unsettable and keep ESet flags that drive eIsSet, eUnset and toString. The
 * children's setters move container links and batch events in one chain, and eInverseRemove clears
 * a field when its child leaves. getComponent builds a component reference for an attribute
 * argument that lacks one, using the container of the referred attribute, and the getReferred
 * methods follow the reference objects to their targets.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>MethodArgument</b></em>'.
 */
public class MethodArgumentImpl extends EModelObjectImpl implements MethodArgument {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * Plain attribute: eIsSet is true whenever the name is non-null, and unsetting just sets it back
   * to null.
   */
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
   * Defaults to 0, so position 0 only counts as set once positionESet is true.
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * Whether position has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean positionESet;

  /**
   * A contained reference object, not the Datatype itself; getReferredDatatype follows it to the
   * target.
   */
  protected DatatypeRefDT datatype;

  /**
   * The default value of the '{@link #getType() <em>Type</em>}' attribute.
   */
  protected static final ArgumentTypeDT TYPE_EDEFAULT = ArgumentTypeDT.ATTRIBUTE_LITERAL;

  /**
   * Because the default is the attribute kind, an argument whose type was never set still reads as
   * an attribute argument in getType and in getComponent's derivation.
   */
  protected ArgumentTypeDT type = TYPE_EDEFAULT;

  /**
   * Whether type has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean typeESet;

  /**
   * The default value of the '{@link #getScope() <em>Scope</em>}' attribute.
   */
  protected static final ScopeDT SCOPE_EDEFAULT = ScopeDT.INOUT_LITERAL;

  /**
   * Holds the in-out scope when never set and also when set to null.
   */
  protected ScopeDT scope = SCOPE_EDEFAULT;

  /**
   * Whether scope has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean scopeESet;

  /**
   * The default value of the '{@link #getDefaultValue() <em>DefaultValue</em>}' attribute.
   */
  protected static final String DEFAULT_VALUE_EDEFAULT = null;

  protected String defaultValue = DEFAULT_VALUE_EDEFAULT;

  /**
   * The default value of the '{@link #isIsMandatory() <em>IsMandatory</em>}' attribute.
   */
  protected static final boolean IS_MANDATORY_EDEFAULT = false;

  /**
   * False by default; isMandatoryESet tells an explicit false apart from one never set.
   */
  protected boolean isMandatory = IS_MANDATORY_EDEFAULT;

  /**
   * Whether isMandatory has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean isMandatoryESet;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * May be filled lazily by getComponent rather than by a caller.
   */
  protected ComponentRefDT component;

  protected AttributeRefDT attribute;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * A new argument has the attribute type, in-out scope, position 0 and not mandatory, with every
   * ESet flag false.
   */
  protected MethodArgumentImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return BusinessinterfacedefinitionPackage.Literals.METHOD_ARGUMENT;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DESCRIPTION, oldDescription, description));
  }

  public long getPosition() {
    return position;
  }

  public void setPosition(long newPosition) {
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    // The argument is marked set even for 0, the default: after setPosition(0), eIsSet(POSITION)
    // is true and toString prints 0 instead of <unset>.
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION, oldPosition, position, !oldPositionESet));
  }

  public void unsetPosition() {
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    // Restores 0 and drops the flag; the UNSET event passes the former flag so listeners can tell
    // whether anything had been set.
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  public boolean isSetPosition() {
    return positionESet;
  }

  public DatatypeRefDT getDatatype() {
    return datatype;
  }

  /**
   * Writes the field only; the caller is responsible for the container links and must dispatch the
   * returned chain.
   */
  public NotificationChain basicSetDatatype(DatatypeRefDT newDatatype, NotificationChain msgs) {
    DatatypeRefDT oldDatatype = datatype;
    datatype = newDatatype;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE, oldDatatype, newDatatype);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setDatatype(DatatypeRefDT newDatatype) {
    if (newDatatype != datatype) {
      NotificationChain msgs = null;
      // The old reference object loses this argument as its container before the new one gains it;
      // the negative id, EOPPOSITE_FEATURE_BASE minus the feature, is EMF's form for a containment
      // without an opposite.
      if (datatype != null)
        msgs = ((InternalEObject)datatype).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE, null, msgs);
      if (newDatatype != null)
        msgs = ((InternalEObject)newDatatype).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE, null, msgs);
      msgs = basicSetDatatype(newDatatype, msgs);
      // Events from the old child, the new child and this field go out in one batch after all
      // three changes are made.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE, newDatatype, newDatatype));
  }

  public ArgumentTypeDT getType() {
    return type;
  }

  public void setType(ArgumentTypeDT newType) {
    ArgumentTypeDT oldType = type;
    // Null is mapped to the default, so setType(null) stores the attribute kind and still marks
    // the type as set.
    type = newType == null ? TYPE_EDEFAULT : newType;
    boolean oldTypeESet = typeESet;
    typeESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE, oldType, type, !oldTypeESet));
  }

  public void unsetType() {
    ArgumentTypeDT oldType = type;
    boolean oldTypeESet = typeESet;
    type = TYPE_EDEFAULT;
    typeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
  }

  public boolean isSetType() {
    return typeESet;
  }

  public ScopeDT getScope() {
    return scope;
  }

  public void setScope(ScopeDT newScope) {
    ScopeDT oldScope = scope;
    // Same rule as for type: setScope(null) stores the in-out scope with scopeESet true, so eIsSet
    // reports true.
    scope = newScope == null ? SCOPE_EDEFAULT : newScope;
    boolean oldScopeESet = scopeESet;
    scopeESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE, oldScope, scope, !oldScopeESet));
  }

  public void unsetScope() {
    ScopeDT oldScope = scope;
    boolean oldScopeESet = scopeESet;
    scope = SCOPE_EDEFAULT;
    scopeESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE, oldScope, SCOPE_EDEFAULT, oldScopeESet));
  }

  public boolean isSetScope() {
    return scopeESet;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String newDefaultValue) {
    String oldDefaultValue = defaultValue;
    defaultValue = newDefaultValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DEFAULT_VALUE, oldDefaultValue, defaultValue));
  }

  public boolean isIsMandatory() {
    return isMandatory;
  }

  public void setIsMandatory(boolean newIsMandatory) {
    boolean oldIsMandatory = isMandatory;
    isMandatory = newIsMandatory;
    boolean oldIsMandatoryESet = isMandatoryESet;
    isMandatoryESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY, oldIsMandatory, isMandatory, !oldIsMandatoryESet));
  }

  public void unsetIsMandatory() {
    boolean oldIsMandatory = isMandatory;
    boolean oldIsMandatoryESet = isMandatoryESet;
    isMandatory = IS_MANDATORY_EDEFAULT;
    isMandatoryESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY, oldIsMandatory, IS_MANDATORY_EDEFAULT, oldIsMandatoryESet));
  }

  public boolean isSetIsMandatory() {
    return isMandatoryESet;
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DOCUMENTATION, oldDocumentation, documentation));
  }

  /**
   * Returns the stored reference. An attribute argument made without one (the default methods of
   * BIDUtil.createMethod) gets a new reference to the component holding its attribute.
   */
  public ComponentRefDT getComponent() {
    // Reads the attribute reference's target first; with no attribute reference this is null and
    // no component is derived.
    Attribute referredAttribute = getReferredAttribute();
    // All four conditions must hold. An existing reference is never replaced, the type must be the
    // attribute kind (also its unset default), and the attribute must sit inside a Component;
    // otherwise the stored field, possibly null, is returned.
    if (component == null && getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL && referredAttribute != null
        && referredAttribute.eContainer() instanceof Component) {
      Component holder = (Component) referredAttribute.eContainer();
      // The new reference points at the holding component and copies its name as the text value;
      // both are set before it is attached here.
      ComponentRefDT componentRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
      // Delivery is off so that storing the derived reference does not notify this object's listeners.
      boolean deliver = eDeliver();
      eSetDeliver(false);
      componentRefDT.setIdref(holder);
      componentRefDT.setValue(holder.getName());
      // setComponent makes the new reference a contained child of this argument, stored like one
      // set by a caller; later calls see component non-null and return it unchanged.
      setComponent(componentRefDT);
      // Restores whatever delivery state was in effect, so a caller that had already turned
      // delivery off keeps it off.
      eSetDeliver(deliver);
    }
    return component;
  }

  public NotificationChain basicSetComponent(ComponentRefDT newComponent, NotificationChain msgs) {
    ComponentRefDT oldComponent = component;
    component = newComponent;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT, oldComponent, newComponent);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setComponent(ComponentRefDT newComponent) {
    if (newComponent != component) {
      NotificationChain msgs = null;
      // Same ownership steps as setDatatype, applied to the component reference.
      if (component != null)
        msgs = ((InternalEObject)component).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT, null, msgs);
      if (newComponent != null)
        msgs = ((InternalEObject)newComponent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT, null, msgs);
      msgs = basicSetComponent(newComponent, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT, newComponent, newComponent));
  }

  public AttributeRefDT getAttribute() {
    return attribute;
  }

  public NotificationChain basicSetAttribute(AttributeRefDT newAttribute, NotificationChain msgs) {
    AttributeRefDT oldAttribute = attribute;
    attribute = newAttribute;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE, oldAttribute, newAttribute);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setAttribute(AttributeRefDT newAttribute) {
    if (newAttribute != attribute) {
      NotificationChain msgs = null;
      if (attribute != null)
        msgs = ((InternalEObject)attribute).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE, null, msgs);
      if (newAttribute != null)
        msgs = ((InternalEObject)newAttribute).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE, null, msgs);
      msgs = basicSetAttribute(newAttribute, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE, newAttribute, newAttribute));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Version follows the same containment steps as the reference objects; setting the same
    // version again sends a SET event with equal old and new values.
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ID, oldId, id));
  }

  /**
   * Returns the target of the datatype reference object, or null when there is none; no reference
   * is created.
   */
  public Datatype getReferredDatatype() {
    if (datatype != null)
      return datatype.getIdref();
    return null;
  }

  public Component getReferredComponent() {
    // Unlike the other two lookups, this calls getComponent, so it may create and store a derived
    // reference before reading the target.
    if (getComponent() != null)
      return component.getIdref();
    return null;
  }

  /**
   * getComponent relies on this, so a missing attribute reference also prevents the derived
   * component reference.
   */
  public Attribute getReferredAttribute() {
    if (attribute != null)
      return attribute.getIdref();
    return null;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Reached from a child's side when it is detached. Each case clears its field through the
    // basic setter, so no inverse call goes back and the two ends cannot loop.
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE:
        return basicSetDatatype(null, msgs);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
        return basicSetComponent(null, msgs);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
        return basicSetAttribute(null, msgs);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME:
        return getName();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DESCRIPTION:
        return getDescription();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION:
        // Primitive values come back boxed: position as Long and isMandatory as Boolean.
        return getPosition();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE:
        return getDatatype();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE:
        return getType();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE:
        return getScope();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DEFAULT_VALUE:
        return getDefaultValue();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY:
        return isIsMandatory();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
        // Reflective reads go through getComponent, so reading this feature this way can also
        // create the derived reference.
        return getComponent();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
        return getAttribute();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION_ID:
        return getVersionID();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION:
        return getVersion();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME:
        setName((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION:
        // newValue must be a non-null Long here, since it is unboxed; isMandatory likewise needs a
        // non-null Boolean.
        setPosition(((Long)newValue).longValue());
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE:
        setDatatype((DatatypeRefDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE:
        // A null type passed here is stored as the default kind by setType.
        setType((ArgumentTypeDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE:
        setScope((ScopeDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DEFAULT_VALUE:
        setDefaultValue((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY:
        setIsMandatory(((Boolean)newValue).booleanValue());
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
        setComponent((ComponentRefDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
        setAttribute((AttributeRefDT)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION:
        setVersion((Version)newValue);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME:
        // Name has no ESet flag, so unsetting is a plain set to null and fires SET.
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION:
        unsetPosition();
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE:
        setDatatype((DatatypeRefDT)null);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE:
        unsetType();
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE:
        unsetScope();
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DEFAULT_VALUE:
        setDefaultValue(DEFAULT_VALUE_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY:
        unsetIsMandatory();
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
        // Clearing the component reference also removes this argument as its container; a later
        // getComponent may derive a fresh one if the argument is still of the attribute kind.
        setComponent((ComponentRefDT)null);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
        setAttribute((AttributeRefDT)null);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION:
        setVersion((Version)null);
        return;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__POSITION:
        return isSetPosition();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DATATYPE:
        return datatype != null;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__TYPE:
        // Type and scope count as set by their flags alone, so an explicit default value still
        // counts while a never-set one does not.
        return isSetType();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE:
        return isSetScope();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DEFAULT_VALUE:
        return DEFAULT_VALUE_EDEFAULT == null ? defaultValue != null : !DEFAULT_VALUE_EDEFAULT.equals(defaultValue);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__IS_MANDATORY:
        return isSetIsMandatory();
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
        // Checks the field without deriving, so an attribute argument may report false here while
        // getComponent would return a reference.
        return component != null;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
        return attribute != null;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__VERSION:
        return version != null;
      case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ID:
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
    if (positionESet) result.append(position); else result.append("<unset>");
    result.append(", type: ");
    // Unsettable features print <unset> while their flag is down; the four contained children are
    // not printed.
    if (typeESet) result.append(type); else result.append("<unset>");
    result.append(", scope: ");
    if (scopeESet) result.append(scope); else result.append("<unset>");
    result.append(", defaultValue: ");
    result.append(defaultValue);
    result.append(", isMandatory: ");
    if (isMandatoryESet) result.append(isMandatory); else result.append("<unset>");
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //MethodArgumentImpl
