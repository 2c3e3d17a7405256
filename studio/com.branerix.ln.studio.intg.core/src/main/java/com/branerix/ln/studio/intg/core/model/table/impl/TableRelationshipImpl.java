/*
 * Holds one relationship from an owning table to a target table as an EMF model object: plain
 * string attributes, five unsettable attributes with their own is-set flags, a lazily built list
 * of column pairs, and three single-valued references. Each setter stores the new value and builds
 * a notification with the old and new values only when adapters are listening. The reference
 * setters detach the old object and attach the new one through inverse calls, collect every
 * resulting notification in one chain and dispatch it once at the end. The reflective eGet, eSet,
 * eUnset and eIsSet switches route feature IDs to the typed accessors, so generic EMF code and the
 * typed API see the same state.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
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
 * An implementation of the model object '<em><b>Table Relationship</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getPosition <em>Position</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#isReferentialIntegrityCheck <em>Referential Integrity Check</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getUpdateRule <em>Update Rule</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getDeleteRule <em>Delete Rule</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getTableRelationshipColumn <em>Table Relationship Column</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getToTable <em>To Table</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl#getId <em>Id</em>}</li>
 * </ul>
 */
public class TableRelationshipImpl extends  EModelObjectImpl implements TableRelationship {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected static final long POSITION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected long position = POSITION_EDEFAULT;

	/**
	 * This is true if the Position attribute has been set.
	 */
	protected boolean positionESet;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected static final RelationshipTypeDT TYPE_EDEFAULT = RelationshipTypeDT.ASSOCIATION_LITERAL;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected RelationshipTypeDT type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set.
	 */
	protected boolean typeESet;

