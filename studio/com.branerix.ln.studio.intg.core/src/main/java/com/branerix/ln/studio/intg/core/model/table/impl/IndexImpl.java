/*
 * Holds the state of an index as an EMF model object: string attributes for name, description,
 * documentation, version ID and id, two boolean flags for uniqueness and primary key, a contained
 * list of index columns and a contained version object. Each setter stores the value and, when
 * listeners are attached, sends an EMF change notification. The two flags also keep a set marker,
 * so an unset flag can be told apart from one explicitly set to false. The reflective eGet, eSet,
 * eUnset and eIsSet methods route a TablePackage feature ID to the typed accessors. getColumn
 * walks the index columns to collect the table columns they refer to.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.model.table.Column;
import java.util.List;
import java.util.ArrayList;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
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
 * An implementation of the model object '<em><b>Index</b></em>'.
 */
public class IndexImpl extends EModelObjectImpl implements Index {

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
   * The default value of the '{@link #isIsUnique() <em>IsUnique</em>}' attribute.
   */
  protected static final boolean IS_UNIQUE_EDEFAULT = false;

  /**
   * Stays false both when never set and when set to false, so isUniqueESet, not this value, tells
   * the two cases apart.
   */
  protected boolean isUnique = IS_UNIQUE_EDEFAULT;

  /**
   * Whether isUnique has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean isUniqueESet;

  /**
   * The default value of the '{@link #isIsPrimaryKey() <em>IsPrimaryKey</em>}' attribute.
   */
  protected static final boolean IS_PRIMARY_KEY_EDEFAULT = false;

  protected boolean isPrimaryKey = IS_PRIMARY_KEY_EDEFAULT;

  /**
   * Whether isPrimaryKey has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean isPrimaryKeyESet;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * Created lazily by getIndexColumn and null until first access; eIsSet treats a null list the
   * same as an empty one.
   */
  protected EList<IndexColumn> indexColumn;

  /**
   * The default value of the '{@link #getVersionID() <em>VersionID</em>}' attribute.
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * Contained version object, changed through setVersion so that EMF containment of the old and
   * new values is kept in step; null means no version.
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
  protected IndexImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // Returns the INDEX metaclass from TablePackage, which EMF's reflective layer uses to describe
    // this object's features.
    return TablePackage.Literals.INDEX;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    String oldName = name;
    name = newName;
    // Skips building the notification when no adapter is listening; the SET event carries the old
    // and new name so listeners can compare them.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__NAME, oldName, name));
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String newDescription) {
    String oldDescription = description;
    description = newDescription;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__DESCRIPTION, oldDescription, description));
  }

  public boolean isIsUnique() {
    return isUnique;
  }

  public void setIsUnique(boolean newIsUnique) {
    boolean oldIsUnique = isUnique;
    isUnique = newIsUnique;
    // Saves the previous set marker before setting it, so the event can report whether this call
    // changed the set state: on a fresh index setIsUnique(false) leaves the value false but
    // reports a set-state change, and a second identical call reports none.
    boolean oldIsUniqueESet = isUniqueESet;
    isUniqueESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__IS_UNIQUE, oldIsUnique, isUnique, !oldIsUniqueESet));
  }

  public void unsetIsUnique() {
    boolean oldIsUnique = isUnique;
    boolean oldIsUniqueESet = isUniqueESet;
    // Resets both value and marker; the UNSET event's last argument is true only if the flag had
    // been set, so unsetting an already unset flag reports no set-state change.
    isUnique = IS_UNIQUE_EDEFAULT;
    isUniqueESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.INDEX__IS_UNIQUE, oldIsUnique, IS_UNIQUE_EDEFAULT, oldIsUniqueESet));
  }

  /**
   * Reports the marker, not the value, so after setIsUnique(false) this returns true while
   * isIsUnique returns false.
   */
  public boolean isSetIsUnique() {
    return isUniqueESet;
  }

  public boolean isIsPrimaryKey() {
    return isPrimaryKey;
  }

