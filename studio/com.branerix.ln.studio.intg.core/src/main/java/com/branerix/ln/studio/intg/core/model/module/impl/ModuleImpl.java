package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.Source;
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
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Module</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getApplication <em>Application</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getBase <em>Base</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getModuleRelationship <em>Module Relationship</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getSource <em>Source</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getProcedure <em>Procedure</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl#getSchemaVersion <em>Schema Version</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ModuleImpl extends EModelObjectImpl implements Module {
	/**
	 * The cached value of the '{@link #getApplication() <em>Application</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApplication()
	 * @generated
	 * @ordered
	 */
	protected ApplicationRefDT application;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected static final String TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @generated
	 * @ordered
	 */
	protected String type = TYPE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getBase() <em>Base</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBase()
	 * @generated
	 * @ordered
	 */
	protected ModuleRefDT base;

	/**
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDocumentation()
	 * @generated
	 * @ordered
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getModuleRelationship() <em>Module Relationship</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModuleRelationship()
	 * @generated
	 * @ordered
	 */
	protected EList<ModuleRelationship> moduleRelationship;

	/**
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSource()
	 * @generated
	 * @ordered
	 */
	protected EList<Source> source;

	/**
	 * The cached value of the '{@link #getProcedure() <em>Procedure</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProcedure()
	 * @generated
	 * @ordered
	 */
	protected EList<Procedure> procedure;

	/**
	 * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersionID()
	 * @generated
	 * @ordered
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersionID()
	 * @generated
	 * @ordered
	 */
	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected Version version;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected static final String SCHEMA_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSchemaVersion() <em>Schema Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSchemaVersion()
	 * @generated
	 * @ordered
	 */
	protected String schemaVersion = SCHEMA_VERSION_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ModuleImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ModulePackage.Literals.MODULE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ApplicationRefDT getApplication() {
		return application;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Application getReferredApplication() {
		if (application != null) {
			return application.getIdref();
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetApplication(ApplicationRefDT newApplication, NotificationChain msgs) {
		ApplicationRefDT oldApplication = application;
		application = newApplication;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__APPLICATION, oldApplication, newApplication);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setApplication(ApplicationRefDT newApplication) {
		if (newApplication != application) {
			NotificationChain msgs = null;
			if (application != null)
				msgs = ((InternalEObject)application).eInverseRemove(this, -1, null, msgs);
			if (newApplication != null)
				msgs = ((InternalEObject)newApplication).eInverseAdd(this, -1, null, msgs);
			msgs = basicSetApplication(newApplication, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__APPLICATION, newApplication, newApplication));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__DESCRIPTION, oldDescription, description));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getType() {
		return type;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setType(String newType) {
		String oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__TYPE, oldType, type));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ModuleRefDT getBase() {
		return base;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetBase(ModuleRefDT newBase, NotificationChain msgs) {
		ModuleRefDT oldBase = base;
		base = newBase;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__BASE, oldBase, newBase);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setBase(ModuleRefDT newBase) {
		if (newBase != base) {
			NotificationChain msgs = null;
			if (base != null)
				msgs = ((InternalEObject)base).eInverseRemove(this, -5, null, msgs);
			if (newBase != null)
				msgs = ((InternalEObject)newBase).eInverseAdd(this, -5, null, msgs);
			msgs = basicSetBase(newBase, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__BASE, newBase, newBase));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getDocumentation() {
		return documentation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__DOCUMENTATION, oldDocumentation, documentation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getVersionID() {
		return versionID;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__VERSION_ID, oldVersionID, versionID));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Version getVersion() {
		return version;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__VERSION, oldVersion, newVersion);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setVersion(Version newVersion) {
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject)version).eInverseRemove(this, -11, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject)newVersion).eInverseAdd(this, -11, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__VERSION, newVersion, newVersion));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<ModuleRelationship> getModuleRelationship() {
		if (moduleRelationship == null) {
			moduleRelationship = new EObjectContainmentEList<ModuleRelationship>(ModuleRelationship.class, this, 6);
		}
		return moduleRelationship;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<Source> getSource() {
		if (source == null) {
			source = new EObjectContainmentEList<Source>(Source.class, this, 7);
		}
		return source;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<Procedure> getProcedure() {
		if (procedure == null) {
			procedure = new EObjectContainmentEList<Procedure>(Procedure.class, this, 8);
		}
		return procedure;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__ID, oldId, id));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getSchemaVersion() {
		return schemaVersion;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModulePackage.MODULE__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ModulePackage.MODULE__APPLICATION:
				return basicSetApplication(null, msgs);
			case ModulePackage.MODULE__BASE:
				return basicSetBase(null, msgs);
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:
				return ((InternalEList<?>)getModuleRelationship()).basicRemove(otherEnd, msgs);
			case ModulePackage.MODULE__SOURCE:
				return ((InternalEList<?>)getSource()).basicRemove(otherEnd, msgs);
			case ModulePackage.MODULE__PROCEDURE:
				return ((InternalEList<?>)getProcedure()).basicRemove(otherEnd, msgs);
			case ModulePackage.MODULE__VERSION:
				return basicSetVersion(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ModulePackage.MODULE__APPLICATION:
				return getApplication();
			case ModulePackage.MODULE__NAME:
				return getName();
			case ModulePackage.MODULE__DESCRIPTION:
				return getDescription();
			case ModulePackage.MODULE__TYPE:
				return getType();
			case ModulePackage.MODULE__BASE:
				return getBase();
			case ModulePackage.MODULE__DOCUMENTATION:
				return getDocumentation();
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:
				return getModuleRelationship();
			case ModulePackage.MODULE__SOURCE:
				return getSource();
			case ModulePackage.MODULE__PROCEDURE:
				return getProcedure();
			case ModulePackage.MODULE__VERSION_ID:
				return getVersionID();
			case ModulePackage.MODULE__VERSION:
				return getVersion();
			case ModulePackage.MODULE__ID:
				return getId();
			case ModulePackage.MODULE__SCHEMA_VERSION:
				return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ModulePackage.MODULE__APPLICATION:
				setApplication((ApplicationRefDT)newValue);
				return;
			case ModulePackage.MODULE__NAME:
				setName((String)newValue);
				return;
			case ModulePackage.MODULE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case ModulePackage.MODULE__TYPE:
				setType((String)newValue);
				return;
			case ModulePackage.MODULE__BASE:
				setBase((ModuleRefDT)newValue);
				return;
			case ModulePackage.MODULE__DOCUMENTATION:
				setDocumentation((String)newValue);
				return;
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:
				getModuleRelationship().clear();
				getModuleRelationship().addAll((Collection<? extends ModuleRelationship>)newValue);
				return;
			case ModulePackage.MODULE__SOURCE:
				getSource().clear();
				getSource().addAll((Collection<? extends Source>)newValue);
				return;
			case ModulePackage.MODULE__PROCEDURE:
				getProcedure().clear();
				getProcedure().addAll((Collection<? extends Procedure>)newValue);
				return;
			case ModulePackage.MODULE__VERSION_ID:
				setVersionID((String)newValue);
				return;
			case ModulePackage.MODULE__VERSION:
				setVersion((Version)newValue);
				return;
			case ModulePackage.MODULE__ID:
				setId((String)newValue);
				return;
			case ModulePackage.MODULE__SCHEMA_VERSION:
				setSchemaVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ModulePackage.MODULE__APPLICATION:
				setApplication((ApplicationRefDT)null);
				return;
			case ModulePackage.MODULE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ModulePackage.MODULE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case ModulePackage.MODULE__TYPE:
				setType(TYPE_EDEFAULT);
				return;
			case ModulePackage.MODULE__BASE:
				setBase((ModuleRefDT)null);
				return;
			case ModulePackage.MODULE__DOCUMENTATION:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:
				getModuleRelationship().clear();
				return;
			case ModulePackage.MODULE__SOURCE:
				getSource().clear();
				return;
			case ModulePackage.MODULE__PROCEDURE:
				getProcedure().clear();
				return;
			case ModulePackage.MODULE__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case ModulePackage.MODULE__VERSION:
				setVersion((Version)null);
				return;
			case ModulePackage.MODULE__ID:
				setId(ID_EDEFAULT);
				return;
			case ModulePackage.MODULE__SCHEMA_VERSION:
				setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ModulePackage.MODULE__APPLICATION:
				return application != null;
			case ModulePackage.MODULE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ModulePackage.MODULE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case ModulePackage.MODULE__TYPE:
				return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
			case ModulePackage.MODULE__BASE:
				return base != null;
			case ModulePackage.MODULE__DOCUMENTATION:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
			case ModulePackage.MODULE__MODULE_RELATIONSHIP:
				return moduleRelationship != null && !moduleRelationship.isEmpty();
			case ModulePackage.MODULE__SOURCE:
				return source != null && !source.isEmpty();
			case ModulePackage.MODULE__PROCEDURE:
				return procedure != null && !procedure.isEmpty();
			case ModulePackage.MODULE__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case ModulePackage.MODULE__VERSION:
				return version != null;
			case ModulePackage.MODULE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case ModulePackage.MODULE__SCHEMA_VERSION:
				return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", type: ");
		result.append(type);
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
	/**
	 * <!-- begin-user-doc -->
	 * <!--Update the Ids on save adding a name if not already there, e.g: amdSMCommon-SMCommon -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	protected void beforeSave() {
		updateIDs();
		setSchemaVersion("1.3.020");
	}

	protected void updateIDs() {
		try {
			String moduleId = getId();
			if (moduleId == null) {
				moduleId =  "amd" + name;
				if (application != null && application.getIdref() != null) {
					moduleId += "-" + application.getIdref().getName();
				}
				EModelObject[] objects = ModelType.MODULE.getEModelObjects(getResource().getProject());
				moduleId = setUniqueID(moduleId, null, Arrays.asList(objects));
			}

			EList<Procedure> procedures = getProcedure();
			HashSet<String> usedProcedureIds = new HashSet<String>();
			Iterator<Procedure> proceduresIter = procedures.iterator();
			while (proceduresIter.hasNext()) {
				Procedure procedure = proceduresIter.next();
				String procedureId = procedure.getId();
				if (procedureId == null) {
					procedureId = moduleId + "-" + "proc" + procedure.getName();
					procedureId = procedure.setUniqueID(procedureId, usedProcedureIds, procedures);
				}

				EList<ProcedureArgument> arguments = procedure.getProcedureArgument();
				HashSet<String> usedArgumentIds = new HashSet<String>();
				Iterator<ProcedureArgument> argumentsIter = arguments.iterator();
				while (argumentsIter.hasNext()) {
					ProcedureArgument argument = argumentsIter.next();
					if (argument.getId() == null) {
						String argumentId = procedureId + "-" + "arg" + argument.getName();
						argumentId = argument.setUniqueID(argumentId, usedArgumentIds, arguments);
					}
				}
			}

			EList<ModuleRelationship> relations = getModuleRelationship();
			HashSet<String> usedRelationIds = new HashSet<String>();
			Iterator<ModuleRelationship> relationsIter = relations.iterator();
			while (relationsIter.hasNext()) {
				ModuleRelationship relation = relationsIter.next();
				ModuleRefDT moduleRef = relation.getModule();
				if (moduleRef != null) {
					Module module = moduleRef.getIdref();
					if (module != null && relation.getId() == null) {
						String relationId = moduleId + "-" + "rel" + module.getName();
						relationId = relation.setUniqueID(relationId, usedRelationIds, relations);
					}
				}
			}

		} catch (Exception e) {
			IStatus exception = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("UpdateIDsFailed", e.getMessage()), e);
			IStudioCorePlugin.getPlugin().getLog().log(exception);
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!--Validate the attributes that contains reference objects -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {
		if (validateResource) {
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}

		if (!ignoreMissingReferences) {
			EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
		}

		ModuleValidator.INSTANCE.validateModule(this, diag);
	}
	
	/**
	 * Looks up a procedure of this module by its name.
	 * @param procedureName the name of the procedure
	 * @return the procedure with the given name, or null if there is none
	 */
	public EModelObject getProcedure(String procedureName) {
		EList<Procedure> eContents = getProcedure();
		if (!eContents.isEmpty()) {
			for (Iterator<Procedure> iterator = eContents.iterator(); iterator.hasNext();) {
				final Procedure child = iterator.next();
				final String childName = (String) child.eGet(child.eClass().getEStructuralFeature("name")); //$NON-NLS-1$
				if (procedureName.equals(childName)) {
					return child;
				}
			}
		}
		return null;
	}

} //ModuleImpl
