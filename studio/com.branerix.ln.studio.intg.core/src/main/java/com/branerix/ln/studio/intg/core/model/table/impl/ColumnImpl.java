/*
 * Holds one table column's model state as an EMF model object: name, description, documentation,
 * default value and ID strings, a position, primary-key and mandatory flags, and two owned
 * children, a datatype reference and a version. Each typed setter stores the new value and, when
 * listeners are attached, emits a notification carrying the old and new values. The reflective
 * eGet, eSet, eUnset and eIsSet switch on TablePackage feature IDs and route to those same
 * accessors, so both paths share one set of fields and notifications. Position and the two flags
 * carry an extra set flag, while string features count as set whenever non-null.
 * getReferredDatatype reaches through the owned datatype reference to the datatype it names.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Column</b></em>'.
 */
public class ColumnImpl extends EModelObjectImpl implements Column {

  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * Null until set; eIsSet and eUnset treat null as the unset state, so an empty string still
   * counts as set.
   */
  protected String name = NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
   */
  protected static final String DESCRIPTION_EDEFAULT = null;

  protected String description = DESCRIPTION_EDEFAULT;

  /**
   * Owned reference object: setDatatype detaches the old one and adopts the new one as a contained
   * child; the datatype it names is read through getReferredDatatype.
   */
  protected DatatypeRefDT datatype;

  /**
   * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
   */
  protected static final long POSITION_EDEFAULT = 0L;

  /**
   * Reads 0 both before any set and after unsetPosition; only positionESet tells these apart from
   * an explicit 0.
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * Whether position has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean positionESet;

  /**
   * The default value of the '{@link #getDefaultValue() <em>DefaultValue</em>}' attribute.
   */
  protected static final String DEFAULT_VALUE_EDEFAULT = null;

  protected String defaultValue = DEFAULT_VALUE_EDEFAULT;

  /**
   * The default value of the '{@link #isIsPrimaryKey() <em>IsPrimaryKey</em>}' attribute.
   */
  protected static final boolean IS_PRIMARY_KEY_EDEFAULT = false;

  /**
   * False here can mean either unset or explicitly false; isPrimaryKeyESet decides which, and
   * toString prints <unset> for the former.
   */
  protected boolean isPrimaryKey = IS_PRIMARY_KEY_EDEFAULT;

  /**
   * Whether isPrimaryKey has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean isPrimaryKeyESet;

  /**
   * The default value of the '{@link #isIsMandatory() <em>IsMandatory</em>}' attribute.
   */
  protected static final boolean IS_MANDATORY_EDEFAULT = false;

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
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Owned the same way as datatype, through the containment handshake in setVersion;
   * eInverseRemove clears it when the version moves to another container.
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  /**
   * Fields start at their EDEFAULT values with every set flag false, so each feature reads as
   * unset until a setter runs.
   */
  protected ColumnImpl() {
    super();
  }

  /**
   * Ties this class to the COLUMN metaclass, whose feature IDs the reflective switches below
   * depend on.
   */
  @Override
  protected EClass eStaticClass() {
    return TablePackage.Literals.COLUMN;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    // Skips building the notification when nothing observes this object; the field changes either
    // way.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__DESCRIPTION, oldDescription, description));
  }

  public DatatypeRefDT getDatatype() {
    return datatype;
  }