  public void setIsPrimaryKey(boolean newIsPrimaryKey) {
    boolean oldIsPrimaryKey = isPrimaryKey;
    isPrimaryKey = newIsPrimaryKey;
    // Same set-state tracking as setIsUnique, applied to the primary-key flag.
    boolean oldIsPrimaryKeyESet = isPrimaryKeyESet;
    isPrimaryKeyESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__IS_PRIMARY_KEY, oldIsPrimaryKey, isPrimaryKey, !oldIsPrimaryKeyESet));
  }

  public void unsetIsPrimaryKey() {
    boolean oldIsPrimaryKey = isPrimaryKey;
    boolean oldIsPrimaryKeyESet = isPrimaryKeyESet;
    isPrimaryKey = IS_PRIMARY_KEY_EDEFAULT;
    isPrimaryKeyESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.INDEX__IS_PRIMARY_KEY, oldIsPrimaryKey, IS_PRIMARY_KEY_EDEFAULT, oldIsPrimaryKeyESet));
  }

  public boolean isSetIsPrimaryKey() {
    return isPrimaryKeyESet;
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__DOCUMENTATION, oldDocumentation, documentation));
  }

  public EList<IndexColumn> getIndexColumn() {
    if (indexColumn == null) {
      // The containment list makes each added IndexColumn a child of this index; adding a column
      // owned elsewhere moves it here, and removing one clears its container.
      indexColumn = new EObjectContainmentEList<IndexColumn>(IndexColumn.class, this, TablePackage.INDEX__INDEX_COLUMN);
    }
    return indexColumn;
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  /**
   * Assigns the field without touching the other end, for callers that have already handled
   * containment; its SET event starts the chain when msgs is null or is appended to it, so the
   * caller can dispatch all events together.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  public void setVersion(Version newVersion) {
    // Identity comparison: only a different object triggers the containment handover; passing the
    // current version again only sends a SET event whose old and new values are the same.
    if (newVersion != version) {
      NotificationChain msgs = null;
      // Detaches the old version from this container first, using the negative feature ID EMF uses
      // for a containment reference that has no opposite.
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX__VERSION, null, msgs);
      // Attaching the new version also removes it from any container it had before.
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      // Dispatches the collected events only after the field holds the new value, so listeners see
      // a consistent state.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX__ID, oldId, id));
  }

  /**
   * Called by EMF when a child is detached from its other end; the index column is taken out of
   * the list, and the version is cleared through basicSetVersion so no second inverse call goes
   * back to the child.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case TablePackage.INDEX__INDEX_COLUMN:
        return ((InternalEList<?>)getIndexColumn()).basicRemove(otherEnd, msgs);
      case TablePackage.INDEX__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TablePackage.INDEX__NAME:
        return getName();
      case TablePackage.INDEX__DESCRIPTION:
        return getDescription();
      case TablePackage.INDEX__IS_UNIQUE:
        // The boolean is autoboxed to a Boolean, the same type eSet expects back for this feature.
        return isIsUnique();
      case TablePackage.INDEX__IS_PRIMARY_KEY:
        return isIsPrimaryKey();
      case TablePackage.INDEX__DOCUMENTATION:
        return getDocumentation();
      case TablePackage.INDEX__INDEX_COLUMN:
        return getIndexColumn();
      case TablePackage.INDEX__VERSION_ID:
        return getVersionID();
      case TablePackage.INDEX__VERSION:
        return getVersion();
      case TablePackage.INDEX__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.INDEX__NAME:
        setName((String)newValue);
        return;
      case TablePackage.INDEX__DESCRIPTION:
        setDescription((String)newValue);
        return;
      case TablePackage.INDEX__IS_UNIQUE:
        // Casts and unboxes the argument, so a null or non-Boolean value throws instead of setting
        // the flag.
        setIsUnique(((Boolean)newValue).booleanValue());
        return;
      case TablePackage.INDEX__IS_PRIMARY_KEY:
        setIsPrimaryKey(((Boolean)newValue).booleanValue());
        return;
      case TablePackage.INDEX__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case TablePackage.INDEX__INDEX_COLUMN:
        // Replaces the whole list: clearing detaches the current columns, then addAll attaches the
        // new ones in the given order.
        getIndexColumn().clear();
        getIndexColumn().addAll((Collection<? extends IndexColumn>)newValue);
        return;
      case TablePackage.INDEX__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TablePackage.INDEX__VERSION:
        setVersion((Version)newValue);
        return;
      case TablePackage.INDEX__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TablePackage.INDEX__NAME:
        // String attributes are reset by calling their setter with the null default, so listeners
        // get a SET event rather than UNSET; only the two flags use their unset methods.
        setName(NAME_EDEFAULT);
        return;
      case TablePackage.INDEX__DESCRIPTION:
        setDescription(DESCRIPTION_EDEFAULT);
        return;
      case TablePackage.INDEX__IS_UNIQUE:
        unsetIsUnique();
        return;
      case TablePackage.INDEX__IS_PRIMARY_KEY:
        unsetIsPrimaryKey();
        return;
      case TablePackage.INDEX__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case TablePackage.INDEX__INDEX_COLUMN:
        getIndexColumn().clear();
        return;
      case TablePackage.INDEX__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TablePackage.INDEX__VERSION:
        // Setting null detaches the contained version through the containment handling in
        // setVersion.
        setVersion((Version)null);
        return;
      case TablePackage.INDEX__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.INDEX__NAME:
        // With a null default this reduces to name != null, so an empty string counts as set.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case TablePackage.INDEX__DESCRIPTION:
        return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
      case TablePackage.INDEX__IS_UNIQUE:
        return isSetIsUnique();
      case TablePackage.INDEX__IS_PRIMARY_KEY:
        return isSetIsPrimaryKey();
      case TablePackage.INDEX__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case TablePackage.INDEX__INDEX_COLUMN:
        // A list never created and an empty one both count as unset.
        return indexColumn != null && !indexColumn.isEmpty();
      case TablePackage.INDEX__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TablePackage.INDEX__VERSION:
        return version != null;
      case TablePackage.INDEX__ID:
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
    result.append(", isUnique: ");
    // Prints <unset> for a never-set flag instead of false: a fresh index shows isUnique: <unset>,
    // one after setIsUnique(false) shows isUnique: false.
    if (isUniqueESet) result.append(isUnique); else result.append("<unset>");
    result.append(", isPrimaryKey: ");
    if (isPrimaryKeyESet) result.append(isPrimaryKey); else result.append("<unset>");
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
   * @return the columns the index columns refer to, in index order; unresolved ones are left out
   */
  public List<Column> getColumn() {
    // Builds a new list on each call, so changes to the result don't alter the index's columns.
    List<Column> columns = new ArrayList<Column>();
    for (IndexColumn indexColumn : getIndexColumn()) {
      Column column = indexColumn.getReferredColumn();
      // Skips index columns with no referred column; three index columns whose second resolves to
      // null give a two-element list holding the first and third columns in that order.
      if (column != null) {
        columns.add(column);
      }
    }
    return columns;
  }

} //IndexImpl
