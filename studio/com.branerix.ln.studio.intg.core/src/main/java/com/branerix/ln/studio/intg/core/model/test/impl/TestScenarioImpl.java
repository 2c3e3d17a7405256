package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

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
 * An implementation of the model object '<em><b>TestScenario</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getRegressionTest <em>Regression Test</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getResult <em>Result</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioImpl#getSchemaVersion <em>Schema Version</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class TestScenarioImpl extends EModelObjectImpl implements TestScenario {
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
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVersion()
	 * @generated
	 * @ordered
	 */
	protected Version version;

	/**
	 * The cached value of the '{@link #getRegressionTest() <em>Regression Test</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRegressionTest()
	 * @generated
	 * @ordered
	 */
	protected EList<RegressionTest> regressionTest;

	/**
	 * The cached value of the '{@link #getResult() <em>Result</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getResult()
	 * @generated
	 * @ordered
	 */
	protected EList<ScenarioResult> result;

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

	protected TestScenarioImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return TestPackage.Literals.TEST_SCENARIO;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__NAME, oldName, name));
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
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__DESCRIPTION, oldDescription, description));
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
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__VERSION_ID, oldVersionID, versionID));
	}

	@Override
	public Version getVersion() {
		return version;
	}

	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					TestPackage.TEST_SCENARIO__VERSION, oldVersion, newVersion);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setVersion(Version newVersion) {
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject) version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
						- 3, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject) newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
						- 3, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null)
				msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__VERSION, newVersion, newVersion));
	}

	@Override
	public EList<RegressionTest> getRegressionTest() {
		if (regressionTest == null) {
			regressionTest = new EObjectContainmentEList<RegressionTest>(RegressionTest.class, this,
					4);
		}
		return regressionTest;
	}

	@Override
	public EList<ScenarioResult> getResult() {
		if (result == null) {
			result = new EObjectContainmentEList<ScenarioResult>(ScenarioResult.class, this, 5);
		}
		return result;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__ID, oldId, id));
	}

	@Override
	public String getSchemaVersion() {
		return schemaVersion;
	}

	@Override
	public void setSchemaVersion(String newSchemaVersion) {
		String oldSchemaVersion = schemaVersion;
		schemaVersion = newSchemaVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, TestPackage.TEST_SCENARIO__SCHEMA_VERSION, oldSchemaVersion, schemaVersion));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case TestPackage.TEST_SCENARIO__VERSION:
				return basicSetVersion(null, msgs);
			case TestPackage.TEST_SCENARIO__REGRESSION_TEST:
				return ((InternalEList<?>) getRegressionTest()).basicRemove(otherEnd, msgs);
			case TestPackage.TEST_SCENARIO__RESULT:
				return ((InternalEList<?>) getResult()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case TestPackage.TEST_SCENARIO__NAME:
				return getName();
			case TestPackage.TEST_SCENARIO__DESCRIPTION:
				return getDescription();
			case TestPackage.TEST_SCENARIO__VERSION_ID:
				return getVersionID();
			case TestPackage.TEST_SCENARIO__VERSION:
				return getVersion();
			case TestPackage.TEST_SCENARIO__REGRESSION_TEST:
				return getRegressionTest();
			case TestPackage.TEST_SCENARIO__RESULT:
				return getResult();
			case TestPackage.TEST_SCENARIO__ID:
				return getId();
			case TestPackage.TEST_SCENARIO__SCHEMA_VERSION:
				return getSchemaVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case TestPackage.TEST_SCENARIO__NAME:
				setName((String) newValue);
				return;
			case TestPackage.TEST_SCENARIO__DESCRIPTION:
				setDescription((String) newValue);
				return;
			case TestPackage.TEST_SCENARIO__VERSION_ID:
				setVersionID((String) newValue);
				return;
			case TestPackage.TEST_SCENARIO__VERSION:
				setVersion((Version) newValue);
				return;
			case TestPackage.TEST_SCENARIO__REGRESSION_TEST:
				getRegressionTest().clear();
				getRegressionTest().addAll((Collection<? extends RegressionTest>) newValue);
				return;
			case TestPackage.TEST_SCENARIO__RESULT:
				getResult().clear();
				getResult().addAll((Collection<? extends ScenarioResult>) newValue);
				return;
			case TestPackage.TEST_SCENARIO__ID:
				setId((String) newValue);
				return;
			case TestPackage.TEST_SCENARIO__SCHEMA_VERSION:
				setSchemaVersion((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case TestPackage.TEST_SCENARIO__NAME:
				setName(NAME_EDEFAULT);
				return;
			case TestPackage.TEST_SCENARIO__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case TestPackage.TEST_SCENARIO__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case TestPackage.TEST_SCENARIO__VERSION:
				setVersion((Version) null);
				return;
			case TestPackage.TEST_SCENARIO__REGRESSION_TEST:
				getRegressionTest().clear();
				return;
			case TestPackage.TEST_SCENARIO__RESULT:
				getResult().clear();
				return;
			case TestPackage.TEST_SCENARIO__ID:
				setId(ID_EDEFAULT);
				return;
			case TestPackage.TEST_SCENARIO__SCHEMA_VERSION:
				setSchemaVersion(SCHEMA_VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case TestPackage.TEST_SCENARIO__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case TestPackage.TEST_SCENARIO__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case TestPackage.TEST_SCENARIO__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case TestPackage.TEST_SCENARIO__VERSION:
				return version != null;
			case TestPackage.TEST_SCENARIO__REGRESSION_TEST:
				return regressionTest != null && !regressionTest.isEmpty();
			case TestPackage.TEST_SCENARIO__RESULT:
				return result != null && !result.isEmpty();
			case TestPackage.TEST_SCENARIO__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case TestPackage.TEST_SCENARIO__SCHEMA_VERSION:
				return SCHEMA_VERSION_EDEFAULT == null ? schemaVersion != null : !SCHEMA_VERSION_EDEFAULT.equals(schemaVersion);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", id: ");
		result.append(id);
		result.append(", schemaVersion: ");
		result.append(schemaVersion);
		result.append(')');
		return result.toString();
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl#beforeSave()
	 */
	@Override
	protected void beforeSave() {
		updateIDs();
		setSchemaVersion("1.3.020");
	}

	/**
	 * Update all ID fields in the scenario. Generate unique id for the the test scenario, regression test
	 * and result.
	 */
	protected void updateIDs() {
		String scenarioId = this.getId();
		if (scenarioId == null) {
			scenarioId = "bts" + this.name;
			EModelObject[] modelObjects = ModelType.TEST_SCENARIO.getEModelObjects(
					this.getResource().getProject());
			this.setUniqueID(scenarioId, null, Arrays.asList(modelObjects));
		}
		EList<RegressionTest> regressionTests = this.getRegressionTest();
		HashSet<String> regressionTestIds = new HashSet<String>();
		Iterator<RegressionTest> iter = regressionTests.iterator();
		while (iter.hasNext()) {
			RegressionTest regressionTest = iter.next();
			if (regressionTest.getId() == null) {
				String regId = scenarioId + "-" + "reg" + regressionTest.getName();
				regId = regressionTest.setUniqueID(regId, regressionTestIds, regressionTests);
			}
		}

		EList<ScenarioResult> results = this.getResult();
		HashSet<String> resultIds = new HashSet<String>();

		Iterator<ScenarioResult> resultIterator = results.iterator();
		while (resultIterator.hasNext()) {
			ScenarioResult aResult = resultIterator.next();
			if (aResult.getId() == null) {
				String resId = scenarioId + "-" + "res";
				resId = aResult.setUniqueID(resId, resultIds, results);
			}
		}

	}

	@Override
	protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {

		if (validateResource) {
			// reference validator to check invalid child.
			EReferenceValidator.INSTANCE.validateFile(this, diag);
		}

		if (!ignoreMissingReferences) {
			// reference validator
			EReferenceValidator.INSTANCE.validateReferences(this, diag, validateResource);
		}

		// validate the test scenario object
		TestScenarioValidator.INSTANCE.validateTestScenario(this, diag);
	}

} // TestScenarioImpl
