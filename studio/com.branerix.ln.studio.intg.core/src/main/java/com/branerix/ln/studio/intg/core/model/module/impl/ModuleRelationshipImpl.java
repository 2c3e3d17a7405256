/*
 * Holds one relationship from a module to another module: a contained ModuleRefDT reference, a
 * position with its own "explicitly set" flag, documentation, a version ID, a contained Version
 * and an id. Each setter stores its value and, when listeners are attached, sends an EMF SET or
 * UNSET notification. The two containment references are changed through basicSet methods, which
 * collect notifications in a chain while the old and new children are detached and attached, and
 * then dispatch the chain once. The reflective eGet, eSet, eUnset and eIsSet map ModulePackage
 * feature IDs onto these accessors and pass any other ID to the superclass.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Module Relationship</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getModule
 * <em>Module</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getPosition
 * <em>Position</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getDocumentation
 * <em>Documentation</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getVersionID
 * <em>Version ID</em>}</li>
 * <li>
 * {@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleRelationshipImpl#getId
 * <em>Id</em>}</li>
 * </ul>
 * 
 * 
 */
public class ModuleRelationshipImpl extends EModelObjectImpl implements ModuleRelationship {
	/**
	 * The cached value of the '{@link #getModule() <em>Module</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected ModuleRefDT module;

	/**
	 * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected static final long POSITION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected long position = POSITION_EDEFAULT;

	/**
	 * This is true if the Position attribute has been set. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected boolean positionESet;

	/**
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #getVersionID() <em>Version ID</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionID() <em>Version ID</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected Version version;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * 
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * Protected, so instances can only be created by subclasses or by code in this package.
	 */
	protected ModuleRelationshipImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF's reflective machinery uses this metaclass to describe the features that the eGet
		// and eSet switches below handle.
		return ModulePackage.Literals.MODULE_RELATIONSHIP;
	}

	public ModuleRefDT getModule() {
		return module;
	}

	@Override
	public Module getReferredModule() {
		// Returns null when no reference is held; otherwise the result comes from the reference's
		// getIdref, so it can still be null if that reference points nowhere.
		return module == null ? null : module.getIdref();
	}

	/**
	 * Only replaces the field and records the change; it never touches the child's container link.
	 * If msgs is null, the new notification becomes the start of the chain, and the caller must
	 * dispatch whatever is returned.
	 */
	public NotificationChain basicSetModule(ModuleRefDT newModule, NotificationChain msgs) {
		ModuleRefDT oldModule = module;
		module = newModule;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					ModulePackage.MODULE_RELATIONSHIP__MODULE, oldModule, newModule);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setModule(ModuleRefDT newModule) {
		// The comparison is by identity: assigning the same object again only sends a SET
		// notification whose old and new values are equal.
		if (newModule != module) {
			NotificationChain msgs = null;
			// The old child is released before the new one is attached. In EMF,
			// EOPPOSITE_FEATURE_BASE minus a feature ID tells a child which containment feature of
			// this object held it; here the offset is zero, while setVersion subtracts 4.
			if (module != null)
				msgs = ((InternalEObject) module).eInverseRemove(this, EOPPOSITE_FEATURE_BASE,
						null, msgs);
			if (newModule != null)
				msgs = ((InternalEObject) newModule).eInverseAdd(this, EOPPOSITE_FEATURE_BASE, null, msgs);
			// The field changes only after both inverse calls, and the single dispatch then sends
			// every collected notification together.
			msgs = basicSetModule(newModule, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__MODULE, newModule,
					newModule));
	}

	public long getPosition() {
		return position;
	}

	/**
	 * Always marks the position as set, even when the value equals the default 0. The last
	 * notification argument tells listeners whether this call moved the feature from unset to set.
	 */
	public void setPosition(long newPosition) {
		long oldPosition = position;
		position = newPosition;
		boolean oldPositionESet = positionESet;
		positionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__POSITION,
					oldPosition, position, !oldPositionESet));
	}

	/**
	 * Resets to 0 and clears the flag, which lets isSetPosition tell an explicit 0 from a value
	 * never given: after setPosition(0) it returns true, and after unsetPosition it returns false.
	 */
	public void unsetPosition() {
		long oldPosition = position;
		boolean oldPositionESet = positionESet;
		position = POSITION_EDEFAULT;
		positionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ModulePackage.MODULE_RELATIONSHIP__POSITION,
					oldPosition, POSITION_EDEFAULT, oldPositionESet));
	}

	public boolean isSetPosition() {
		return positionESet;
	}

	public String getDocumentation() {
		return documentation;
	}

	/**
	 * Plain string attributes keep no set flag, so eIsSet treats only a non-null value as set.
	 */
	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__DOCUMENTATION,
					oldDocumentation, documentation));
	}

	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__VERSION_ID,
					oldVersionID, versionID));
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * Same chain-building pattern as basicSetModule, applied to the contained Version.
	 */
	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					ModulePackage.MODULE_RELATIONSHIP__VERSION, oldVersion, newVersion);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setVersion(Version newVersion) {
		if (newVersion != version) {
			NotificationChain msgs = null;
			// The offset of 4 passed to the old and new Version identifies this object's version
			// containment feature, in the same way that the zero offset does for module.
			if (version != null)
				msgs = ((InternalEObject) version).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject) newVersion).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__VERSION,
					newVersion, newVersion));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE_RELATIONSHIP__ID, oldId, id));
	}

	/**
	 * Called when a contained child leaves this object from the child's side. The field is cleared
	 * through basicSet alone, so no inverse call is made back to that child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModulePackage.MODULE_RELATIONSHIP__MODULE:
			return basicSetModule(null, msgs);
		case ModulePackage.MODULE_RELATIONSHIP__VERSION:
			return basicSetVersion(null, msgs);
		default:
			return super.eInverseRemove(otherEnd, featureID, msgs);
		}
	}

	/**
	 * Position is returned autoboxed as a Long; any unknown feature ID goes to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModulePackage.MODULE_RELATIONSHIP__MODULE:
			return getModule();
		case ModulePackage.MODULE_RELATIONSHIP__POSITION:
			return getPosition();
		case ModulePackage.MODULE_RELATIONSHIP__DOCUMENTATION:
			return getDocumentation();
		case ModulePackage.MODULE_RELATIONSHIP__VERSION_ID:
			return getVersionID();
		case ModulePackage.MODULE_RELATIONSHIP__VERSION:
			return getVersion();
		case ModulePackage.MODULE_RELATIONSHIP__ID:
			return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The position value is unboxed from Long to long, so the caller must pass a Long for that
	 * feature.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModulePackage.MODULE_RELATIONSHIP__MODULE:
			setModule((ModuleRefDT) newValue);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__POSITION:
			setPosition((Long) newValue);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__DOCUMENTATION:
			setDocumentation((String) newValue);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__VERSION_ID:
			setVersionID((String) newValue);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__VERSION:
			setVersion((Version) newValue);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__ID:
			setId((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Containment features are unset by assigning null, which also detaches the old child.
	 * Position goes through unsetPosition so its flag is cleared, and the string attributes return
	 * to their null defaults.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModulePackage.MODULE_RELATIONSHIP__MODULE:
			setModule((ModuleRefDT) null);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__POSITION:
			unsetPosition();
			return;
		case ModulePackage.MODULE_RELATIONSHIP__DOCUMENTATION:
			setDocumentation(DOCUMENTATION_EDEFAULT);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__VERSION_ID:
			setVersionID(VERSION_ID_EDEFAULT);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__VERSION:
			setVersion((Version) null);
			return;
		case ModulePackage.MODULE_RELATIONSHIP__ID:
			setId(ID_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Position reports its explicit flag; every other feature counts as set only when it differs
	 * from its default, which is null in each case.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModulePackage.MODULE_RELATIONSHIP__MODULE:
			return module != null;
		case ModulePackage.MODULE_RELATIONSHIP__POSITION:
			return isSetPosition();
		case ModulePackage.MODULE_RELATIONSHIP__DOCUMENTATION:
			// Because the default is null, this reduces to checking whether documentation is
			// non-null.
			return DOCUMENTATION_EDEFAULT == null ? documentation != null
					: !DOCUMENTATION_EDEFAULT.equals(documentation);
		case ModulePackage.MODULE_RELATIONSHIP__VERSION_ID:
			return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
		case ModulePackage.MODULE_RELATIONSHIP__VERSION:
			return version != null;
		case ModulePackage.MODULE_RELATIONSHIP__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text, because its attribute fields are not filled.
		if (eIsProxy())
			return super.toString();

		// A freshly built object prints its superclass text followed by " (position: <unset>,
		// documentation: null, versionID: null, id: null)". The containment references are left
		// out.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (position: ");
		if (positionESet)
			result.append(position);
		else
			result.append("<unset>");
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
		// Shows the referenced module's display name, and falls back to the superclass's name when
		// no reference is held.
		return module == null ? super.getDisplayName() : module.getDisplayName();
	}

} // ModuleRelationshipImpl
