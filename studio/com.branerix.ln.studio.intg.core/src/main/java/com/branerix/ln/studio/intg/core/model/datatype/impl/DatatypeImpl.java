/*
 * Implements an EMF model object for a datatype, holding plain string attributes, two enum
 * features and a boolean that track whether they were explicitly set, two single references (base
 * and version) and two lazily created containment lists (facets and datatype relationships). The
 * typed setters write a field and then notify listeners. The base and version setters also keep
 * the referenced object's side in step through inverse add and remove calls, and send all
 * resulting notifications in one dispatch. The reflective eGet, eSet, eUnset and eIsSet switch on
 * feature IDs and delegate to the typed accessors, so generic code sees the same notifications and
 * set flags as direct calls. Before a save it fills in missing IDs for itself and its
 * relationships from their names and stamps a fixed schema version. It also classifies the
 * datatype and searches the project for relationships in other datatypes that refer to it.
 */
package com.branerix.ln.studio.intg.core.model.datatype.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Every setter calls eNotify only when eNotificationRequired() reports attached listeners, so a
 * change made with no adapters attached costs only the field write.
 */
public class DatatypeImpl extends EModelObjectImpl implements Datatype {
	/**
	 * All string attributes default to null, which eIsSet relies on: a string feature counts as
	 * set exactly when its field is non-null, so even an empty string is reported as set.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * Type defaults to the simple literal, so a new or unset datatype answers true from isSimple
	 * and false from isComplex.
	 */
	protected static final DatatypeTypeDT TYPE_EDEFAULT = DatatypeTypeDT.SIMPLE_LITERAL;

	protected DatatypeTypeDT type = TYPE_EDEFAULT;

	/**
	 * Becomes true when setType runs, even with null, and goes back to false only in unsetType. It
	 * separates an explicit simple type from one never set, and toString prints <unset> while it
	 * is false.
	 */
	protected boolean typeESet;

	protected static final PrimitiveDatatypeDT PRIMITIVE_DATATYPE_EDEFAULT = PrimitiveDatatypeDT.STRING_LITERAL;

	protected PrimitiveDatatypeDT primitiveDatatype = PRIMITIVE_DATATYPE_EDEFAULT;

	/**
	 * Same role as typeESet for the primitive datatype: the field alone cannot tell an explicit
	 * string literal from the default.
	 */
	protected boolean primitiveDatatypeESet;

	protected static final String NATIVE_DATATYPE_EDEFAULT = null;

	protected String nativeDatatype = NATIVE_DATATYPE_EDEFAULT;

	protected static final String DB_DATATYPE_EDEFAULT = null;

	protected String dbDatatype = DB_DATATYPE_EDEFAULT;

	protected static final String SCHEMA_EDEFAULT = null;

	protected String schema = SCHEMA_EDEFAULT;

	protected static final String DIMENSIONS_EDEFAULT = null;

	protected String dimensions = DIMENSIONS_EDEFAULT;

	protected static final boolean IS_TRANSLATABLE_EDEFAULT = false;

	protected boolean isTranslatable = IS_TRANSLATABLE_EDEFAULT;

	/**
	 * Needed because false is both the default and a real choice; eIsSet reports this flag rather
	 * than the boolean value.
	 */
	protected boolean isTranslatableESet;

	/**
	 * Single reference whose other end is updated through eInverseAdd and eInverseRemove in
	 * setBase, while basicSetBase changes only this field.
	 */
	protected DatatypeRefDT base;

	protected static final String DOCUMENTATION_EDEFAULT = null;

	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * Created on first use by getFacet, so null and empty both mean no facets, and eIsSet treats
	 * the two alike.
	 */
	protected EList<Facet> facet;

	protected EList<DatatypeRelationship> datatypeRelationship;

	protected static final String VERSION_ID_EDEFAULT = null;

	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * Managed like base: setVersion updates both ends, basicSetVersion only this field.
	 */
	protected Version version;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String SCHEMA_VERSION_EDEFAULT = null;

