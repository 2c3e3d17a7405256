/*
 * Holds one detail entry of a component implementation table as an EMF model object: a source
 * column reference, a target table reference with a target column, or a literal target value, plus
 * documentation, version data and an id. Each of the four reference features follows one pattern:
 * the public setter detaches the old child, attaches the new one with a containment-style inverse
 * call, stores it through the matching basicSet method and then dispatches the gathered
 * notifications once. The reflective eGet, eSet, eUnset and eIsSet switch on the package's feature
 * IDs and route to those accessors. The target table reference is filled lazily on read by
 * climbing the enclosing component implementations to find the table that owns the target column.
 * getDisplayName builds a "from - to" label from these values.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Component Implementation Table Detail</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getColumn <em>Column</em>}
 * </li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getToComponentImplementationTable
 * <em>To Component Implementation Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getToColumn
 * <em>To Column</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getToValue
 * <em>To Value</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getVersionID
 * <em>Version ID</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bii.impl.ComponentImplementationTableDetailImpl#getId <em>Id</em>}</li>
 * </ul>
 */
public class ComponentImplementationTableDetailImpl extends EModelObjectImpl implements
		ComponentImplementationTableDetail {
	/**
	 * The cached value of the '{@link #getColumn() <em>Column</em>}' reference.
	 * 
	 * @see #getColumn()
	 */
	protected ColumnRefDT column;

	/**
	 * The cached value of the '{@link #getToComponentImplementationTable()
	 * <em>To Component Implementation Table</em>}' reference.
	 * 
	 * @see #getToComponentImplementationTable()
	 */
	protected ComponentImplementationTableRefDT toComponentImplementationTable;

	/**
	 * The cached value of the '{@link #getToColumn() <em>To Column</em>}' reference.
	 * 
	 * @see #getToColumn()
	 */
	protected ColumnRefDT toColumn;

	/**
	 * The default value of the '{@link #getToValue() <em>To Value</em>}' attribute.
	 * 
	 * @see #getToValue()
	 */
	protected static final String TO_VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getToValue() <em>To Value</em>}' attribute.
	 * 
	 * @see #getToValue()
	 */
	protected String toValue = TO_VALUE_EDEFAULT;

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
	 * Protected, so instances come from subclasses or code in this package rather than from
	 * arbitrary callers; all fields start at their null defaults.
	 */
	protected ComponentImplementationTableDetailImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Returns the package's EClass literal, which EMF's reflective machinery uses for feature
		// lookup and metadata of this object.
		return BusinessinterfaceimplementationPackage.Literals.COMPONENT_IMPLEMENTATION_TABLE_DETAIL;
	}

	@Override
	public ColumnRefDT getColumn() {
		return column;
	}

	/**
	 * Stores the new column reference without touching either side's container link, so callers
	 * must already have made the inverse calls. When notification is required, the SET event is
	 * appended to msgs, or becomes the chain itself if msgs was null, so the caller can dispatch
	 * everything at once.
	 */
	public NotificationChain basicSetColumn(final ColumnRefDT newColumn,
			NotificationChain msgs) {
		ColumnRefDT oldColumn = column;
		column = newColumn;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN,
					oldColumn, newColumn);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setColumn(final ColumnRefDT newColumn) {
		// Identity comparison: passing the same instance skips all inverse calls and only sends a
		// touch notification with equal old and new values.
		if (newColumn != column) {
			NotificationChain msgs = null;
			if (column != null) {
				// In EMF's inverse calls a negative feature ID marks a containment link, so this
				// clears the old child's container pointer before the new child is attached.
				msgs = ((InternalEObject) column).eInverseRemove(this,
						-1,
						null, msgs);
			}
			if (newColumn != null) {
				// Attaching the new child first removes it from any container it already had, so a
				// reference moved here disappears from its previous owner.
				msgs = ((InternalEObject) newColumn).eInverseAdd(this,
						-1,
						null, msgs);
			}
			// The field changes only after both inverse calls, and every notification gathered so
			// far is sent together by the single dispatch below.
			msgs = basicSetColumn(newColumn, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN,
					newColumn, newColumn));
		}
	}

	/**
	 * Plain field read without the lazy lookup; use it where null must stay null, for example to
	 * test whether a target table was ever resolved or set.
	 */
	public ComponentImplementationTableRefDT getToComponentImplementationTableGen() {
		return toComponentImplementationTable;
	}

	/**
	 * Lazily resolves the reference by searching the enclosing component
	 * implementations for the table that owns the referred to column.
	 */
	@Override
	public ComponentImplementationTableRefDT getToComponentImplementationTable() {
		// The search runs only while the field is still null and the target column resolves to a
		// Column. When no table matches, the field stays null and the full search repeats on every
		// later call.
		if (toComponentImplementationTable == null
				&& getReferredToColumn() != null) {
			// Requires the target column to sit directly inside a Table and this detail to sit two
			// container levels below a ComponentImplementation; otherwise the casts throw
			// ClassCastException.
			Table columnContainer = (Table) getReferredToColumn().eContainer();
			ComponentImplementation parentCI = (ComponentImplementation) eContainer
					.eContainer();
			// Each round checks the tables of one component implementation, then climbs two
			// container levels to the next enclosing one. Nearer implementations therefore win
			// over outer ones, and within one implementation the first matching table in list
			// order is taken.
			outer: while (parentCI != null) {
				for (ComponentImplementationTable compImplTable : parentCI
						.getComponentImplementationTable()) {
					// Matching uses equals against the column's owning Table, so the entry is
					// found by the table it refers to, not by its name.
					if (compImplTable.getReferredTable().equals(
							columnContainer)) {
						ComponentImplementationTableRefDT compImplTableRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
								.createComponentImplementationTableRefDT();
						// Delivery is switched off while the reference is filled in, so adapters
						// on this detail see no SET event for a cached lookup. The previous
						// delivery flag is restored afterwards rather than forced back on.
						boolean oldDeliver = eDeliver();
						eSetDeliver(false);
						compImplTableRefDT.setIdref(compImplTable);
						// The new reference carries both the object link and the table's name as
						// its textual value.
						compImplTableRefDT.setValue(compImplTable.getName());
						// Going through the setter makes the new reference a contained child of
						// this detail, owned the same way as an explicitly set one.
						setToComponentImplementationTable(compImplTableRefDT);
						eSetDeliver(oldDeliver);
						break outer;
					}
				}
				// When parentCI has no container the climb stops. If its container exists but has
				// no container itself, the cast of null also yields null and ends the loop without
				// a result.
				if (parentCI.eContainer() != null) {
					parentCI = (ComponentImplementation) parentCI.eContainer()
							.eContainer();
				} else {
					parentCI = null;
				}

			}
		}
		return getToComponentImplementationTableGen();
	}

	/**
	 * Also reached from eInverseRemove with null when the contained reference is attached
	 * elsewhere, which clears the field without any call back to the child.
	 */
	public NotificationChain basicSetToComponentImplementationTable(
			final ComponentImplementationTableRefDT newToComponentImplementationTable,
			NotificationChain msgs) {
		ComponentImplementationTableRefDT oldToComponentImplementationTable = toComponentImplementationTable;
		toComponentImplementationTable = newToComponentImplementationTable;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE,
					oldToComponentImplementationTable,
					newToComponentImplementationTable);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setToComponentImplementationTable(
			final ComponentImplementationTableRefDT newToComponentImplementationTable) {
		// The lazy lookup also uses this setter with delivery off; eNotificationRequired then
		// reports false, so no event is built there.
		if (newToComponentImplementationTable != toComponentImplementationTable) {
			NotificationChain msgs = null;
			if (toComponentImplementationTable != null) {
				msgs = ((InternalEObject) toComponentImplementationTable)
						.eInverseRemove(
								this,
								-2,
								null, msgs);
			}
			if (newToComponentImplementationTable != null) {
				msgs = ((InternalEObject) newToComponentImplementationTable)
						.eInverseAdd(
								this,
								-2,
								null, msgs);
			}
			msgs = basicSetToComponentImplementationTable(
					newToComponentImplementationTable, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE,
					newToComponentImplementationTable,
					newToComponentImplementationTable));
		}
	}

	@Override
	public ColumnRefDT getToColumn() {
		return toColumn;
	}

	@Override
	public Column getReferredToColumn() {
		// Returns null when no target column reference is set, and otherwise whatever its idref
		// holds, which may itself be null and then also blocks the lazy table lookup.
		if (toColumn != null) {
			return toColumn.getIdref();
		}
		return null;
	}

	public NotificationChain basicSetToColumn(final ColumnRefDT newToColumn,
			NotificationChain msgs) {
		ColumnRefDT oldToColumn = toColumn;
		toColumn = newToColumn;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN,
					oldToColumn, newToColumn);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setToColumn(final ColumnRefDT newToColumn) {
		// Replacing the target column leaves any target table reference resolved earlier in place;
		// a new lookup happens only while that field is null.
		if (newToColumn != toColumn) {
			NotificationChain msgs = null;
			if (toColumn != null) {
				msgs = ((InternalEObject) toColumn).eInverseRemove(this,
						-3,
						null, msgs);
			}
			if (newToColumn != null) {
				msgs = ((InternalEObject) newToColumn).eInverseAdd(this,
						-3,
						null, msgs);
			}
			msgs = basicSetToColumn(newToColumn, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN,
					newToColumn, newToColumn));
		}
	}

	@Override
	public String getToValue() {
		return toValue;
	}

	@Override
	public void setToValue(final String newToValue) {
		String oldToValue = toValue;
		toValue = newToValue;
		// Unlike the reference setters, simple attributes have no identity check, so a SET
		// notification goes out whenever anyone listens, even if the value is unchanged.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE,
					oldToValue, toValue));
		}
	}

	@Override
	public String getDocumentation() {
		return documentation;
	}

	@Override
	public void setDocumentation(final String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION,
					oldDocumentation, documentation));
		}
	}

	@Override
	public String getVersionID() {
		return versionID;
	}

	@Override
	public void setVersionID(final String newVersionID) {
		String oldVersionID = versionID;
		// versionID is a plain string kept apart from the contained Version object; setting one
		// does not change the other.
		versionID = newVersionID;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID,
					oldVersionID, versionID));
		}
	}

	@Override
	public Version getVersion() {
		return version;
	}

	public NotificationChain basicSetVersion(final Version newVersion,
			NotificationChain msgs) {
		// Version is contained; this replaces the field only, and the caller handles the old and
		// new child's container links.
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION,
					oldVersion, newVersion);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setVersion(final Version newVersion) {
		// Same containment protocol as setColumn: a Version already owned elsewhere is removed
		// from that owner when it is attached here.
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null) {
				msgs = ((InternalEObject) version).eInverseRemove(this,
						-7,
						null, msgs);
			}
			if (newVersion != null) {
				msgs = ((InternalEObject) newVersion).eInverseAdd(this,
						-7,
						null, msgs);
			}
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION,
					newVersion, newVersion));
		}
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(final String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID,
					oldId, id));
		}
	}

	@Override
	public NotificationChain eInverseRemove(final InternalEObject otherEnd,
			final int featureID, final NotificationChain msgs) {
		// EMF calls this when a contained child leaves this detail through its own side, for
		// example on being attached elsewhere. Each case clears the matching field through
		// basicSet only, so no inverse call goes back to the child.
		switch (featureID) {
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN:
			return basicSetColumn(null, msgs);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE:
			return basicSetToComponentImplementationTable(null, msgs);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN:
			return basicSetToColumn(null, msgs);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION:
			return basicSetVersion(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve,
			final boolean coreType) {
		// Reads go through the getters, so a reflective read of the target table triggers the lazy
		// lookup; resolve and coreType have no effect on these features.
		switch (featureID) {
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN:
			return getColumn();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE:
			return getToComponentImplementationTable();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN:
			return getToColumn();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE:
			return getToValue();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION:
			return getDocumentation();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID:
			return getVersionID();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION:
			return getVersion();
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID:
			return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		// Each cast assumes the value matches the feature's type; a wrong type throws
		// ClassCastException before any state changes.
		switch (featureID) {
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN:
			setColumn((ColumnRefDT) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE:
			setToComponentImplementationTable((ComponentImplementationTableRefDT) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN:
			setToColumn((ColumnRefDT) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE:
			setToValue((String) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION:
			setDocumentation((String) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID:
			setVersionID((String) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION:
			setVersion((Version) newValue);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID:
			setId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		// Unsetting a reference goes through its setter with null, so the child is detached and
		// notifications are sent; attributes return to their null defaults.
		switch (featureID) {
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN:
			setColumn((ColumnRefDT) null);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE:
			setToComponentImplementationTable((ComponentImplementationTableRefDT) null);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN:
			setToColumn((ColumnRefDT) null);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE:
			setToValue(TO_VALUE_EDEFAULT);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION:
			setDocumentation(DOCUMENTATION_EDEFAULT);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID:
			setVersionID(VERSION_ID_EDEFAULT);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION:
			setVersion((Version) null);
			return;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID:
			setId(ID_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		// Checks fields directly, so the target table can read as not set even though eGet would
		// return a table found by the lazy lookup, until such a read stores it. All attribute
		// defaults are null, so set here means non-null.
		switch (featureID) {
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__COLUMN:
			return column != null;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COMPONENT_IMPLEMENTATION_TABLE:
			return toComponentImplementationTable != null;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_COLUMN:
			return toColumn != null;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__TO_VALUE:
			return TO_VALUE_EDEFAULT == null ? toValue != null
					: !TO_VALUE_EDEFAULT.equals(toValue);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__DOCUMENTATION:
			return DOCUMENTATION_EDEFAULT == null ? documentation != null
					: !DOCUMENTATION_EDEFAULT.equals(documentation);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION_ID:
			return VERSION_ID_EDEFAULT == null ? versionID != null
					: !VERSION_ID_EDEFAULT.equals(versionID);
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__VERSION:
			return version != null;
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For a proxy only the superclass text is returned, so attribute values are listed just
		// for resolved objects.
		if (eIsProxy()) {
			return super.toString();
		}

		// Example: toValue "5", id "d1" and the other attributes null give the superclass text
		// followed by " (toValue: 5, documentation: null, versionID: null, id: d1)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (toValue: ");
		result.append(toValue);
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

	@Override
	public String getDisplayName() {
		// The from side is the source column's display name, or the superclass display name when
		// no source column is set.
		ColumnRefDT columnRef = getColumn();
		String from = columnRef == null ? super.getDisplayName() : columnRef
				.getDisplayName();
		// May run the lazy table lookup, so building a label can set the target table reference as
		// a side effect. The second call below then reads the stored field or, if nothing was
		// found, searches again.
		ComponentImplementationTableRefDT toCompImplTableRef = getToComponentImplementationTable();
		String to = "";
		if (getToComponentImplementationTable() == null) {
			// Without a target table the literal toValue is the target; a null toValue is
			// concatenated as the text "null".
			to = getToValue();
		} else {
			to = toCompImplTableRef == null ? "" : toCompImplTableRef
					.getDisplayName();
			ColumnRefDT toColumnRef = getToColumn();
			// Example: display names S, T and C give "S - T.C"; with no target column it is "S -
			// T", and with no table and toValue 5 it is "S - 5".
			to = to
					+ (toColumnRef == null ? "" : "."
							+ toColumnRef.getDisplayName());
		}
		return from + " - " + to;
	}
} // ComponentImplementationTableDetailImpl
