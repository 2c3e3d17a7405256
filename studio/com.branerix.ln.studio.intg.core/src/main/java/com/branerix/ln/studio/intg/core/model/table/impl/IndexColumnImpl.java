/*
 * Describes one column's entry in an index: its position, sort order, documentation and ID
 * strings, plus two owned children, a ColumnRefDT naming the indexed column and a version. Setters
 * store each value and notify listeners, and the reflective eGet, eSet, eUnset and eIsSet switches
 * route TablePackage feature IDs to those setters. Position and sort order carry set flags, so an
 * explicit default differs from an unset one, and neither sort-order setter stores null.
 * getReferredColumn follows the owned ColumnRefDT to the Column it points at.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.types.SortingOrderDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>IndexColumn</b></em>'.
 */
public class IndexColumnImpl extends EModelObjectImpl implements IndexColumn {

  /**
   * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
   */
  protected static final long POSITION_EDEFAULT = 0L;

  /**
   * Reads 0 when unset; positionESet tells that apart from an explicit 0.
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * Whether position has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean positionESet;

  /**
   * Owned ColumnRefDT; the Column it names is only referenced through it and is not owned by this
   * entry.
   */
  protected ColumnRefDT column;

  /**
   * The default value of the '{@link #getSortingOrder() <em>SortingOrder</em>}' attribute.
   */
  protected static final SortingOrderDT SORTING_ORDER_EDEFAULT = SortingOrderDT.ASC_LITERAL;

  /**
   * Starts at the ASC literal, and neither setSortingOrder nor unsetSortingOrder stores null here.
   */
  protected SortingOrderDT sortingOrder = SORTING_ORDER_EDEFAULT;

  /**
   * Whether sortingOrder has been set, so an explicit default value is told apart from an unset one.
   */
  protected boolean sortingOrderESet;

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

  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   */
  protected static final String ID_EDEFAULT = null;

  protected String id = ID_EDEFAULT;