	protected String schemaVersion = SCHEMA_VERSION_EDEFAULT;

	protected DatatypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The framework and the reflective methods below look up features on the metaclass
		// returned here.
		return DatatypePackage.Literals.DATATYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The old value is captured before the write so the SET notification carries both values;
		// listeners receive it only after the field already holds the new name.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__NAME, oldName, name));
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__DESCRIPTION, oldDescription,
					description));
	}

	@Override
	public DatatypeTypeDT getType() {
		return type;
	}

	@Override
	public void setType(DatatypeTypeDT newType) {
		DatatypeTypeDT oldType = type;
		// A null argument falls back to the default instead of being stored, so getType never
		// returns null; setType(null) still marks the feature as set.
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		// The last flag is true only on the first set after an unset state, telling listeners that
		// isSetType changed as well as the value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__TYPE, oldType, type, !oldTypeESet));
	}

	@Override
	public void unsetType() {
		DatatypeTypeDT oldType = type;
		boolean oldTypeESet = typeESet;
		// Resets the value and clears the flag. The UNSET notification's last argument is the
		// previous flag, so unsetting a type that was already unset still notifies, but with
		// false.
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					DatatypePackage.DATATYPE__TYPE, oldType, TYPE_EDEFAULT,
					oldTypeESet));
	}

	@Override
	public boolean isSetType() {
		return typeESet;
	}

	@Override
	public PrimitiveDatatypeDT getPrimitiveDatatype() {
		return primitiveDatatype;
	}

	@Override
	public void setPrimitiveDatatype(PrimitiveDatatypeDT newPrimitiveDatatype) {
		PrimitiveDatatypeDT oldPrimitiveDatatype = primitiveDatatype;
		// Same null handling as setType: null becomes the string literal default and the feature
		// still counts as set.
		primitiveDatatype = newPrimitiveDatatype == null ? PRIMITIVE_DATATYPE_EDEFAULT
				: newPrimitiveDatatype;
		boolean oldPrimitiveDatatypeESet = primitiveDatatypeESet;
		primitiveDatatypeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE,
					oldPrimitiveDatatype, primitiveDatatype,
					!oldPrimitiveDatatypeESet));
	}

	@Override
	public void unsetPrimitiveDatatype() {
		PrimitiveDatatypeDT oldPrimitiveDatatype = primitiveDatatype;
		boolean oldPrimitiveDatatypeESet = primitiveDatatypeESet;
		primitiveDatatype = PRIMITIVE_DATATYPE_EDEFAULT;
		primitiveDatatypeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE,
					oldPrimitiveDatatype, PRIMITIVE_DATATYPE_EDEFAULT,
					oldPrimitiveDatatypeESet));
	}

	@Override
	public boolean isSetPrimitiveDatatype() {
		return primitiveDatatypeESet;
	}

	@Override
	public String getNativeDatatype() {
		return nativeDatatype;
	}

	@Override
	public void setNativeDatatype(String newNativeDatatype) {
		String oldNativeDatatype = nativeDatatype;
		nativeDatatype = newNativeDatatype;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__NATIVE_DATATYPE,
					oldNativeDatatype, nativeDatatype));
	}

	@Override
	public String getDbDatatype() {
		return dbDatatype;
	}

	@Override
	public void setDbDatatype(String newDbDatatype) {
		String oldDbDatatype = dbDatatype;
		dbDatatype = newDbDatatype;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__DB_DATATYPE, oldDbDatatype,
					dbDatatype));
	}

	@Override
	public String getSchema() {
		return schema;
	}

	@Override
	public void setSchema(String newSchema) {
		String oldSchema = schema;
		schema = newSchema;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__SCHEMA, oldSchema, schema));
	}

	@Override
	public String getDimensions() {
		return dimensions;
	}

	@Override
	public void setDimensions(String newDimensions) {
		String oldDimensions = dimensions;
		dimensions = newDimensions;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__DIMENSIONS, oldDimensions,
					dimensions));
	}

	@Override
	public boolean isIsTranslatable() {
		return isTranslatable;
	}

	@Override
	public void setIsTranslatable(boolean newIsTranslatable) {
		boolean oldIsTranslatable = isTranslatable;
		isTranslatable = newIsTranslatable;
		boolean oldIsTranslatableESet = isTranslatableESet;
		// Setting false still marks the feature set, which is what separates an explicit false
		// from the default in eIsSet and toString.
		isTranslatableESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__IS_TRANSLATABLE,
					oldIsTranslatable, isTranslatable, !oldIsTranslatableESet));
	}

	@Override
	public void unsetIsTranslatable() {
		boolean oldIsTranslatable = isTranslatable;
		boolean oldIsTranslatableESet = isTranslatableESet;
		// Restores false and clears the flag, so isSetIsTranslatable reports false again even if
		// the value was already false.
		isTranslatable = IS_TRANSLATABLE_EDEFAULT;
		isTranslatableESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					DatatypePackage.DATATYPE__IS_TRANSLATABLE,
					oldIsTranslatable, IS_TRANSLATABLE_EDEFAULT,
					oldIsTranslatableESet));
	}

	@Override
	public boolean isSetIsTranslatable() {
		return isTranslatableESet;
	}

	@Override
	public DatatypeRefDT getBase() {
		return base;
	}

	/**
	 * Writes the field and queues a SET notification without touching the referenced object. The
	 * caller handles the other end: setBase makes the inverse calls itself, and eInverseRemove
	 * calls this when the other end is already detaching.
	 */
	public NotificationChain basicSetBase(DatatypeRefDT newBase,
			NotificationChain msgs) {
		DatatypeRefDT oldBase = base;
		base = newBase;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, DatatypePackage.DATATYPE__BASE,
					oldBase, newBase);
			// With no chain yet the notification becomes its head, so a single change needs no
			// extra chain object; otherwise it is appended for dispatch later.
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setBase(DatatypeRefDT newBase) {
		// The check is by identity: passing the current object again skips the inverse calls and
		// sends only a touch notification with equal old and new values.
		if (newBase != base) {
			NotificationChain msgs = null;
			// The old base is told to drop this object before the new base adds it, and every
			// notification from both ends and from the field change is collected in msgs.
			if (base != null)
				msgs = ((InternalEObject) base).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 9, null, msgs);
			if (newBase != null)
				msgs = ((InternalEObject) newBase).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- 9, null, msgs);
			msgs = basicSetBase(newBase, msgs);
			// Dispatching once at the end means listeners run only after the field and both
			// inverse ends are updated, so none of them sees a half-changed link.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__BASE, newBase, newBase));
	}

	@Override
	public String getDocumentation() {
		return documentation;
	}

	@Override
	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__DOCUMENTATION, oldDocumentation,
					documentation));
	}

	@Override
	public String getVersionID() {
		return versionID;
	}

	@Override
	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__VERSION_ID, oldVersionID,
					versionID));
	}

	@Override
	public Version getVersion() {
		return version;
	}

	/**
	 * Counterpart of basicSetBase for the version reference; eInverseRemove also reaches it with
	 * null.
	 */
	public NotificationChain basicSetVersion(Version newVersion,
			NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET, DatatypePackage.DATATYPE__VERSION,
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
		// Follows the same remove, add, set and dispatch order as setBase, with its own offset
		// from EOPPOSITE_FEATURE_BASE in the inverse calls.
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject) version).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 14, null,
						msgs);
			if (newVersion != null)
				msgs = ((InternalEObject) newVersion).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- 14, null,
						msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__VERSION, newVersion, newVersion));
	}

	@Override
	public EList<Facet> getFacet() {
		// Lazily built containment list: adding a facet makes this datatype its container, and the
		// integer passed is the feature ID the list puts in its notifications.
		if (facet == null) {
			facet = new EObjectContainmentEList<Facet>(Facet.class, this,
					11);
		}
		return facet;
	}

	@Override
	public EList<DatatypeRelationship> getDatatypeRelationship() {
		// Built the same way as the facet list. hasChildren and updateIDs both go through this
		// getter, so calling either one creates the empty list if it is still null.
		if (datatypeRelationship == null) {
			datatypeRelationship = new EObjectContainmentEList<DatatypeRelationship>(
					DatatypeRelationship.class, this,
					12);
		}
		return datatypeRelationship;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		// updateIDs generates an ID only while this field is null, so storing any value here, even
		// an empty string, prevents generation at the next save.
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__ID, oldId, id));
	}

	@Override
	public String getSchemaVersion() {
		return schemaVersion;
	}

	@Override
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		// beforeSave overwrites this value on every save, so a value set here lasts only until
		// then.
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					DatatypePackage.DATATYPE__SCHEMA_VERSION, oldSchemaVersion,
					schemaVersion));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		// Called by the other end when it drops this object. The single references are cleared
		// through the basic setters so that no inverse call goes back out, list members are
		// removed with basicRemove for the same reason, and other feature IDs go to the
		// superclass.
		switch (featureID) {
		case DatatypePackage.DATATYPE__BASE:
			return basicSetBase(null, msgs);
		case DatatypePackage.DATATYPE__VERSION:
			return basicSetVersion(null, msgs);
		case DatatypePackage.DATATYPE__FACET:
			return ((InternalEList<?>) getFacet()).basicRemove(otherEnd, msgs);
		case DatatypePackage.DATATYPE__DATATYPE_RELATIONSHIP:
			return ((InternalEList<?>) getDatatypeRelationship()).basicRemove(
					otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Reflective read used by generic EMF code. Each case delegates to the typed getter, so
		// lists are created on demand here as well and the boolean comes back boxed; resolve and
		// coreType play no part for these features.
		switch (featureID) {
		case DatatypePackage.DATATYPE__NAME:
			return getName();
		case DatatypePackage.DATATYPE__DESCRIPTION:
			return getDescription();
		case DatatypePackage.DATATYPE__TYPE:
			return getType();
		case DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE:
			return getPrimitiveDatatype();
		case DatatypePackage.DATATYPE__NATIVE_DATATYPE:
			return getNativeDatatype();
		case DatatypePackage.DATATYPE__DB_DATATYPE:
			return getDbDatatype();
		case DatatypePackage.DATATYPE__SCHEMA:
			return getSchema();
		case DatatypePackage.DATATYPE__DIMENSIONS:
			return getDimensions();
		case DatatypePackage.DATATYPE__IS_TRANSLATABLE:
			return isIsTranslatable();
		case DatatypePackage.DATATYPE__BASE:
			return getBase();
		case DatatypePackage.DATATYPE__DOCUMENTATION:
			return getDocumentation();
		case DatatypePackage.DATATYPE__FACET:
			return getFacet();
		case DatatypePackage.DATATYPE__DATATYPE_RELATIONSHIP:
			return getDatatypeRelationship();
		case DatatypePackage.DATATYPE__VERSION_ID:
			return getVersionID();
		case DatatypePackage.DATATYPE__VERSION:
			return getVersion();
		case DatatypePackage.DATATYPE__ID:
			return getId();
		case DatatypePackage.DATATYPE__SCHEMA_VERSION:
			return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Reflective write that routes through the typed setters, so notifications and set flags
		// match direct calls; a value of the wrong type throws ClassCastException at its cast.
		switch (featureID) {
		case DatatypePackage.DATATYPE__NAME:
			setName((String) newValue);
			return;
		case DatatypePackage.DATATYPE__DESCRIPTION:
			setDescription((String) newValue);
			return;
		case DatatypePackage.DATATYPE__TYPE:
			setType((DatatypeTypeDT) newValue);
			return;
		case DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE:
			setPrimitiveDatatype((PrimitiveDatatypeDT) newValue);
			return;
		case DatatypePackage.DATATYPE__NATIVE_DATATYPE:
			setNativeDatatype((String) newValue);
			return;
		case DatatypePackage.DATATYPE__DB_DATATYPE:
			setDbDatatype((String) newValue);
			return;
		case DatatypePackage.DATATYPE__SCHEMA:
			setSchema((String) newValue);
			return;
		case DatatypePackage.DATATYPE__DIMENSIONS:
			setDimensions((String) newValue);
			return;
		case DatatypePackage.DATATYPE__IS_TRANSLATABLE:
			// Unboxing a null Boolean throws NullPointerException before setIsTranslatable runs.
			setIsTranslatable((Boolean) newValue);
			return;
		case DatatypePackage.DATATYPE__BASE:
			setBase((DatatypeRefDT) newValue);
			return;
		case DatatypePackage.DATATYPE__DOCUMENTATION:
			setDocumentation((String) newValue);
			return;
		case DatatypePackage.DATATYPE__FACET:
			// List features are replaced, not merged: clearing removes the current members from
			// this container, and the list is then filled from the given collection in its
			// iteration order.
			getFacet().clear();
			getFacet().addAll((Collection<? extends Facet>) newValue);
			return;
		case DatatypePackage.DATATYPE__DATATYPE_RELATIONSHIP:
			getDatatypeRelationship().clear();
			getDatatypeRelationship().addAll(
					(Collection<? extends DatatypeRelationship>) newValue);
			return;
		case DatatypePackage.DATATYPE__VERSION_ID:
			setVersionID((String) newValue);
			return;
		case DatatypePackage.DATATYPE__VERSION:
			setVersion((Version) newValue);
			return;
		case DatatypePackage.DATATYPE__ID:
			setId((String) newValue);
			return;
		case DatatypePackage.DATATYPE__SCHEMA_VERSION:
			setSchemaVersion((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Plain attributes return to their null defaults through their setters. The three
		// flag-tracked features use their unset methods so the flag is cleared too, and references
		// are set to null so the old target is told through the inverse call.
		switch (featureID) {
		case DatatypePackage.DATATYPE__NAME:
			setName(NAME_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__DESCRIPTION:
			setDescription(DESCRIPTION_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__TYPE:
			unsetType();
			return;
		case DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE:
			unsetPrimitiveDatatype();
			return;
		case DatatypePackage.DATATYPE__NATIVE_DATATYPE:
			setNativeDatatype(NATIVE_DATATYPE_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__DB_DATATYPE:
			setDbDatatype(DB_DATATYPE_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__SCHEMA:
			setSchema(SCHEMA_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__DIMENSIONS:
			setDimensions(DIMENSIONS_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__IS_TRANSLATABLE:
			unsetIsTranslatable();
			return;
		case DatatypePackage.DATATYPE__BASE:
			setBase((DatatypeRefDT) null);
			return;
		case DatatypePackage.DATATYPE__DOCUMENTATION:
			setDocumentation(DOCUMENTATION_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__FACET:
			// Clearing leaves an empty list in place, and eIsSet still reports false for it
			// because it checks emptiness.
			getFacet().clear();
			return;
		case DatatypePackage.DATATYPE__DATATYPE_RELATIONSHIP:
			getDatatypeRelationship().clear();
			return;
		case DatatypePackage.DATATYPE__VERSION_ID:
			setVersionID(VERSION_ID_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__VERSION:
			setVersion((Version) null);
			return;
		case DatatypePackage.DATATYPE__ID:
			setId(ID_EDEFAULT);
			return;
		case DatatypePackage.DATATYPE__SCHEMA_VERSION:
			setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Flag-tracked features return their flag, so an explicitly set value equal to the default
		// is still reported as set.
		switch (featureID) {
		case DatatypePackage.DATATYPE__NAME:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT
					.equals(name);
		case DatatypePackage.DATATYPE__DESCRIPTION:
			return DESCRIPTION_EDEFAULT == null ? description != null
					: !DESCRIPTION_EDEFAULT.equals(description);
		case DatatypePackage.DATATYPE__TYPE:
			return isSetType();
		case DatatypePackage.DATATYPE__PRIMITIVE_DATATYPE:
			return isSetPrimitiveDatatype();
		case DatatypePackage.DATATYPE__NATIVE_DATATYPE:
			return NATIVE_DATATYPE_EDEFAULT == null ? nativeDatatype != null
					: !NATIVE_DATATYPE_EDEFAULT.equals(nativeDatatype);
		case DatatypePackage.DATATYPE__DB_DATATYPE:
			return DB_DATATYPE_EDEFAULT == null ? dbDatatype != null
					: !DB_DATATYPE_EDEFAULT.equals(dbDatatype);
		case DatatypePackage.DATATYPE__SCHEMA:
			return SCHEMA_EDEFAULT == null ? schema != null : !SCHEMA_EDEFAULT
					.equals(schema);
		case DatatypePackage.DATATYPE__DIMENSIONS:
			return DIMENSIONS_EDEFAULT == null ? dimensions != null
					: !DIMENSIONS_EDEFAULT.equals(dimensions);
		case DatatypePackage.DATATYPE__IS_TRANSLATABLE:
			return isSetIsTranslatable();
		case DatatypePackage.DATATYPE__BASE:
			return base != null;
		case DatatypePackage.DATATYPE__DOCUMENTATION:
			return DOCUMENTATION_EDEFAULT == null ? documentation != null
					: !DOCUMENTATION_EDEFAULT.equals(documentation);
		case DatatypePackage.DATATYPE__FACET:
			// Both a null list and an empty list report false, so a list created by merely calling
			// its getter does not count as set.
			return facet != null && !facet.isEmpty();
		case DatatypePackage.DATATYPE__DATATYPE_RELATIONSHIP:
			return datatypeRelationship != null
					&& !datatypeRelationship.isEmpty();
		case DatatypePackage.DATATYPE__VERSION_ID:
			return VERSION_ID_EDEFAULT == null ? versionID != null
					: !VERSION_ID_EDEFAULT.equals(versionID);
		case DatatypePackage.DATATYPE__VERSION:
			return version != null;
		case DatatypePackage.DATATYPE__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		case DatatypePackage.DATATYPE__SCHEMA_VERSION:
			return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null
					: !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public boolean isComplex() {
		// True only for the complex literal; since the type is never null, a datatype whose type
		// is neither literal gets false from both isComplex and isSimple.
		if (this.getType() == DatatypeTypeDT.COMPLEX_LITERAL)
			return true;
		return false;
	}

	@Override
	public boolean isSimple() {
		if (this.getType() == DatatypeTypeDT.SIMPLE_LITERAL)
			return true;
		return false;
	}

	@Override
	public boolean isRepeatable() {
		// Repeatable unless dimensions is null, blank after trimming, or exactly "1": for example
		// "3" or "0..n" gives true, while "1", "" and "  " give false.
		boolean repeatable = false;
		String dimensions = this.getDimensions();
		if (dimensions != null && !dimensions.trim().equals("")
				&& !dimensions.equals("1")) {
			repeatable = true;
		}
		return repeatable;
	}

	@Override
	public boolean hasChildren() {
		// Counts only relationships owned by this datatype, not ones in other datatypes that point
		// here, which getParentRelationships finds.
		if (this.getDatatypeRelationship().size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form. Otherwise each flag-tracked feature prints
		// <unset> while its flag is false, even though its field holds a default value.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", type: ");
		if (typeESet)
			result.append(type);
		else
			result.append("<unset>");
		result.append(", primitiveDatatype: ");
		if (primitiveDatatypeESet)
			result.append(primitiveDatatype);
		else
			result.append("<unset>");
		result.append(", nativeDatatype: ");
		result.append(nativeDatatype);
		result.append(", dbDatatype: ");
		result.append(dbDatatype);
		result.append(", schema: ");
		result.append(schema);
		result.append(", dimensions: ");
		result.append(dimensions);
		result.append(", isTranslatable: ");
		if (isTranslatableESet)
			result.append(isTranslatable);
		else
			result.append("<unset>");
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
		// IDs are filled in before the schema version is written. The version string is written on
		// every save, which sends a notification whenever listeners are attached.
		updateIDs();
		setSchemaVersion("1.3.020");
	}

	protected void updateIDs() {
		// An existing ID is kept and only a null ID triggers generation; the local datatypeId,
		// either the stored ID or the candidate built here, becomes the prefix for relationship
		// IDs.
		String datatypeId = getId();
		// unique ID for each datatype based on the name
		if (datatypeId == null) {
			// The candidate is "bdt" followed by the name, so the name Amount gives bdtAmount, and
			// a null name is joined as the text null. The candidate and every datatype of this
			// resource's project go to setUniqueID, with no set of taken IDs.
			datatypeId = "bdt" + name;
			EModelObject datatypes[] = ModelType.DATATYPE
					.getEModelObjects(getResource().getProject());
			setUniqueID(datatypeId, null, Arrays.asList(datatypes));
		}

		// IDs for each datatype relationship based on name
		HashSet<String> datatypeRelIds = new HashSet<String>();
		EList<DatatypeRelationship> datatypeRelationships = getDatatypeRelationship();
		Iterator<DatatypeRelationship> iterator = datatypeRelationships
				.iterator();
		while (iterator.hasNext()) {
			DatatypeRelationship datatypeRel = iterator.next();
			// Only relationships without an ID get one: with datatypeId bdtAmount and a
			// relationship named Currency the candidate is bdtAmount-bdtrelCurrency.
			if (datatypeRel.getId() == null) {
				datatypeRel.setUniqueID(datatypeId + "-" + "bdtrel"
						+ datatypeRel.getName(), datatypeRelIds,
						datatypeRelationships);
			}
		}
	}

	@Override
	protected void validateLocal(DiagnosticChain diag,
			boolean ignoreMissingReferences, boolean validateResource) {
		// File checks run only when validateResource is true, reference checks only when missing
		// references are not ignored, and the datatype check always runs last; all three write
		// into the same diagnostic chain.
		if (validateResource) {
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}
		if (!ignoreMissingReferences) {
			EReferenceValidator.INSTANCE.validateReferences(this, diag,
					validateResource);
		}
		DatatypeValidator.INSTANCE.validateDatatype(this, diag);
	}

	/**
	 * Collects relationships held by other datatypes of the same project whose referred datatype
	 * is this very object, compared by identity rather than by equals.
	 */
	public EList<DatatypeRelationship> getParentRelationships() {
		// A plain BasicEList, not a containment list, so adding relationships here leaves them
		// owned by their datatypes.
		EList<DatatypeRelationship> parentRelationships = new BasicEList<DatatypeRelationship>();
		IResource resource = getResource();
		// Without a resource there is no project to search, so the empty list is returned.
		if (resource == null) {
			return parentRelationships;
		}
		EModelObject[] datatypes = ModelType.DATATYPE.getEModelObjects(resource.getProject());
		for (int i = 0; i < datatypes.length; i++) {
			// This datatype itself is skipped, so one of its own relationships that refers back to
			// it is never included; entries that are not Datatype instances are skipped as well.
			if (datatypes[i] == this || !(datatypes[i] instanceof Datatype)) {
				continue;
			}
			for (DatatypeRelationship relationship : ((Datatype) datatypes[i]).getDatatypeRelationship()) {
				if (relationship.getReferredDatatype() == this) {
					parentRelationships.add(relationship);
				}
			}
		}
		return parentRelationships;
	}
}