  /**
   * Low-level half of setDatatype: it swaps the field and appends a SET notification to msgs,
   * creating the chain when msgs is null. It does no containment work and no dispatch, so the
   * caller must dispatch the returned chain; eInverseRemove calls it directly.
   */
  public NotificationChain basicSetDatatype(DatatypeRefDT newDatatype, NotificationChain msgs) {
    DatatypeRefDT oldDatatype = datatype;
    datatype = newDatatype;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__DATATYPE, oldDatatype, newDatatype);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setDatatype(DatatypeRefDT newDatatype) {
    // Identity comparison: only a different object starts the containment handshake, while setting
    // the object already held just fires a SET whose old and new values are equal.
    if (newDatatype != datatype) {
      NotificationChain msgs = null;
      // Using EOPPOSITE_FEATURE_BASE minus the feature ID is the EMF containment convention. The
      // old child is detached first, then the new one is attached, which pulls it out of any
      // previous container, and then it is stored. All resulting notifications gather in msgs and
      // go out in one dispatch after the field already holds the new value.
      if (datatype != null)
        msgs = ((InternalEObject)datatype).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.COLUMN__DATATYPE, null, msgs);
      if (newDatatype != null)
        msgs = ((InternalEObject)newDatatype).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.COLUMN__DATATYPE, null, msgs);
      msgs = basicSetDatatype(newDatatype, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__DATATYPE, newDatatype, newDatatype));
  }

  public long getPosition() {
    return position;
  }

  /**
   * Marks position as set even when the value does not change; the last notification argument is
   * true only on the first set, telling listeners the set state flipped. Example: on a new column,
   * setPosition(0) leaves position at 0 but makes isSetPosition and eIsSet true, and toString then
   * prints 0 instead of <unset>.
   */
  public void setPosition(long newPosition) {
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__POSITION, oldPosition, position, !oldPositionESet));
  }

  /**
   * Restores 0 and clears the flag; the UNSET notification's last argument is the previous flag,
   * so it reports a set-state change only if position had been set.
   */
  public void unsetPosition() {
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.COLUMN__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  public boolean isSetPosition() {
    return positionESet;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String newDefaultValue) {
    String oldDefaultValue = defaultValue;
    defaultValue = newDefaultValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__DEFAULT_VALUE, oldDefaultValue, defaultValue));
  }

  public boolean isIsPrimaryKey() {
    return isPrimaryKey;
  }

  /**
   * Same set-flag pattern as setPosition: setIsPrimaryKey(false) on a new column keeps the value
   * false but makes isSetIsPrimaryKey true.
   */
  public void setIsPrimaryKey(boolean newIsPrimaryKey) {
    boolean oldIsPrimaryKey = isPrimaryKey;
    isPrimaryKey = newIsPrimaryKey;
    boolean oldIsPrimaryKeyESet = isPrimaryKeyESet;
    isPrimaryKeyESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__IS_PRIMARY_KEY, oldIsPrimaryKey, isPrimaryKey, !oldIsPrimaryKeyESet));
  }

  public void unsetIsPrimaryKey() {
    boolean oldIsPrimaryKey = isPrimaryKey;
    boolean oldIsPrimaryKeyESet = isPrimaryKeyESet;
    isPrimaryKey = IS_PRIMARY_KEY_EDEFAULT;
    isPrimaryKeyESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.COLUMN__IS_PRIMARY_KEY, oldIsPrimaryKey, IS_PRIMARY_KEY_EDEFAULT, oldIsPrimaryKeyESet));
  }

  public boolean isSetIsPrimaryKey() {
    return isPrimaryKeyESet;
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
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__IS_MANDATORY, oldIsMandatory, isMandatory, !oldIsMandatoryESet));
  }

  public void unsetIsMandatory() {
    boolean oldIsMandatory = isMandatory;
    boolean oldIsMandatoryESet = isMandatoryESet;
    isMandatory = IS_MANDATORY_EDEFAULT;
    isMandatoryESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.COLUMN__IS_MANDATORY, oldIsMandatory, IS_MANDATORY_EDEFAULT, oldIsMandatoryESet));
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
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same containment handshake as setDatatype, applied to the version feature.
   */
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.COLUMN__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.COLUMN__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.COLUMN__ID, oldId, id));
  }

  /**
   * Returns null when no datatype reference is held; otherwise returns whatever that reference's
   * getIdref yields.
   */
  public Datatype getReferredDatatype() {
    if (datatype != null)
      return datatype.getIdref();
    return null;
  }

  /**
   * Called back when an owned child leaves this column, for example when it is added to another
   * container. It clears the matching field with basicSet rather than the public setter, because
   * the child is already detaching and the setter would start a second handshake. Other feature
   * IDs go to the superclass.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case TablePackage.COLUMN__DATATYPE:
        return basicSetDatatype(null, msgs);
      case TablePackage.COLUMN__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * Reflective read keyed by TablePackage feature ID; position and the flags come back boxed as
   * Long and Boolean, and resolve and coreType only matter for features handled by the superclass.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TablePackage.COLUMN__NAME:
        return getName();
      case TablePackage.COLUMN__DESCRIPTION:
        return getDescription();
      case TablePackage.COLUMN__DATATYPE:
        return getDatatype();
      case TablePackage.COLUMN__POSITION:
        return getPosition();
      case TablePackage.COLUMN__DEFAULT_VALUE:
        return getDefaultValue();
      case TablePackage.COLUMN__IS_PRIMARY_KEY:
        return isIsPrimaryKey();
      case TablePackage.COLUMN__IS_MANDATORY:
        return isIsMandatory();
      case TablePackage.COLUMN__DOCUMENTATION:
        return getDocumentation();
      case TablePackage.COLUMN__VERSION_ID:
        return getVersionID();
      case TablePackage.COLUMN__VERSION:
        return getVersion();
      case TablePackage.COLUMN__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Casts the untyped value to each feature's type and calls the typed setter, so notifications
   * and set flags behave as in a direct call; a null for position or a flag fails on unboxing, and
   * a value of the wrong type throws ClassCastException.
   */
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.COLUMN__NAME:
        setName((String)newValue);
        return;
      case TablePackage.COLUMN__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case TablePackage.COLUMN__DATATYPE:
        setDatatype((DatatypeRefDT)newValue);
        return;
      case TablePackage.COLUMN__POSITION:
        setPosition(((Long)newValue).longValue());
        return;
      case TablePackage.COLUMN__DEFAULT_VALUE:
        setDefaultValue((String)newValue);
        return;
      case TablePackage.COLUMN__IS_PRIMARY_KEY:
        setIsPrimaryKey(((Boolean)newValue).booleanValue());
        return;
      case TablePackage.COLUMN__IS_MANDATORY:
        setIsMandatory(((Boolean)newValue).booleanValue());
        return;
      case TablePackage.COLUMN__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case TablePackage.COLUMN__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TablePackage.COLUMN__VERSION:
        setVersion((Version)newValue);
        return;
      case TablePackage.COLUMN__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Only position and the two flags have real unset methods; strings and references are reset by
   * setting null, which fires a plain SET and, for datatype and version, also runs the containment
   * removal.
   */
  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TablePackage.COLUMN__NAME:
        setName(NAME_EDEFAULT);
        return;
      case TablePackage.COLUMN__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case TablePackage.COLUMN__DATATYPE:
        setDatatype((DatatypeRefDT)null);
        return;
      case TablePackage.COLUMN__POSITION:
        unsetPosition();
        return;
      case TablePackage.COLUMN__DEFAULT_VALUE:
        setDefaultValue(DEFAULT_VALUE_EDEFAULT);
        return;
      case TablePackage.COLUMN__IS_PRIMARY_KEY:
        unsetIsPrimaryKey();
        return;
      case TablePackage.COLUMN__IS_MANDATORY:
        unsetIsMandatory();
        return;
      case TablePackage.COLUMN__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case TablePackage.COLUMN__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TablePackage.COLUMN__VERSION:
        setVersion((Version)null);
        return;
      case TablePackage.COLUMN__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * Flagged features report their set flag, so an explicit 0 or false counts as set; strings count
   * as set when they differ from their null default, meaning any non-null value; references count
   * as set when non-null.
   */
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.COLUMN__NAME:
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case TablePackage.COLUMN__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case TablePackage.COLUMN__DATATYPE:
        return datatype != null;
      case TablePackage.COLUMN__POSITION:
        return isSetPosition();
      case TablePackage.COLUMN__DEFAULT_VALUE:
        return DEFAULT_VALUE_EDEFAULT == null ? defaultValue != null : !DEFAULT_VALUE_EDEFAULT.equals(defaultValue);
      case TablePackage.COLUMN__IS_PRIMARY_KEY:
        return isSetIsPrimaryKey();
      case TablePackage.COLUMN__IS_MANDATORY:
        return isSetIsMandatory();
      case TablePackage.COLUMN__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case TablePackage.COLUMN__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TablePackage.COLUMN__VERSION:
        return version != null;
      case TablePackage.COLUMN__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  /**
   * A proxy prints only the superclass text. Otherwise attributes are appended in feature order,
   * with flagged ones shown as <unset> when their flag is clear; the datatype and version
   * references are left out.
   */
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
    result.append(", defaultValue: ");
    result.append(defaultValue);
    result.append(", isPrimaryKey: ");
    if (isPrimaryKeyESet) result.append(isPrimaryKey); else result.append("<unset>");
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

} //ColumnImpl
