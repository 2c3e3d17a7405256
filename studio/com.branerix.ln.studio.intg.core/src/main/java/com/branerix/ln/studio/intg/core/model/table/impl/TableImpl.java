/*
 * Holds an EMF model object for a table or form definition. It stores scalar attributes, three
 * single containment references (application reference, base table reference, version) and five
 * lazily created containment lists (columns, relationships, indexes, interaction points, sources).
 * The typed setters raise change notifications, and the reflective eGet/eSet/eUnset/eIsSet methods
 * dispatch by TablePackage feature ID to those same accessors, so both paths behave alike. Before
 * saving, missing IDs are filled in from the top down, because each child ID is built from its
 * parent's ID and the table ID must be settled first. Reference lookups resolve wrapper values by
 * name against this table's columns or a related table's columns.
 */
package com.branerix.ln.studio.intg.core.model.table.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Source;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EReferenceImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Table</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getApplication <em>Application</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getName <em>Name</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getDescription <em>Description</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getType <em>Type</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#isIsReadOnly <em>Is Read Only</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getQuery <em>Query</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getBase <em>Base</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getDocumentation <em>Documentation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getColumn <em>Column</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getTableRelationship <em>Table Relationship</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getIndex <em>Index</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getInteractionPoint <em>Interaction Point</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getSource <em>Source</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getVersionID <em>Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getVersion <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getId <em>Id</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.table.impl.TableImpl#getSchemaVersion <em>Schema Version</em>}</li>
 * </ul>
 * </p>
 */
public class TableImpl extends EModelObjectImpl implements Table {
	/**
	 * The cached value of the '{@link #getApplication() <em>Application</em>}' containment reference.
	 * @see #getApplication()
	 */
	protected ApplicationRefDT application;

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
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected static final TableTypeDT TYPE_EDEFAULT = TableTypeDT.TABLE_LITERAL;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected TableTypeDT type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set.
	 */
	protected boolean typeESet;