  protected IndexColumnImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return TablePackage.Literals.INDEX_COLUMN;
  }

  public long getPosition() {
    return position;
  }

  /**
   * Marks position as set even for an unchanged value; the last notification argument is true only
   * on the first set.
   */
  public void setPosition(long newPosition) {
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__POSITION, oldPosition, position, !oldPositionESet));
  }

  /**
   * Restores 0, clears the flag and reports a set-state change only if position had been set.
   */
  public void unsetPosition() {
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.INDEX_COLUMN__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  public boolean isSetPosition() {
    return positionESet;
  }

  public ColumnRefDT getColumn() {
    return column;
  }

  /**
   * Swaps the field and appends a SET notification to msgs without any containment work or
   * dispatch; it is used by setColumn and by eInverseRemove, and their chains are dispatched by
   * whoever holds them.
   */
  public NotificationChain basicSetColumn(ColumnRefDT newColumn, NotificationChain msgs) {
    ColumnRefDT oldColumn = column;
    column = newColumn;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__COLUMN, oldColumn, newColumn);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Containment handshake: it detaches the old ColumnRefDT, adopts the new one (pulling it out of
   * any previous container), stores it, and then dispatches all notifications at once. Passing the
   * object already held does no containment work but still fires a SET with equal old and new
   * values.
   */
  public void setColumn(ColumnRefDT newColumn) {
    if (newColumn != column) {
      NotificationChain msgs = null;
      if (column != null)
        msgs = ((InternalEObject)column).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX_COLUMN__COLUMN, null, msgs);
      if (newColumn != null)
        msgs = ((InternalEObject)newColumn).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX_COLUMN__COLUMN, null, msgs);
      msgs = basicSetColumn(newColumn, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__COLUMN, newColumn, newColumn));
  }

  public SortingOrderDT getSortingOrder() {
    return sortingOrder;
  }

  /**
   * Null is mapped to ASC, and the feature still becomes set. Example: on a new entry,
   * setSortingOrder(null) keeps ASC but makes isSetSortingOrder true and fires a SET from ASC to
   * ASC flagged as a set-state change; toString then prints ASC instead of <unset>.
   */
  public void setSortingOrder(SortingOrderDT newSortingOrder) {
    SortingOrderDT oldSortingOrder = sortingOrder;
    sortingOrder = newSortingOrder == null ? SORTING_ORDER_EDEFAULT : newSortingOrder;
    boolean oldSortingOrderESet = sortingOrderESet;
    sortingOrderESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__SORTING_ORDER, oldSortingOrder, sortingOrder, !oldSortingOrderESet));
  }

  /**
   * Returns to ASC with the flag cleared; the UNSET notification marks a set-state change only if
   * the order had been set.
   */
  public void unsetSortingOrder() {
    SortingOrderDT oldSortingOrder = sortingOrder;
    boolean oldSortingOrderESet = sortingOrderESet;
    sortingOrder = SORTING_ORDER_EDEFAULT;
    sortingOrderESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.INDEX_COLUMN__SORTING_ORDER, oldSortingOrder, SORTING_ORDER_EDEFAULT, oldSortingOrderESet));
  }

  public boolean isSetSortingOrder() {
    return sortingOrderESet;
  }

  public String getDocumentation() {
    return documentation;
  }

  public void setDocumentation(String newDocumentation) {
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__DOCUMENTATION, oldDocumentation, documentation));
  }

  public String getVersionID() {
    return versionID;
  }

  public void setVersionID(String newVersionID) {
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__VERSION_ID, oldVersionID, versionID));
  }

  public Version getVersion() {
    return version;
  }

  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__VERSION, oldVersion, newVersion);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * Same containment handshake as setColumn, applied to the version feature.
   */
  public void setVersion(Version newVersion) {
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX_COLUMN__VERSION, null, msgs);
      if (newVersion != null)
        msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.INDEX_COLUMN__VERSION, null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__VERSION, newVersion, newVersion));
  }

  public String getId() {
    return id;
  }

  public void setId(String newId) {
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.INDEX_COLUMN__ID, oldId, id));
  }

  /**
   * Returns null when no ColumnRefDT is held; otherwise returns that object's getIdref, which for
   * a ColumnRefDTImpl resolves a proxy Column on first access.
   */
  public Column getReferredColumn() {
    if (column != null)
      return column.getIdref();
    return null;
  }

  /**
   * Runs when an owned child leaves this entry for another container. It clears the field through
   * basicSet rather than the setter, because the child is already detaching and the setter would
   * repeat the handshake.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case TablePackage.INDEX_COLUMN__COLUMN:
        return basicSetColumn(null, msgs);
      case TablePackage.INDEX_COLUMN__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  /**
   * Position comes back as a boxed Long; the column feature returns the ColumnRefDT itself, not
   * the Column it names.
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case TablePackage.INDEX_COLUMN__POSITION:
        return getPosition();
      case TablePackage.INDEX_COLUMN__COLUMN:
        return getColumn();
      case TablePackage.INDEX_COLUMN__SORTING_ORDER:
        return getSortingOrder();
      case TablePackage.INDEX_COLUMN__DOCUMENTATION:
        return getDocumentation();
      case TablePackage.INDEX_COLUMN__VERSION_ID:
        return getVersionID();
      case TablePackage.INDEX_COLUMN__VERSION:
        return getVersion();
      case TablePackage.INDEX_COLUMN__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * Routes through the typed setters so flags and notifications match direct calls; a null
   * position fails on unboxing, whereas a null sort order becomes ASC and is marked set.
   */
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case TablePackage.INDEX_COLUMN__POSITION:
        setPosition(((Long)newValue).longValue());
        return;
      case TablePackage.INDEX_COLUMN__COLUMN:
        setColumn((ColumnRefDT)newValue);
        return;
      case TablePackage.INDEX_COLUMN__SORTING_ORDER:
        setSortingOrder((SortingOrderDT)newValue);
        return;
      case TablePackage.INDEX_COLUMN__DOCUMENTATION:
        setDocumentation((String)newValue);
        return;
      case TablePackage.INDEX_COLUMN__VERSION_ID:
        setVersionID((String)newValue);
        return;
      case TablePackage.INDEX_COLUMN__VERSION:
        setVersion((Version)newValue);
        return;
      case TablePackage.INDEX_COLUMN__ID:
        setId((String)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  /**
   * Position and sort order use their unset methods and so clear their flags; the rest are set to
   * null, which for column and version also runs the containment removal.
   */
  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case TablePackage.INDEX_COLUMN__POSITION:
        unsetPosition();
        return;
      case TablePackage.INDEX_COLUMN__COLUMN:
        setColumn((ColumnRefDT)null);
        return;
      case TablePackage.INDEX_COLUMN__SORTING_ORDER:
        unsetSortingOrder();
        return;
      case TablePackage.INDEX_COLUMN__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case TablePackage.INDEX_COLUMN__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case TablePackage.INDEX_COLUMN__VERSION:
        setVersion((Version)null);
        return;
      case TablePackage.INDEX_COLUMN__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  /**
   * An explicit ASC or a position of 0 counts as set through the flags; strings count as set when
   * non-null, and references count as set when held.
   */
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case TablePackage.INDEX_COLUMN__POSITION:
        return isSetPosition();
      case TablePackage.INDEX_COLUMN__COLUMN:
        return column != null;
      case TablePackage.INDEX_COLUMN__SORTING_ORDER:
        return isSetSortingOrder();
      case TablePackage.INDEX_COLUMN__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
      case TablePackage.INDEX_COLUMN__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
      case TablePackage.INDEX_COLUMN__VERSION:
        return version != null;
      case TablePackage.INDEX_COLUMN__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  /**
   * Flagged features print <unset> when their flag is clear; the column and version references are
   * left out.
   */
  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (position: ");
    if (positionESet) result.append(position); else result.append("<unset>");
    result.append(", sortingOrder: ");
    if (sortingOrderESet) result.append(sortingOrder); else result.append("<unset>");
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} //IndexColumnImpl
