/*
 * Holds one table entry of an EMF model object: a table reference, an ordering position, several
 * flags, an action string, free-text attributes, a version reference and a list of detail
 * children. When notification is required, every change is reported to adapters as an EMF
 * notification. Plain string attributes count as set when non-null. Position, action and the root,
 * referential-integrity and mandatory flags are unsettable, each with a flag kept beside its
 * default. The table and version references and the detail list are containments, so setters keep
 * the child's container pointer in step through inverse add and remove calls batched in one
 * notification chain. The reflective eGet, eSet, eUnset and eIsSet switches route package feature
 * IDs to the typed accessors, and getName derives and stores a default name from the table and
 * position on first read.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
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
 * An implementation of the model object '<em><b>Component Implementation Table</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getTable
 * <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getPosition
 * <em>Position</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#isIsRootTable
 * <em>Is Root Table</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#isIsReferentialIntegrityTable
 * <em>Is Referential Integrity Table</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getComponentImplementationTableDetail
 * <em>Component Implementation Table Detail</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getAction
 * <em>Action</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#isIsMandatory
 * <em>Is Mandatory</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getAdditionalInstructions
 * <em>Additional Instructions</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getIndexHookExpression
 * <em>Index Hook Expression</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getVersionID <em>
 * Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableImpl#getId
 * <em>Id</em>}</li>
 * </ul>
 * </p>
 */