	/**
	 * The default value of the '{@link #isIsReadOnly() <em>Is Read Only</em>}' attribute.
	 * @see #isIsReadOnly()
	 */
	protected static final boolean IS_READ_ONLY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsReadOnly() <em>Is Read Only</em>}' attribute.
	 * @see #isIsReadOnly()
	 */
	protected boolean isReadOnly = IS_READ_ONLY_EDEFAULT;

	/**
	 * This is true if the Is Read Only attribute has been set.
	 */
	protected boolean isReadOnlyESet;

	/**
	 * The default value of the '{@link #getQuery() <em>Query</em>}' attribute.
	 * @see #getQuery()
	 */
	protected static final String QUERY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getQuery() <em>Query</em>}' attribute.
	 * @see #getQuery()
	 */
	protected String query = QUERY_EDEFAULT;

	/**
	 * The cached value of the '{@link #getBase() <em>Base</em>}' containment reference.
	 * @see #getBase()
	 */
	protected TableRefDT base;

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
	 * The cached value of the '{@link #getColumn() <em>Column</em>}' containment reference list.
	 * @see #getColumn()
	 */
	protected EList<Column> column;

	/**
	 * The cached value of the '{@link #getTableRelationship() <em>Table Relationship</em>}' containment
	 * reference list.
	 * @see #getTableRelationship()
	 */
	protected EList<TableRelationship> tableRelationship;

	/**
	 * The cached value of the '{@link #getIndex() <em>Index</em>}' containment reference list.
	 * @see #getIndex()
	 */
	protected EList<Index> index;

	/**
	 * The cached value of the '{@link #getInteractionPoint() <em>Interaction Point</em>}' containment
	 * reference list.
	 * @see #getInteractionPoint()
	 */
	protected EList<InteractionPoint> interactionPoint;

	/**
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference list.
	 * @see #getSource()
	 */
	protected EList<Source> source;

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
	 * The default value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * @see #getSchemaVersion()
	 */
	protected static final String SCHEMA_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * @see #getSchemaVersion()
	 */
	protected String schemaVersion = SCHEMA_VERSION_EDEFAULT;

	/**
	 * Protected, so only subclasses or code in this package can instantiate a table; all fields
	 * start at their EDEFAULT values or null, and no list exists yet.
	 */
	protected TableImpl() {
		super();
	}

	/**
	 * Supplies the metaclass that EMF's reflective machinery uses to map the TablePackage feature
	 * IDs handled in eGet, eSet, eUnset and eIsSet below.
	 */
	@Override
	protected EClass eStaticClass() {
		return TablePackage.Literals.TABLE;
	}

	/**
	 * Returns the contained reference wrapper itself, not the application it points to; use
	 * getReferredApplication for the target.
	 */
	public ApplicationRefDT getApplication() {
		return application;
	}
	
	/**
	 * Follows the wrapper's idref to the application, returning null when no wrapper is contained;
	 * the wrapper's idref may itself still be null.
	 */
	@Override
	public Application getReferredApplication() {
		if (application == null) {
			return null;
		}
		return application.getIdref();
	}

	/**
	 * Swaps the field and queues a SET notification without touching the old or new child's
	 * container link. It is called from setApplication after that bookkeeping, and from
	 * eInverseRemove when the child is detached elsewhere. If msgs is null the notification starts
	 * a new chain; otherwise it is appended so the caller dispatches everything once.
	 */
	public NotificationChain basicSetApplication(ApplicationRefDT newApplication, NotificationChain msgs) {
		ApplicationRefDT oldApplication = application;
		application = newApplication;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__APPLICATION, oldApplication, newApplication);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Keeps containment consistent: the old wrapper is detached, the new one attached to this
	 * table, and then the field is swapped. All notifications gathered along the way are
	 * dispatched together at the end.
	 */
	public void setApplication(ApplicationRefDT newApplication) {
		if (newApplication != application) {
			NotificationChain msgs = null;
			// The negative offset from EOPPOSITE_FEATURE_BASE is the EMF way to name a containment
			// feature that has no opposite reference on the child.
			if (application != null)
				msgs = ((InternalEObject)application).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__APPLICATION, null, msgs);
			if (newApplication != null)
				msgs = ((InternalEObject)newApplication).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__APPLICATION, null, msgs);
			// Must run after both inverse calls so that its own SET notification joins the same
			// chain and is dispatched last.
			msgs = basicSetApplication(newApplication, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__APPLICATION, newApplication, newApplication));
	}

	public String getName() {
		return name;
	}

	/**
	 * Plain attribute setter: always notifies when listeners exist, even if the new name equals
	 * the old one, and accepts null.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__NAME, oldName, name));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__DESCRIPTION, oldDescription, description));
	}

	public TableTypeDT getType() {
		return type;
	}

	/**
	 * A null argument is stored as TABLE_LITERAL, yet the attribute still counts as explicitly
	 * set. The final notification argument flags the case where this call moves the attribute from
	 * unset to set.
	 */
	public void setType(TableTypeDT newType) {
		TableTypeDT oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__TYPE, oldType, type, !oldTypeESet));
	}

	/**
	 * Restores TABLE_LITERAL and clears the set flag. The UNSET notification reports whether the
	 * attribute had been set before, so listeners can tell a real unset from a no-op.
	 */
	public void unsetType() {
		TableTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	/**
	 * Reports the explicit set flag, not a comparison with the default, so setType(TABLE_LITERAL)
	 * makes this true.
	 */
	public boolean isSetType() {
		return typeESet;
	}

	public boolean isIsReadOnly() {
		return isReadOnly;
	}

	/**
	 * Same pattern as setType: the set flag becomes true even when the value stays false, and the
	 * last argument marks a first-time set.
	 */
	public void setIsReadOnly(boolean newIsReadOnly) {
		boolean oldIsReadOnly = isReadOnly;
		isReadOnly = newIsReadOnly;
		boolean oldIsReadOnlyESet = isReadOnlyESet;
		isReadOnlyESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__IS_READ_ONLY, oldIsReadOnly, isReadOnly, !oldIsReadOnlyESet));
	}

	/**
	 * Resets to false and clears the flag; eUnset routes here so that isSetIsReadOnly reports
	 * false afterwards.
	 */
	public void unsetIsReadOnly() {
		boolean oldIsReadOnly = isReadOnly;
		boolean oldIsReadOnlyESet = isReadOnlyESet;
		isReadOnly = IS_READ_ONLY_EDEFAULT;
		isReadOnlyESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, TablePackage.TABLE__IS_READ_ONLY, oldIsReadOnly, IS_READ_ONLY_EDEFAULT, oldIsReadOnlyESet));
	}

	public boolean isSetIsReadOnly() {
		return isReadOnlyESet;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String newQuery) {
		String oldQuery = query;
		query = newQuery;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__QUERY, oldQuery, query));
	}

	public TableRefDT getBase() {
		return base;
	}

	/**
	 * Same contract as basicSetApplication, for the contained base table reference.
	 */
	public NotificationChain basicSetBase(TableRefDT newBase, NotificationChain msgs) {
		TableRefDT oldBase = base;
		base = newBase;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__BASE, oldBase, newBase);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach and dispatch sequence as setApplication, applied to the base reference.
	 */
	public void setBase(TableRefDT newBase) {
		if (newBase != base) {
			NotificationChain msgs = null;
			if (base != null)
				msgs = ((InternalEObject)base).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__BASE, null, msgs);
			if (newBase != null)
				msgs = ((InternalEObject)newBase).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__BASE, null, msgs);
			msgs = basicSetBase(newBase, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__BASE, newBase, newBase));
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__DOCUMENTATION, oldDocumentation, documentation));
	}

	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__VERSION_ID, oldVersionID, versionID));
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * Same contract as basicSetApplication, for the contained version object.
	 */
	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__VERSION, oldVersion, newVersion);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach and dispatch sequence as setApplication, applied to the version.
	 */
	public void setVersion(Version newVersion) {
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__VERSION, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - TablePackage.TABLE__VERSION, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__VERSION, newVersion, newVersion));
	}

	/**
	 * The list is created on first access. Adding a column through it makes this table the
	 * column's container, and eInverseRemove routes removals back here by TABLE__COLUMN. eIsSet
	 * reads the field directly, so asking whether the list is set never creates it.
	 */
	public EList<Column> getColumn() {
		if (column == null) {
			column = new EObjectContainmentEList<Column>(Column.class, this, TablePackage.TABLE__COLUMN);
		}
		return column;
	}

	/**
	 * Lazily created containment list; its feature ID tells eInverseRemove which list to update
	 * when a relationship is detached.
	 */
	public EList<TableRelationship> getTableRelationship() {
		if (tableRelationship == null) {
			tableRelationship = new EObjectContainmentEList<TableRelationship>(TableRelationship.class, this, TablePackage.TABLE__TABLE_RELATIONSHIP);
		}
		return tableRelationship;
	}

	/**
	 * Lazily created containment list of indexes; each index also holds its own index-column list,
	 * which updateIDs walks.
	 */
	public EList<Index> getIndex() {
		if (index == null) {
			index = new EObjectContainmentEList<Index>(Index.class, this, TablePackage.TABLE__INDEX);
		}
		return index;
	}

	/**
	 * Lazily created containment list, searched by name in getInteractionPoint(String).
	 */
	public EList<InteractionPoint> getInteractionPoint() {
		if (interactionPoint == null) {
			interactionPoint = new EObjectContainmentEList<InteractionPoint>(InteractionPoint.class, this, TablePackage.TABLE__INTERACTION_POINT);
		}
		return interactionPoint;
	}

	/**
	 * Lazily created containment list of sources; updateIDs does not assign IDs to these.
	 */
	public EList<Source> getSource() {
		if (source == null) {
			source = new EObjectContainmentEList<Source>(Source.class, this, TablePackage.TABLE__SOURCE);
		}
		return source;
	}

	public String getId() {
		return id;
	}

	/**
	 * Stores the ID as given. updateIDs only builds an ID when this is null, so an ID set here is
	 * kept across saves.
	 */
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__ID, oldId, id));
	}

	public String getSchemaVersion() {
		return schemaVersion;
	}

	/**
	 * Overwritten on every save by beforeSave, so a value set here lasts only until the next save.
	 */
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TablePackage.TABLE__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case TablePackage.TABLE__APPLICATION:
				return basicSetApplication(null, msgs);
			case TablePackage.TABLE__BASE:
				return basicSetBase(null, msgs);
			case TablePackage.TABLE__COLUMN:
				// Calling getColumn() here may create an empty list just to remove from it; this
				// is harmless.
				return ((InternalEList<?>)getColumn()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE__TABLE_RELATIONSHIP:
				return ((InternalEList<?>)getTableRelationship()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE__INDEX:
				return ((InternalEList<?>)getIndex()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE__INTERACTION_POINT:
				return ((InternalEList<?>)getInteractionPoint()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE__SOURCE:
				return ((InternalEList<?>)getSource()).basicRemove(otherEnd, msgs);
			case TablePackage.TABLE__VERSION:
				return basicSetVersion(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TablePackage.TABLE__APPLICATION:
				return getApplication();
			case TablePackage.TABLE__NAME:
				return getName();
			case TablePackage.TABLE__DESCRIPTION:
				return getDescription();
			case TablePackage.TABLE__TYPE:
				return getType();
			case TablePackage.TABLE__IS_READ_ONLY:
				// The boolean is autoboxed to Boolean for the Object return type.
				return isIsReadOnly();
			case TablePackage.TABLE__QUERY:
				return getQuery();
			case TablePackage.TABLE__BASE:
				return getBase();
			case TablePackage.TABLE__DOCUMENTATION:
				return getDocumentation();
			case TablePackage.TABLE__COLUMN:
				return getColumn();
			case TablePackage.TABLE__TABLE_RELATIONSHIP:
				return getTableRelationship();
			case TablePackage.TABLE__INDEX:
				return getIndex();
			case TablePackage.TABLE__INTERACTION_POINT:
				return getInteractionPoint();
			case TablePackage.TABLE__SOURCE:
				return getSource();
			case TablePackage.TABLE__VERSION_ID:
				return getVersionID();
			case TablePackage.TABLE__VERSION:
				return getVersion();
			case TablePackage.TABLE__ID:
				return getId();
			case TablePackage.TABLE__SCHEMA_VERSION:
				return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TablePackage.TABLE__APPLICATION:
				setApplication((ApplicationRefDT)newValue);
				return;
			case TablePackage.TABLE__NAME:
				setName((String)newValue);
				return;
			case TablePackage.TABLE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case TablePackage.TABLE__TYPE:
				setType((TableTypeDT)newValue);
				return;
			case TablePackage.TABLE__IS_READ_ONLY:
				// Unboxes the value, so callers must pass a Boolean; the set flag is turned on as
				// in setIsReadOnly.
				setIsReadOnly((Boolean)newValue);
				return;
			case TablePackage.TABLE__QUERY:
				setQuery((String)newValue);
				return;
			case TablePackage.TABLE__BASE:
				setBase((TableRefDT)newValue);
				return;
			case TablePackage.TABLE__DOCUMENTATION:
				setDocumentation((String)newValue);
				return;
			case TablePackage.TABLE__COLUMN:
				// List features are replaced wholesale: clearing first releases the current
				// children, then every element of the given collection is added and takes this
				// table as its container. For example, passing a two-column collection leaves
				// exactly those two columns.
				getColumn().clear();
				getColumn().addAll((Collection<? extends Column>)newValue);
				return;
			case TablePackage.TABLE__TABLE_RELATIONSHIP:
				getTableRelationship().clear();
				getTableRelationship().addAll((Collection<? extends TableRelationship>)newValue);
				return;
			case TablePackage.TABLE__INDEX:
				getIndex().clear();
				getIndex().addAll((Collection<? extends Index>)newValue);
				return;
			case TablePackage.TABLE__INTERACTION_POINT:
				getInteractionPoint().clear();
				getInteractionPoint().addAll((Collection<? extends InteractionPoint>)newValue);
				return;
			case TablePackage.TABLE__SOURCE:
				getSource().clear();
				getSource().addAll((Collection<? extends Source>)newValue);
				return;
			case TablePackage.TABLE__VERSION_ID:
				setVersionID((String)newValue);
				return;
			case TablePackage.TABLE__VERSION:
				setVersion((Version)newValue);
				return;
			case TablePackage.TABLE__ID:
				setId((String)newValue);
				return;
			case TablePackage.TABLE__SCHEMA_VERSION:
				setSchemaVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TablePackage.TABLE__APPLICATION:
				setApplication((ApplicationRefDT)null);
				return;
			case TablePackage.TABLE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case TablePackage.TABLE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case TablePackage.TABLE__TYPE:
				unsetType();
				return;
			case TablePackage.TABLE__IS_READ_ONLY:
				unsetIsReadOnly();
				return;
			case TablePackage.TABLE__QUERY:
				setQuery(QUERY_EDEFAULT);
				return;
			case TablePackage.TABLE__BASE:
				setBase((TableRefDT)null);
				return;
			case TablePackage.TABLE__DOCUMENTATION:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case TablePackage.TABLE__COLUMN:
				getColumn().clear();
				return;
			case TablePackage.TABLE__TABLE_RELATIONSHIP:
				getTableRelationship().clear();
				return;
			case TablePackage.TABLE__INDEX:
				getIndex().clear();
				return;
			case TablePackage.TABLE__INTERACTION_POINT:
				getInteractionPoint().clear();
				return;
			case TablePackage.TABLE__SOURCE:
				getSource().clear();
				return;
			case TablePackage.TABLE__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case TablePackage.TABLE__VERSION:
				setVersion((Version)null);
				return;
			case TablePackage.TABLE__ID:
				setId(ID_EDEFAULT);
				return;
			case TablePackage.TABLE__SCHEMA_VERSION:
				setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TablePackage.TABLE__APPLICATION:
				return application != null;
			case TablePackage.TABLE__NAME:
				// The default is null, so the first branch is the one taken: any non-null name,
				// even an empty string, counts as set.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case TablePackage.TABLE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case TablePackage.TABLE__TYPE:
				return isSetType();
			case TablePackage.TABLE__IS_READ_ONLY:
				return isSetIsReadOnly();
			case TablePackage.TABLE__QUERY:
				return QUERY_EDEFAULT == null ? query != null : !QUERY_EDEFAULT.equals(query);
			case TablePackage.TABLE__BASE:
				return base != null;
			case TablePackage.TABLE__DOCUMENTATION:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
			case TablePackage.TABLE__COLUMN:
				return column != null && !column.isEmpty();
			case TablePackage.TABLE__TABLE_RELATIONSHIP:
				return tableRelationship != null && !tableRelationship.isEmpty();
			case TablePackage.TABLE__INDEX:
				return index != null && !index.isEmpty();
			case TablePackage.TABLE__INTERACTION_POINT:
				return interactionPoint != null && !interactionPoint.isEmpty();
			case TablePackage.TABLE__SOURCE:
				return source != null && !source.isEmpty();
			case TablePackage.TABLE__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case TablePackage.TABLE__VERSION:
				return version != null;
			case TablePackage.TABLE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case TablePackage.TABLE__SCHEMA_VERSION:
				return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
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
		result.append(", type: ");
		// Prints "<unset>" rather than TABLE_LITERAL when the type was never set explicitly, so an
		// explicit default and an absent one can be told apart.
		if (typeESet) result.append(type); else result.append("<unset>");
		result.append(", isReadOnly: ");
		if (isReadOnlyESet) result.append(isReadOnly); else result.append("<unset>");
		result.append(", query: ");
		result.append(query);
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", id: ");
		result.append(id);
		result.append(", schemaVersion: ");
		result.append(schemaVersion);
		result.append(')');
		return result.toString();
	}

	@Override
	protected void beforeSave() {
		updateIDs();
		setSchemaVersion("1.3.020");
	}

	/**
	 * Update the Unique ID for Table and its child objects
	 */
	protected void updateIDs() {

		// A single try covers every step, so any exception stops all later ID assignment for this
		// save and is only logged.
		try {
			String tableId = getId();

			// A table without an ID gets one built from a type prefix and its name, optionally
			// suffixed with the referred application's name, and then made unique against every
			// Table object in the same project. For example, a TABLE named Orders in an
			// application named Sales starts as "atbOrders-Sales" before the uniqueness step.
			if (tableId == null) {
				// Only TABLE_LITERAL and FORM_LITERAL have a prefix here; any other type leaves
				// tableId null going into the application suffix.
				if (getType().equals(TableTypeDT.TABLE_LITERAL)) {
					tableId = "atb" + name;
				} else if (getType().equals(TableTypeDT.FORM_LITERAL)) {
					tableId = "afm" + name;
				}

				if (application != null && application.getIdref() != null) {
					tableId = tableId + "-" + application.getIdref().getName();
				}

				// getResource().getProject() must resolve, because uniqueness is checked across
				// all tables of the project; a failure here lands in the catch below.
				EModelObject[] modelObjects = ModelType.TABLE.getEModelObjects(getResource().getProject());
				// The null second argument passes no set of already-used IDs, so uniqueness rests
				// on the project-wide object list alone. The returned value becomes the prefix for
				// every child ID below.
				tableId = setUniqueID(tableId, null, Arrays.asList(modelObjects));
			}

			// columns IDs
			EList<Column> columns = getColumn();
			// A fresh set per save collects the column IDs assigned in this pass and is passed to
			// setUniqueID along with the sibling list.
			HashSet<String> columnIds = new HashSet<String>();

			for (Iterator<Column> iter = columns.iterator(); iter.hasNext();) {
				Column aColumn = iter.next();

				// Columns that already have an ID keep it. A new one is tableId + "-col" + column
				// name, for example "atbOrders-Sales-colAmount".
				if (aColumn.getId() == null) {
					String colId = tableId + "-" + "col" + aColumn.getName();
					colId = aColumn.setUniqueID(colId, columnIds, columns);
				}
			}

			// index and index columns IDs
			EList<Index> indices = getIndex();
			// Index IDs share one set per table, while each index gets its own set for its
			// columns, so index-column IDs only need to be unique within their index.
			HashSet<String> indexIds = new HashSet<String>();

			for (Iterator<Index> iter = indices.iterator(); iter.hasNext();) {

				Index anIndex = iter.next();

				// An existing index ID is kept and still used as the prefix for that index's
				// columns; only a null ID is generated, as tableId + "-idx" + index name.
				String indexId = anIndex.getId();
				if (indexId == null) {
					indexId = tableId + "-" + "idx" + anIndex.getName();
					indexId = anIndex.setUniqueID(indexId, indexIds, indices);
				}

				EList<IndexColumn> indexColumns = anIndex.getIndexColumn();
				HashSet<String> indexColumnIds = new HashSet<String>();

				for (Iterator<IndexColumn> iterator = indexColumns.iterator(); iterator.hasNext();) {
					IndexColumn indexColumn = iterator.next();

					if (indexColumn.getId() == null) {
						// When the index column has no column reference the suffix is just "col",
						// giving indexId + "-col" before the uniqueness step; otherwise the
						// referenced column's value is appended, for example indexId +
						// "-colAmount".
						String indexCol = "";
						if (indexColumn.getColumn() != null) {
							indexCol = indexColumn.getColumn().getValue();
						}

						indexCol = "col" + indexCol;
						indexColumn.setUniqueID(indexId + "-" + indexCol, indexColumnIds, indexColumns);
					}
				}
			}

			// Interaction points
			EList<InteractionPoint> interactionPoints = getInteractionPoint();
			// Interaction points follow the column pattern with an "int" marker: tableId + "-int"
			// + name, made unique against the other interaction points.
			HashSet<String> interactionPointIds = new HashSet<String>();

			for (Iterator<InteractionPoint> iter = interactionPoints.iterator(); iter.hasNext();) {
				InteractionPoint intPoint = iter.next();

				if (intPoint.getId() == null) {
					String intPointId = tableId + "-" + "int" + intPoint.getName();
					intPoint.setUniqueID(intPointId, interactionPointIds, interactionPoints);
				}
			}

			// Table relations and relation columns
			EList<TableRelationship> relations = getTableRelationship();
			// Relationship IDs share one set per table; each relationship's columns are numbered
			// separately in updateRelationShipColumnIds.
			HashSet<String> relationIds = new HashSet<String>();

			for (Iterator<TableRelationship> iter = relations.iterator(); iter.hasNext();) {
				TableRelationship relation = iter.next();

				// Relationship columns are visited for every relationship, using its existing or
				// new ID as the prefix.
				String tableRelId = relation.getId();
				if (tableRelId == null) {
					// The marker is the first three characters of the relationship type's name.
					// For example, a type named "parent" on relationship Cust yields tableId +
					// "-parCust". A type name shorter than three characters makes substring throw,
					// which ends the whole pass in the catch below.
					String relType = relation.getType().getName();
					tableRelId = tableId + "-" + relType.substring(0, 3) + relation.getName();
					tableRelId = relation.setUniqueID(tableRelId, relationIds, relations);
				}

				// Called for every relationship, not only new ones, so columns added to an
				// existing relationship still get IDs under its current ID.
				updateRelationShipColumnIds(relation, tableRelId);
			}

		} catch (Exception e) {
			// The failure is logged to the plugin log as an ERROR status with the exception
			// attached; the message comes from the "UpdateIDsFailed" resource filled with the
			// exception's message, and nothing is rethrown to the save.
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("UpdateIDsFailed", 
					e.getMessage()), e);

			IStudioCorePlugin.getPlugin().getLog().log(error);
		}

	}

	/**
	 * Gives each relationship column without an ID the ID tableRelId + "-col" + the name of the
	 * column its "from" reference points to, or tableRelId + "-col" when that reference or its
	 * target is missing. Uniqueness is checked only among this relationship's columns.
	 */
	private void updateRelationShipColumnIds(TableRelationship relation, String tableRelId) {
		EList<TableRelationshipColumn> relColumns = relation.getTableRelationshipColumn();
		HashSet<String> relColumnIds = new HashSet<String>();

		for (Iterator<TableRelationshipColumn> iterator = relColumns.iterator(); iterator.hasNext();) {
			TableRelationshipColumn relColumn = iterator.next();

			if (relColumn.getId() == null) {
				String relCol = "";
				if (relColumn.getFrom() != null && relColumn.getFrom().getIdref() != null) {
					relCol = relColumn.getFrom().getIdref().getName();
				}

				relCol = "col" + relCol;
				relColumn.setUniqueID(tableRelId + "-" + relCol, relColumnIds, relColumns);
			}
		}
	}

	@Override
	protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {
		// Checks run in a fixed order: the file check only when validateResource is true,
		// reference checks unless missing references are to be ignored, and the table-specific
		// rules always.
		if (validateResource) {
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}

		if (!ignoreMissingReferences) {
			EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
		}

		TableValidator.INSTANCE.validateTable(this, diag);
	}
	
	@Override
	public EModelObject getReferencedObject(EObject eObject, EStructuralFeature feature) {
		
		EModelObject referencedObject = super.getReferencedObject(eObject, feature);
		if (referencedObject != null) {
			return referencedObject;
		}
		
		// The feature's value must be a non-null EObject. Its first reference in getEAllReferences
		// gives the target class, and its "value" feature holds the name to look up.
		EObject eValue = (EObject) eObject.eGet(feature);
		EReferenceImpl ref = (EReferenceImpl) eValue.eClass().getEAllReferences().get(0);
		EClass referredEClass = ref.getEReferenceType();
		String referredClassName = referredEClass.getName();
		
		String className = feature.getContainerClass().getName();
		Object valueObject = eValue.eGet(eValue.eClass().getEStructuralFeature("value"));
		// An index column's reference always names a column of this table.
		if (className.endsWith("IndexColumn") && referredClassName.equalsIgnoreCase("column")) {			
			referencedObject = getColumn(valueObject.toString());
		}
		
		if (className.endsWith("TableRelationshipColumn") && referredClassName.equalsIgnoreCase("column")) {
			// For a relationship column, the "to" side names a column of the relationship's target
			// table, found via the containing relationship's toTable idref; every other feature is
			// looked up in this table. An unresolved target table leaves the result null.
			if (feature.getName().equals("to")) {
				TableRelationship relationship = (TableRelationship) eObject.eContainer();
				if (relationship.getToTable() != null) {
					TableImpl table = (TableImpl) relationship.getToTable().getIdref();
					if (table != null) {
						referencedObject = table.getColumn(valueObject.toString());
					}
				}
			} else {
				referencedObject = getColumn(valueObject.toString());
			}
		}
		
		// Even when a column was found, it is returned only if hasValidProject accepts it;
		// otherwise the result is null.
		if (hasValidProject(referencedObject)) {
			return referencedObject;
		}
		
		return null;
	}
	
	@Override
	public EModelObject getColumn(String columnName) {
		EList<Column> eContents = getColumn();
		if (!eContents.isEmpty()) {
			for (Iterator<Column> i = eContents.iterator(); i.hasNext();) {
				Column child = i.next();
				String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name"));
				if (columnName.equals(childName)) {
					return child;
				}
			}
		}

		return null;
	}
	
	/**
	 * Same search as getColumn(String), over interaction points: first name match wins, null when
	 * none matches, and a null name throws once the list is non-empty.
	 */
	public EModelObject getInteractionPoint(String interactionPointName) {
		EList<InteractionPoint> eContents = getInteractionPoint();
		if (!eContents.isEmpty()) {
			for (Iterator<InteractionPoint> i = eContents.iterator(); i.hasNext();) {
				InteractionPoint child = i.next();
				String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name"));
				if (interactionPointName.equals(childName)) {
					return child;
				}
			}
		}

		return null;
	}

} //TableImpl