	/**
	 * The default value of the '{@link #isReferentialIntegrityCheck() <em>Referential Integrity Check</em>}' attribute.
	 * @see #isReferentialIntegrityCheck()
	 */
	protected static final boolean REFERENTIAL_INTEGRITY_CHECK_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isReferentialIntegrityCheck() <em>Referential Integrity Check</em>}' attribute.
	 * @see #isReferentialIntegrityCheck()
	 */
	protected boolean referentialIntegrityCheck = REFERENTIAL_INTEGRITY_CHECK_EDEFAULT;

	/**
	 * This is true if the Referential Integrity Check attribute has been set.
	 */
	protected boolean referentialIntegrityCheckESet;

	/**
	 * The default value of the '{@link #getUpdateRule() <em>Update Rule</em>}' attribute.
	 * @see #getUpdateRule()
	 */
	protected static final ReferenceRuleDT UPDATE_RULE_EDEFAULT = ReferenceRuleDT.NO_ACTION_LITERAL;

	/**
	 * The cached value of the '{@link #getUpdateRule() <em>Update Rule</em>}' attribute.
	 * @see #getUpdateRule()
	 */
	protected ReferenceRuleDT updateRule = UPDATE_RULE_EDEFAULT;

	/**
	 * This is true if the Update Rule attribute has been set.
	 */
	protected boolean updateRuleESet;

	/**
	 * The default value of the '{@link #getDeleteRule() <em>Delete Rule</em>}' attribute.
	 * @see #getDeleteRule()
	 */
	protected static final ReferenceRuleDT DELETE_RULE_EDEFAULT = ReferenceRuleDT.NO_ACTION_LITERAL;

	/**
	 * The cached value of the '{@link #getDeleteRule() <em>Delete Rule</em>}' attribute.
	 * @see #getDeleteRule()
	 */
	protected ReferenceRuleDT deleteRule = DELETE_RULE_EDEFAULT;

	/**
	 * This is true if the Delete Rule attribute has been set.
	 */
	protected boolean deleteRuleESet;

	/**
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * @see #getDocumentation()
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * @see #getDocumentation()
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getTableRelationshipColumn() <em>Table Relationship Column</em>}' containment reference list.
	 * @see #getTableRelationshipColumn()
	 */
	protected EList<TableRelationshipColumn> tableRelationshipColumn;

	/**
	 * The cached value of the '{@link #getToTable() <em>To Table</em>}' containment reference.
	 * @see #getToTable()
	 */
	protected TableRefDT toTable;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' container reference.
	 * @see #getTable()
	 */
	protected Table table;

	/**
	 * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * @see #getVersionID()
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * @see #getVersionID()
	 */
	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference.
	 * @see #getVersion()
	 */
	protected Version version;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * Starts with every attribute at its default, every is-set flag false and every reference
	 * null; the column list is not built until first accessed.
	 */
	protected TableRelationshipImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF uses this metaclass to resolve feature IDs for the reflective methods below, so the
		// TablePackage constants used in the switches must belong to this class.
		return TablePackage.Literals.TABLE_RELATIONSHIP;
	}

	public String getName() {
		return name;
	}

	/**
	 * Name has no is-set flag, so eIsSet reports it set whenever it is non-null, and setName(null)
	 * leaves it counting as unset.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The check comes before building the notification, so no notification object is created
		// when nothing listens; the old value is still captured first so a listener sees both
		// values.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__NAME, oldName, name));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__DESCRIPTION, oldDescription, description));
	}

	/**
	 * A primitive long, so it reads 0 both before any set and after setPosition(0); use
	 * isSetPosition to tell those two cases apart.
	 */
	public long getPosition() {
		return position;
	}

	/**
	 * Trace on a fresh object: setPosition(5) stores 5, flips positionESet from false to true, and
	 * the notification carries old 0, new 5 and a true flag because the is-set state changed.
	 */
	public void setPosition(long newPosition) {
		long oldPosition = position;
		position = newPosition;
		// The previous flag is kept so the notification's final argument can say whether this call
		// changed the is-set state; a second setPosition(7) passes false because the attribute was
		// already set.
		boolean oldPositionESet = positionESet;
		positionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__POSITION, oldPosition, position, !oldPositionESet));
	}

	/**
	 * Continuing the trace, unsetPosition after setPosition(5) restores 0, clears the flag and
	 * sends an UNSET notification with old 5, new 0 and a true flag; on an already unset attribute
	 * the flag is false.
	 */
	public void unsetPosition() {
		long oldPosition = position;
		boolean oldPositionESet = positionESet;
		position = POSITION_EDEFAULT;
		positionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE_RELATIONSHIP__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
	}

	/**
	 * Reports the flag rather than comparing values, so after setPosition(0) this is true even
	 * though the value equals the default.
	 */
	public boolean isSetPosition() {
		return positionESet;
	}

	public RelationshipTypeDT getType() {
		return type;
	}

	public void setType(RelationshipTypeDT newType) {
		RelationshipTypeDT oldType = type;
		// Null is never stored: setType(null) stores ASSOCIATION_LITERAL yet still marks the
		// attribute set, so isSetType returns true and toString prints the literal instead of
		// <unset>.
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__TYPE, oldType, type, !oldTypeESet));
	}

	/**
	 * Resets to ASSOCIATION_LITERAL and clears the flag; the getter returns the same literal
	 * either way, only isSetType differs.
	 */
	public void unsetType() {
		RelationshipTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE_RELATIONSHIP__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		return typeESet;
	}

	public boolean isReferentialIntegrityCheck() {
		return referentialIntegrityCheck;
	}

	/**
	 * Even setting false, the same as the default, marks the attribute set, so eIsSet and toString
	 * treat it as explicitly chosen.
	 */
	public void setReferentialIntegrityCheck(boolean newReferentialIntegrityCheck) {
		boolean oldReferentialIntegrityCheck = referentialIntegrityCheck;
		referentialIntegrityCheck = newReferentialIntegrityCheck;
		boolean oldReferentialIntegrityCheckESet = referentialIntegrityCheckESet;
		referentialIntegrityCheckESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK, oldReferentialIntegrityCheck, referentialIntegrityCheck, !oldReferentialIntegrityCheckESet));
	}

	public void unsetReferentialIntegrityCheck() {
		boolean oldReferentialIntegrityCheck = referentialIntegrityCheck;
		boolean oldReferentialIntegrityCheckESet = referentialIntegrityCheckESet;
		referentialIntegrityCheck = REFERENTIAL_INTEGRITY_CHECK_EDEFAULT;
		referentialIntegrityCheckESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK, oldReferentialIntegrityCheck, REFERENTIAL_INTEGRITY_CHECK_EDEFAULT, oldReferentialIntegrityCheckESet));
	}

	public boolean isSetReferentialIntegrityCheck() {
		return referentialIntegrityCheckESet;
	}

	public ReferenceRuleDT getUpdateRule() {
		return updateRule;
	}

	public void setUpdateRule(ReferenceRuleDT newUpdateRule) {
		ReferenceRuleDT oldUpdateRule = updateRule;
		// A null rule is replaced by NO_ACTION_LITERAL, and the attribute still counts as set
		// afterwards.
		updateRule = newUpdateRule == null ? UPDATE_RULE_EDEFAULT : newUpdateRule;
		boolean oldUpdateRuleESet = updateRuleESet;
		updateRuleESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE, oldUpdateRule, updateRule, !oldUpdateRuleESet));
	}

	/**
	 * Unlike setUpdateRule(null), which stores the same NO_ACTION_LITERAL, this clears the is-set
	 * flag.
	 */
	public void unsetUpdateRule() {
		ReferenceRuleDT oldUpdateRule = updateRule;
		boolean oldUpdateRuleESet = updateRuleESet;
		updateRule = UPDATE_RULE_EDEFAULT;
		updateRuleESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE, oldUpdateRule, UPDATE_RULE_EDEFAULT, oldUpdateRuleESet));
	}

	public boolean isSetUpdateRule() {
		return updateRuleESet;
	}

	public ReferenceRuleDT getDeleteRule() {
		return deleteRule;
	}

	public void setDeleteRule(ReferenceRuleDT newDeleteRule) {
		ReferenceRuleDT oldDeleteRule = deleteRule;
		// Same null handling as the update rule: null stores NO_ACTION_LITERAL and marks the
		// attribute set.
		deleteRule = newDeleteRule == null ? DELETE_RULE_EDEFAULT : newDeleteRule;
		boolean oldDeleteRuleESet = deleteRuleESet;
		deleteRuleESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__DELETE_RULE, oldDeleteRule, deleteRule, !oldDeleteRuleESet));
	}

	public void unsetDeleteRule() {
		ReferenceRuleDT oldDeleteRule = deleteRule;
		boolean oldDeleteRuleESet = deleteRuleESet;
		deleteRule = DELETE_RULE_EDEFAULT;
		deleteRuleESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE_RELATIONSHIP__DELETE_RULE, oldDeleteRule, DELETE_RULE_EDEFAULT, oldDeleteRuleESet));
	}

	public boolean isSetDeleteRule() {
		return deleteRuleESet;
	}

	public String getDocumentation() {
		return documentation;
	}

	/**
	 * Plain attribute like name: no flag, and eIsSet treats only a non-null value as set.
	 */
	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__DOCUMENTATION, oldDocumentation, documentation));
	}

	public String getVersionID() {
		return versionID;
	}

	/**
	 * Plain attribute, independent of the version reference below; neither setter reads or updates
	 * the other.
	 */
	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__VERSION_ID, oldVersionID, versionID));
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * Changes only this field with no inverse calls, and appends its notification to msgs instead
	 * of sending it; callers must dispatch the returned chain, as setVersion does.
	 */
	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__VERSION, oldVersion, newVersion);
			// The first notification becomes the chain itself, so a null msgs stays null when
			// nothing listens and setVersion then skips dispatch.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Order matters: the old version is detached before the new one is attached and before the
	 * field changes, so every inverse notification and this object's own notification go out
	 * together in one dispatch.
	 */
	public void setVersion(Version newVersion) {
		// Passing the object already held skips all inverse calls and only sends a notification
		// whose old and new values are the same object, if anyone listens.
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__VERSION, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__VERSION, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__VERSION, newVersion, newVersion));
	}

	/**
	 * Built on first call and kept afterwards; eIsSet reads the field directly so a mere query
	 * does not create the list.
	 */
	public EList<TableRelationshipColumn> getTableRelationshipColumn() {
		if (tableRelationshipColumn == null) {
			// A containment list sets this relationship as the container of each element added and
			// clears it on removal, so a column pair belongs to one relationship at a time.
			tableRelationshipColumn = new EObjectContainmentEList<TableRelationshipColumn>(TableRelationshipColumn.class, this, TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN);
		}
		return tableRelationshipColumn;
	}
	
	/**
	 * Returns null and adds nothing when fromCol is null; a null toCol still adds a pair whose to
	 * side is left unset.
	 */
	public TableRelationshipColumn addTableRelationShipColumn(Column fromCol, Column toCol){
		TableRelationshipColumn relationshipColumn = null;
		if(fromCol != null){
			relationshipColumn =  TableFactory.eINSTANCE.createTableRelationshipColumn();
			ColumnRefDT from = TableFactory.eINSTANCE.createColumnRefDT();
			// Each side keeps both the column object and a copy of its current name string, made
			// at call time.
			from.setIdref(fromCol);
			from.setValue(fromCol.getName());
			relationshipColumn.setFrom(from);
			if(toCol != null){
				ColumnRefDT to = TableFactory.eINSTANCE.createColumnRefDT();
				to.setIdref(toCol);
				to.setValue(toCol.getName());
				relationshipColumn.setTo(to);
			}
			// The pair is added only after its from and to parts are filled in, so listeners on
			// the list see it complete.
			getTableRelationshipColumn().add(relationshipColumn);
		}
		return relationshipColumn;
	}

	public TableRefDT getToTable() {
		return toTable;
	}

	/**
	 * Follows the to-table reference to the table it points at; returns null when no toTable
	 * reference is held.
	 */
	@Override
	public Table getReferredToTable() {
		Table tbl = null;
		if(toTable != null){
			tbl = toTable.getIdref();
		}
		return tbl;
	}

	/**
	 * Same basic-set contract as basicSetVersion: only the field changes, and the notification is
	 * appended to msgs for the caller to dispatch.
	 */
	public NotificationChain basicSetToTable(TableRefDT newToTable, NotificationChain msgs) {
		TableRefDT oldToTable = toTable;
		toTable = newToTable;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__TO_TABLE, oldToTable, newToTable);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach, store and single dispatch order as setVersion, applied to the to-table
	 * reference.
	 */
	public void setToTable(TableRefDT newToTable) {
		if (newToTable != toTable) {
			NotificationChain msgs = null;
			if (toTable != null)
				msgs = ((InternalEObject)toTable).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__TO_TABLE, null, msgs);
			if (newToTable != null)
				msgs = ((InternalEObject)newToTable).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__TO_TABLE, null, msgs);
			msgs = basicSetToTable(newToTable, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__TO_TABLE, newToTable, newToTable));
	}

	public Table getTable() {
		return table;
	}

	/**
	 * Also called from eInverseRemove with null, which clears the field without touching the old
	 * table again.
	 */
	public NotificationChain basicSetTable(Table newTable, NotificationChain msgs) {
		Table oldTable = table;
		table = newTable;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__TABLE, oldTable, newTable);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the same pattern as setToTable: the old table gets eInverseRemove, the new one
	 * eInverseAdd with this feature's negative offset ID, and then the field changes.
	 */
	public void setTable(Table newTable) {
		if (newTable != table) {
			NotificationChain msgs = null;
			if (table != null)
				msgs = ((InternalEObject)table).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__TABLE, null, msgs);
			if (newTable != null)
				msgs = ((InternalEObject)newTable).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE_RELATIONSHIP__TABLE, null, msgs);
			msgs = basicSetTable(newTable, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__TABLE, newTable, newTable));
	}

	public String getId() {
		return id;
	}

	/**
	 * Plain attribute: no flag, and eIsSet reports it set whenever it is non-null.
	 */
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE_RELATIONSHIP__ID, oldId, id));
	}

	/**
	 * EMF calls this when an object held under one of these features is detached from its own
	 * side; each case clears only this object's field or list entry through the basic methods, so
	 * no further inverse calls follow.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				// basicRemove drops the element without calling back into it, which avoids looping
				// between the two ends.
				return ((InternalEList<?>)getTableRelationshipColumn()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE_RELATIONSHIP__TO_TABLE:
				return basicSetToTable(null, msgs);
			case TablePackage.TABLE_RELATIONSHIP__TABLE:
				return basicSetTable(null, msgs);
			case TablePackage.TABLE_RELATIONSHIP__VERSION:
				return basicSetVersion(null, msgs);
		}
		// Feature IDs not handled here go to the superclass, which keeps the inherited features
		// working.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve and coreType flags are not used by any case here; each case simply calls the
	 * typed getter.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TablePackage.TABLE_RELATIONSHIP__NAME:
				return getName();
			case TablePackage.TABLE_RELATIONSHIP__DESCRIPTION:
				return getDescription();
			case TablePackage.TABLE_RELATIONSHIP__POSITION:
				// The primitive long is boxed to a Long, so reflective callers always get an
				// object, 0 included.
				return getPosition();
			case TablePackage.TABLE_RELATIONSHIP__TYPE:
				return getType();
			case TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK:
				return isReferentialIntegrityCheck();
			case TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE:
				return getUpdateRule();
			case TablePackage.TABLE_RELATIONSHIP__DELETE_RULE:
				return getDeleteRule();
			case TablePackage.TABLE_RELATIONSHIP__DOCUMENTATION:
				return getDocumentation();
			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				return getTableRelationshipColumn();
			case TablePackage.TABLE_RELATIONSHIP__TO_TABLE:
				return getToTable();
			case TablePackage.TABLE_RELATIONSHIP__TABLE:
				return getTable();
			case TablePackage.TABLE_RELATIONSHIP__VERSION_ID:
				return getVersionID();
			case TablePackage.TABLE_RELATIONSHIP__VERSION:
				return getVersion();
			case TablePackage.TABLE_RELATIONSHIP__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Every case goes through the public setter, so reflective writes get the same null mapping,
	 * is-set flags and notifications as typed calls.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TablePackage.TABLE_RELATIONSHIP__NAME:
				setName((String)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__POSITION:
				// The value is unboxed, so reflective callers must pass a Long, and a Boolean for
				// the integrity check below.
				setPosition((Long)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__TYPE:
				setType((RelationshipTypeDT)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK:
				setReferentialIntegrityCheck((Boolean)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE:
				setUpdateRule((ReferenceRuleDT)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__DELETE_RULE:
				setDeleteRule((ReferenceRuleDT)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__DOCUMENTATION:
				setDocumentation((String)newValue);
				return;
			// Replaces the whole list: existing pairs are removed first, then every element of the
			// collection is added in its order.
			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				getTableRelationshipColumn().clear();
				getTableRelationshipColumn().addAll((Collection<? extends TableRelationshipColumn>)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__TO_TABLE:
				setToTable((TableRefDT)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__TABLE:
				setTable((Table)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__VERSION_ID:
				setVersionID((String)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__VERSION:
				setVersion((Version)newValue);
				return;
			case TablePackage.TABLE_RELATIONSHIP__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Plain attributes and references are reset through their setters to the default or null,
	 * while the five flagged attributes go through their unset methods so their flags are cleared
	 * too.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TablePackage.TABLE_RELATIONSHIP__NAME:
				setName(NAME_EDEFAULT);
				return;
			case TablePackage.TABLE_RELATIONSHIP__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case TablePackage.TABLE_RELATIONSHIP__POSITION:
				unsetPosition();
				return;
			case TablePackage.TABLE_RELATIONSHIP__TYPE:
				unsetType();
				return;
			case TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK:
				unsetReferentialIntegrityCheck();
				return;
			case TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE:
				unsetUpdateRule();
				return;
			case TablePackage.TABLE_RELATIONSHIP__DELETE_RULE:
				unsetDeleteRule();
				return;
			case TablePackage.TABLE_RELATIONSHIP__DOCUMENTATION:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				// Clears the list but keeps the list object, so eIsSet then reports false because
				// the list is empty.
				getTableRelationshipColumn().clear();
				return;
			case TablePackage.TABLE_RELATIONSHIP__TO_TABLE:
				setToTable((TableRefDT)null);
				return;
			case TablePackage.TABLE_RELATIONSHIP__TABLE:
				setTable((Table)null);
				return;
			case TablePackage.TABLE_RELATIONSHIP__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case TablePackage.TABLE_RELATIONSHIP__VERSION:
				setVersion((Version)null);
				return;
			case TablePackage.TABLE_RELATIONSHIP__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Flagged attributes report their flag, plain attributes and references report non-null or
	 * non-default, and the list reports non-empty.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TablePackage.TABLE_RELATIONSHIP__NAME:
				// Written to work with any default; with the null default here it reduces to a
				// non-null check.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case TablePackage.TABLE_RELATIONSHIP__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case TablePackage.TABLE_RELATIONSHIP__POSITION:
				return isSetPosition();
			case TablePackage.TABLE_RELATIONSHIP__TYPE:
				return isSetType();
			case TablePackage.TABLE_RELATIONSHIP__REFERENTIAL_INTEGRITY_CHECK:
				return isSetReferentialIntegrityCheck();
			case TablePackage.TABLE_RELATIONSHIP__UPDATE_RULE:
				return isSetUpdateRule();
			case TablePackage.TABLE_RELATIONSHIP__DELETE_RULE:
				return isSetDeleteRule();
			case TablePackage.TABLE_RELATIONSHIP__DOCUMENTATION:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				// Reads the field rather than the getter, so a list never created counts as unset
				// without being built.
				return tableRelationshipColumn != null && !tableRelationshipColumn.isEmpty();
			case TablePackage.TABLE_RELATIONSHIP__TO_TABLE:
				return toTable != null;
			case TablePackage.TABLE_RELATIONSHIP__TABLE:
				return table != null;
			case TablePackage.TABLE_RELATIONSHIP__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case TablePackage.TABLE_RELATIONSHIP__VERSION:
				return version != null;
			case TablePackage.TABLE_RELATIONSHIP__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Only attributes are printed; the column list and the three references are left out.
	 */
	@Override
	public String toString() {
		// A proxy has not been resolved, so only the superclass text is printed and no attribute
		// values are read.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", position: ");
		// Flagged attributes print <unset> until set, so a fresh object shows position: <unset>,
		// while after setPosition(0) it shows position: 0.
		if (positionESet) result.append(position); else result.append("<unset>");
		result.append(", type: ");
		if (typeESet) result.append(type); else result.append("<unset>");
		result.append(", referentialIntegrityCheck: ");
		if (referentialIntegrityCheckESet) result.append(referentialIntegrityCheck); else result.append("<unset>");
		result.append(", updateRule: ");
		if (updateRuleESet) result.append(updateRule); else result.append("<unset>");
		result.append(", deleteRule: ");
		if (deleteRuleESet) result.append(deleteRule); else result.append("<unset>");
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //TableRelationshipImpl