public class ComponentImplementationTableImpl extends EModelObjectImpl
    implements ComponentImplementationTable {
  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   *
   * @see #getName()
   */
  protected static final String NAME_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
   *
   * @see #getName()
   */
  protected String name = NAME_EDEFAULT;

  /**
   * The cached value of the '{@link #getTable() <em>Table</em>}' containment reference.
   *
   * @see #getTable()
   */
  protected TableRefDT table;

  /**
   * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
   *
   * @see #getPosition()
   */
  protected static final long POSITION_EDEFAULT = 1L;

  /**
   * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
   *
   * @see #getPosition()
   */
  protected long position = POSITION_EDEFAULT;

  /**
   * This is true if the Position attribute has been set.
   */
  protected boolean positionESet;

  /**
   * The default value of the '{@link #isIsRootTable() <em>Is Root Table</em>}' attribute.
   *
   * @see #isIsRootTable()
   */
  protected static final boolean IS_ROOT_TABLE_EDEFAULT = true;

  /**
   * The cached value of the '{@link #isIsRootTable() <em>Is Root Table</em>}' attribute.
   *
   * @see #isIsRootTable()
   */
  protected boolean isRootTable = IS_ROOT_TABLE_EDEFAULT;

  /**
   * This is true if the Is Root Table attribute has been set.
   */
  protected boolean isRootTableESet;

  /**
   * The default value of the '{@link #isIsReferentialIntegrityTable() <em>Is Referential Integrity
   * Table</em>}' attribute.
   *
   * @see #isIsReferentialIntegrityTable()
   */
  protected static final boolean IS_REFERENTIAL_INTEGRITY_TABLE_EDEFAULT = false;

  /**
   * The cached value of the '{@link #isIsReferentialIntegrityTable() <em>Is Referential Integrity
   * Table</em>}' attribute.
   *
   * @see #isIsReferentialIntegrityTable()
   */
  protected boolean isReferentialIntegrityTable = IS_REFERENTIAL_INTEGRITY_TABLE_EDEFAULT;

  /**
   * This is true if the Is Referential Integrity Table attribute has been set.
   */
  protected boolean isReferentialIntegrityTableESet;

  /**
   * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   *
   * @see #getDocumentation()
   */
  protected static final String DOCUMENTATION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
   *
   * @see #getDocumentation()
   */
  protected String documentation = DOCUMENTATION_EDEFAULT;

  /**
   * The cached value of the '{@link #getComponentImplementationTableDetail()
   * <em>Component Implementation Table Detail</em>}' containment reference list.
   *
   * @see #getComponentImplementationTableDetail()
   */
  protected EList<ComponentImplementationTableDetail> componentImplementationTableDetail;

  /**
   * The default value of the '{@link #getAction() <em>Action</em>}' attribute.
   *
   * @see #getAction()
   */
  protected static final String ACTION_EDEFAULT = "ENTER";

  /**
   * The cached value of the '{@link #getAction() <em>Action</em>}' attribute.
   *
   * @see #getAction()
   */
  protected String action = ACTION_EDEFAULT;

  /**
   * This is true if the Action attribute has been set.
   */
  protected boolean actionESet;

  /**
   * The default value of the '{@link #isIsMandatory() <em>Is Mandatory</em>}' attribute.
   *
   * @see #isIsMandatory()
   */
  protected static final boolean IS_MANDATORY_EDEFAULT = true;

  /**
   * The cached value of the '{@link #isIsMandatory() <em>Is Mandatory</em>}' attribute.
   *
   * @see #isIsMandatory()
   */
  protected boolean isMandatory = IS_MANDATORY_EDEFAULT;

  /**
   * This is true if the Is Mandatory attribute has been set.
   */
  protected boolean isMandatoryESet;

  /**
   * The default value of the '{@link #getAdditionalInstructions() <em>Additional Instructions</em>}'
   * attribute.
   *
   * @see #getAdditionalInstructions()
   */
  protected static final String ADDITIONAL_INSTRUCTIONS_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getAdditionalInstructions() <em>Additional Instructions</em>}'
   * attribute.
   *
   * @see #getAdditionalInstructions()
   */
  protected String additionalInstructions = ADDITIONAL_INSTRUCTIONS_EDEFAULT;

  /**
   * The default value of the '{@link #getIndexHookExpression() <em>Index Hook Expression</em>}'
   * attribute.
   *
   * @see #getIndexHookExpression()
   */
  protected static final String INDEX_HOOK_EXPRESSION_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getIndexHookExpression() <em>Index Hook Expression</em>}'
   * attribute.
   *
   * @see #getIndexHookExpression()
   */
  protected String indexHookExpression = INDEX_HOOK_EXPRESSION_EDEFAULT;

  /**
   * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   *
   * @see #getVersionID()
   */
  protected static final String VERSION_ID_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
   *
   * @see #getVersionID()
   */
  protected String versionID = VERSION_ID_EDEFAULT;

  /**
   * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference.
   *
   * @see #getVersion()
   */
  protected Version version;

  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   *
   * @see #getId()
   */
  protected static final String ID_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
   *
   * @see #getId()
   */
  protected String id = ID_EDEFAULT;

  /**
   * Protected, so code outside this package and its subclasses cannot call new on it. Fields start
   * at their declared defaults (position 1, root and mandatory true, referential integrity false,
   * action ENTER) with every set flag false.
   */
  protected ComponentImplementationTableImpl() {
    super();
  }

  /**
   * EMF uses the returned package literal as this object's metaclass for reflection and for
   * matching the feature IDs used in the switches below.
   */
  @Override
  protected EClass eStaticClass() {
    return BusinessinterfaceimplementationPackage.Literals.COMPONENT_IMPLEMENTATION_TABLE;
  }

  /**
   * Returns the raw field without the default that getName may store, so it can be null even when
   * a table is present.
   */
  public String getNameGen() {
    return name;
  }

  /**
   * Returns the name; when none is set and a table is present, a default of
   * "&lt;table&gt;_&lt;position&gt;" is stored silently first.
   */
  @Override
  public String getName() {
    // Only a null name with a table present triggers the default. Once stored it is an ordinary
    // value, so later setPosition or setTable calls do not change it. Example: table value ORDERS
    // with position never set gives ORDERS_1, since getPosition returns the default 1.
    if (name == null && getTable() != null) {
      // Delivery is switched off around setName so that a plain read raises no SET notification.
      // The previous delivery state is restored rather than forced to true, which keeps a caller's
      // own suspended delivery intact.
      boolean oldDelivery = eDeliver();
      eSetDeliver(false);
      this.setName(this.getTable().getValue() + "_" + this.getPosition());
      eSetDeliver(oldDelivery);
    }
    // The derived default lives in the field, so eIsSet for the name, which reads the field,
    // reports true only after a getName call like this one has run.
    return getNameGen();
  }

  @Override
  public void setName(String newName) {
    // The name has no set flag: assigning null makes it unset again, and the next getName with a
    // table present derives a fresh default.
    String oldName = name;
    name = newName;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__NAME, oldName,
          name));
  }

  @Override
  public TableRefDT getTable() {
    return table;
  }

  @Override
  public Table getReferredTable() {
    // Returns null when no reference object is held; otherwise it returns whatever the reference's
    // getIdref yields.
    if (table != null) {
      return table.getIdref();
    }
    return null;
  }

  /**
   * Swaps the field and queues a SET notification without touching the child's container pointer,
   * so it serves setTable after the inverse bookkeeping and eInverseRemove. A null msgs becomes
   * the chain itself; otherwise the notification is appended, and the caller must dispatch the
   * returned chain.
   */
  public NotificationChain basicSetTable(TableRefDT newTable, NotificationChain msgs) {
    TableRefDT oldTable = table;
    table = newTable;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE, oldTable,
          newTable);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  @Override
  public void setTable(TableRefDT newTable) {
    // Identity comparison: passing the same object again skips all inverse calls and only sends a
    // touch notification whose old and new values are equal.
    if (newTable != table) {
      NotificationChain msgs = null;
      // The old child is detached first, then the new one attached. EOPPOSITE_FEATURE_BASE minus
      // the feature ID is EMF's encoding for a containment with no explicit opposite, and it tells
      // the child which feature of this object holds it.
      if (table != null)
        msgs =
            ((InternalEObject) table).eInverseRemove(this,
                EOPPOSITE_FEATURE_BASE
                    - BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE,
                null, msgs);
      if (newTable != null)
        msgs =
            ((InternalEObject) newTable).eInverseAdd(this,
                EOPPOSITE_FEATURE_BASE
                    - BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE,
                null, msgs);
      // Notifications gathered from the detach, the attach and the field change are dispatched
      // together once, after the field already holds the new value.
      msgs = basicSetTable(newTable, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE, newTable,
          newTable));
  }

  @Override
  public long getPosition() {
    return position;
  }

  @Override
  public void setPosition(long newPosition) {
    // Setting always marks the attribute as set, even when the value equals the default 1. So
    // setPosition(1) makes isSetPosition true, and toString prints 1 instead of <unset>. The last
    // notification argument is true only on the first set, which tells listeners the set state
    // changed.
    long oldPosition = position;
    position = newPosition;
    boolean oldPositionESet = positionESet;
    positionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION,
          oldPosition, position, !oldPositionESet));
  }

  @Override
  public void unsetPosition() {
    // Restores the default 1 and clears the flag. The last notification argument is the old flag,
    // so unsetting an already unset position still notifies but reports no set-state change.
    long oldPosition = position;
    boolean oldPositionESet = positionESet;
    position = POSITION_EDEFAULT;
    positionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION,
          oldPosition, POSITION_EDEFAULT, oldPositionESet));
  }

  /**
   * Reads only the flag, not the value: a position of 1 can be either set or unset.
   */
  @Override
  public boolean isSetPosition() {
    return positionESet;
  }

  @Override
  public boolean isIsRootTable() {
    return isRootTable;
  }

  @Override
  public void setIsRootTable(boolean newIsRootTable) {
    // Same pattern as setPosition: every call turns the flag on, and the notification reports a
    // set-state change only when the flag was false before.
    boolean oldIsRootTable = isRootTable;
    isRootTable = newIsRootTable;
    boolean oldIsRootTableESet = isRootTableESet;
    isRootTableESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE,
          oldIsRootTable, isRootTable, !oldIsRootTableESet));
  }

  @Override
  public void unsetIsRootTable() {
    // Afterwards isIsRootTable returns true and isSetIsRootTable returns false, the same as on a
    // freshly constructed object.
    boolean oldIsRootTable = isRootTable;
    boolean oldIsRootTableESet = isRootTableESet;
    isRootTable = IS_ROOT_TABLE_EDEFAULT;
    isRootTableESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE,
          oldIsRootTable, IS_ROOT_TABLE_EDEFAULT, oldIsRootTableESet));
  }

  @Override
  public boolean isSetIsRootTable() {
    return isRootTableESet;
  }

  @Override
  public boolean isIsReferentialIntegrityTable() {
    return isReferentialIntegrityTable;
  }

  @Override
  public void setIsReferentialIntegrityTable(boolean newIsReferentialIntegrityTable) {
    // Unlike the other flags this one defaults to false, so an unset object reads as not a
    // referential integrity table. Any call here still marks it as set.
    boolean oldIsReferentialIntegrityTable = isReferentialIntegrityTable;
    isReferentialIntegrityTable = newIsReferentialIntegrityTable;
    boolean oldIsReferentialIntegrityTableESet = isReferentialIntegrityTableESet;
    isReferentialIntegrityTableESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE,
          oldIsReferentialIntegrityTable, isReferentialIntegrityTable,
          !oldIsReferentialIntegrityTableESet));
  }

  @Override
  public void unsetIsReferentialIntegrityTable() {
    boolean oldIsReferentialIntegrityTable = isReferentialIntegrityTable;
    boolean oldIsReferentialIntegrityTableESet = isReferentialIntegrityTableESet;
    // Resets to false and clears the set flag; the notification carries the old flag as its
    // set-state change.
    isReferentialIntegrityTable = IS_REFERENTIAL_INTEGRITY_TABLE_EDEFAULT;
    isReferentialIntegrityTableESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE,
          oldIsReferentialIntegrityTable, IS_REFERENTIAL_INTEGRITY_TABLE_EDEFAULT,
          oldIsReferentialIntegrityTableESet));
  }

  @Override
  public boolean isSetIsReferentialIntegrityTable() {
    return isReferentialIntegrityTableESet;
  }

  @Override
  public String getDocumentation() {
    return documentation;
  }

  @Override
  public void setDocumentation(String newDocumentation) {
    // Plain attribute with no set flag: eIsSet treats null as unset and any other value, including
    // an empty string, as set.
    String oldDocumentation = documentation;
    documentation = newDocumentation;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION,
          oldDocumentation, documentation));
  }

  @Override
  public EList<ComponentImplementationTableDetail> getComponentImplementationTableDetail() {
    // Created lazily on first access, so eIsSet can test the field without allocating the list.
    // The containment list makes this object the container of each detail added and reports list
    // changes under the detail feature ID.
    if (componentImplementationTableDetail == null) {
      componentImplementationTableDetail =
          new EObjectContainmentEList<ComponentImplementationTableDetail>(
              ComponentImplementationTableDetail.class, this,
              BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL);
    }
    return componentImplementationTableDetail;
  }

  @Override
  public String getAction() {
    return action;
  }

  @Override
  public void setAction(String newAction) {
    // Any set call turns the flag on, even with ENTER or null, so a null action can still count as
    // set in eIsSet.
    String oldAction = action;
    action = newAction;
    boolean oldActionESet = actionESet;
    actionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION, oldAction,
          action, !oldActionESet));
  }

  @Override
  public void unsetAction() {
    // Reverts to ENTER, not null, and clears the flag, so getAction never returns null right after
    // an unset.
    String oldAction = action;
    boolean oldActionESet = actionESet;
    action = ACTION_EDEFAULT;
    actionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION, oldAction,
          ACTION_EDEFAULT, oldActionESet));
  }

  @Override
  public boolean isSetAction() {
    return actionESet;
  }

  @Override
  public boolean isIsMandatory() {
    return isMandatory;
  }

  @Override
  public void setIsMandatory(boolean newIsMandatory) {
    // Defaults to true; the flag records an explicit set even when the value stays true.
    boolean oldIsMandatory = isMandatory;
    isMandatory = newIsMandatory;
    boolean oldIsMandatoryESet = isMandatoryESet;
    isMandatoryESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY,
          oldIsMandatory, isMandatory, !oldIsMandatoryESet));
  }

  @Override
  public void unsetIsMandatory() {
    boolean oldIsMandatory = isMandatory;
    boolean oldIsMandatoryESet = isMandatoryESet;
    // Back to true with the flag cleared, matching a new object.
    isMandatory = IS_MANDATORY_EDEFAULT;
    isMandatoryESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY,
          oldIsMandatory, IS_MANDATORY_EDEFAULT, oldIsMandatoryESet));
  }

  @Override
  public boolean isSetIsMandatory() {
    return isMandatoryESet;
  }

  @Override
  public String getAdditionalInstructions() {
    return additionalInstructions;
  }

  @Override
  public void setAdditionalInstructions(String newAdditionalInstructions) {
    // Plain string attribute: null counts as unset, and there is no unset method.
    String oldAdditionalInstructions = additionalInstructions;
    additionalInstructions = newAdditionalInstructions;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS,
          oldAdditionalInstructions, additionalInstructions));
  }

  @Override
  public String getIndexHookExpression() {
    return indexHookExpression;
  }

  @Override
  public void setIndexHookExpression(String newIndexHookExpression) {
    // Plain string attribute with the same null-means-unset rule as the other free-text fields.
    String oldIndexHookExpression = indexHookExpression;
    indexHookExpression = newIndexHookExpression;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION,
          oldIndexHookExpression, indexHookExpression));
  }

  @Override
  public String getVersionID() {
    return versionID;
  }

  @Override
  public void setVersionID(String newVersionID) {
    // Stored independently of the version reference; setVersion does not change this value, nor
    // does this method change the reference.
    String oldVersionID = versionID;
    versionID = newVersionID;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID,
          oldVersionID, versionID));
  }

  @Override
  public Version getVersion() {
    return version;
  }

  /**
   * Counterpart of basicSetTable for the version: it only swaps the field and queues the
   * notification, leaving the inverse bookkeeping to the caller.
   */
  public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
    Version oldVersion = version;
    version = newVersion;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION,
          oldVersion, newVersion);
      if (msgs == null)
        msgs = notification;
      else
        msgs.add(notification);
    }
    return msgs;
  }

  @Override
  public void setVersion(Version newVersion) {
    // Mirrors setTable: the old version is detached and the new one attached before the field
    // changes, and one chain carries all notifications. Passing the same instance only sends a
    // touch notification.
    if (newVersion != version) {
      NotificationChain msgs = null;
      if (version != null)
        msgs =
            ((InternalEObject) version).eInverseRemove(this,
                EOPPOSITE_FEATURE_BASE
                    - BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION,
                null, msgs);
      if (newVersion != null)
        msgs =
            ((InternalEObject) newVersion).eInverseAdd(this,
                EOPPOSITE_FEATURE_BASE
                    - BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION,
                null, msgs);
      msgs = basicSetVersion(newVersion, msgs);
      if (msgs != null)
        msgs.dispatch();
    } else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION,
          newVersion, newVersion));
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public void setId(String newId) {
    // Plain string attribute; null counts as unset in eIsSet.
    String oldId = id;
    id = newId;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET,
          BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ID, oldId, id));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
      NotificationChain msgs) {
    // EMF calls this when a contained child leaves this object, for example when it is moved to
    // another container. The single references are cleared with basicSet calls, which make no
    // further inverse call on a child already detaching itself. The detail list drops the child
    // with basicRemove for the same reason. Other feature IDs go to the superclass.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE:
        return basicSetTable(null, msgs);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL:
        return ((InternalEList<?>) getComponentImplementationTableDetail()).basicRemove(otherEnd,
            msgs);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION:
        return basicSetVersion(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // Primitive values are boxed on return. The name case goes through getName, so a reflective
    // read can store the derived default. Here resolve and coreType are only forwarded to the
    // superclass.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__NAME:
        return getName();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE:
        return getTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION:
        return getPosition();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE:
        return isIsRootTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE:
        return isIsReferentialIntegrityTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION:
        return getDocumentation();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL:
        return getComponentImplementationTableDetail();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION:
        return getAction();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY:
        return isIsMandatory();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS:
        return getAdditionalInstructions();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION:
        return getIndexHookExpression();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID:
        return getVersionID();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION:
        return getVersion();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ID:
        return getId();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    // Each cast follows the feature's type. A null for position or any of the three flags throws
    // NullPointerException on unboxing, and a value of the wrong type throws ClassCastException.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__NAME:
        setName((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE:
        setTable((TableRefDT) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION:
        setPosition((Long) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE:
        setIsRootTable((Boolean) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE:
        setIsReferentialIntegrityTable((Boolean) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION:
        setDocumentation((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL:
        // Replaces the whole list. It is cleared first, then every element of the given collection
        // is added, each becoming a contained child of this object.
        getComponentImplementationTableDetail().clear();
        getComponentImplementationTableDetail().addAll(
            (Collection<? extends ComponentImplementationTableDetail>) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION:
        setAction((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY:
        setIsMandatory((Boolean) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS:
        setAdditionalInstructions((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION:
        setIndexHookExpression((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID:
        setVersionID((String) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION:
        setVersion((Version) newValue);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ID:
        setId((String) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    // Attributes without a set flag go back to their null default through the normal setter.
    // References are cleared through their setters so the child is detached, and unsettable
    // attributes use their unset methods so the flag is cleared too.
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__NAME:
        setName(NAME_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE:
        setTable((TableRefDT) null);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION:
        unsetPosition();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE:
        unsetIsRootTable();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE:
        unsetIsReferentialIntegrityTable();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION:
        setDocumentation(DOCUMENTATION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL:
        // Clearing empties the list but keeps the list object itself.
        getComponentImplementationTableDetail().clear();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION:
        unsetAction();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY:
        unsetIsMandatory();
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS:
        setAdditionalInstructions(ADDITIONAL_INSTRUCTIONS_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION:
        setIndexHookExpression(INDEX_HOOK_EXPRESSION_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID:
        setVersionID(VERSION_ID_EDEFAULT);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION:
        setVersion((Version) null);
        return;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ID:
        setId(ID_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__NAME:
        // The name case reads the field rather than getName, so a default not yet derived counts
        // as unset. Each string default here is null, so these cases reduce to a non-null test.
        return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__TABLE:
        return table != null;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__POSITION:
        return isSetPosition();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_ROOT_TABLE:
        return isSetIsRootTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_REFERENTIAL_INTEGRITY_TABLE:
        return isSetIsReferentialIntegrityTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__DOCUMENTATION:
        return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT
            .equals(documentation);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__COMPONENT_IMPLEMENTATION_TABLE_DETAIL:
        // A list that was never created, or is empty, counts as unset, so this check does not
        // force the list into existence.
        return componentImplementationTableDetail != null
            && !componentImplementationTableDetail.isEmpty();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ACTION:
        return isSetAction();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__IS_MANDATORY:
        return isSetIsMandatory();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ADDITIONAL_INSTRUCTIONS:
        return ADDITIONAL_INSTRUCTIONS_EDEFAULT == null ? additionalInstructions != null
            : !ADDITIONAL_INSTRUCTIONS_EDEFAULT.equals(additionalInstructions);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__INDEX_HOOK_EXPRESSION:
        return INDEX_HOOK_EXPRESSION_EDEFAULT == null ? indexHookExpression != null
            : !INDEX_HOOK_EXPRESSION_EDEFAULT.equals(indexHookExpression);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION_ID:
        return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT
            .equals(versionID);
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__VERSION:
        // As with the table, a held version counts as set; there is no separate flag.
        return version != null;
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE__ID:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // For a proxy only the superclass text is printed, leaving out these attribute values.
    if (eIsProxy())
      return super.toString();

    // Attributes are appended in declaration order; the table and version references and the
    // detail list are left out.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    // Prints the raw field, so a name that getName has not yet derived shows as null.
    result.append(name);
    result.append(", position: ");
    // Unsettable attributes print <unset> while their flag is false, even though the field then
    // holds its default, such as position 1.
    if (positionESet)
      result.append(position);
    else
      result.append("<unset>");
    result.append(", isRootTable: ");
    if (isRootTableESet)
      result.append(isRootTable);
    else
      result.append("<unset>");
    result.append(", isReferentialIntegrityTable: ");
    if (isReferentialIntegrityTableESet)
      result.append(isReferentialIntegrityTable);
    else
      result.append("<unset>");
    result.append(", documentation: ");
    result.append(documentation);
    result.append(", action: ");
    // A null action set explicitly prints as null, not <unset>, because the flag is then true.
    if (actionESet)
      result.append(action);
    else
      result.append("<unset>");
    result.append(", isMandatory: ");
    if (isMandatoryESet)
      result.append(isMandatory);
    else
      result.append("<unset>");
    result.append(", additionalInstructions: ");
    result.append(additionalInstructions);
    result.append(", indexHookExpression: ");
    result.append(indexHookExpression);
    result.append(", versionID: ");
    result.append(versionID);
    result.append(", id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }

} // ComponentImplementationTableImpl
