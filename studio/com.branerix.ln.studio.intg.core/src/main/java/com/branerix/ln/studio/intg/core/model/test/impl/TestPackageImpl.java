/*
 * Builds, registers and exposes the Ecore metamodel for test definitions: four classes
 * (RegressionTest, ScenarioResult, Test, TestScenario), the ResultDT enum and an object data type
 * over it. Control enters through the static init(), which reuses or creates the single instance.
 * It then creates the contents of this package and nine sibling packages, initializes all of them,
 * freezes this one and stores it in the global EPackage registry. createPackageContents makes
 * empty classifiers and features numbered by position. initializePackageContents gives them names,
 * types, bounds and flags, then createExtendedMetaDataAnnotations adds the XML mapping. Every
 * feature getter reads its feature by index, so indices and creation order must stay in step.
 */
package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.impl.ModulePackageImpl;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TypesPackage;
import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Holds one metamodel instance, reached through init() or the registry. The getters below return
 * null, or throw NullPointerException when they index into a class, until createPackageContents
 * has run on this instance.
 */
public class TestPackageImpl extends EPackageImpl implements TestPackage {

	/**
	 * The four class fields are assigned by createPackageContents with classifier IDs 0 to 3, in
	 * the order they are declared here.
	 */
	private EClass	regressionTestEClass	= null;
	private EClass	scenarioResultEClass	= null;
	private EClass	testEClass				= null;
	private EClass	testScenarioEClass		= null;

	/**
	 * The enum gets classifier ID 4 and the data type ID 5, so they follow the four classes in
	 * this package's classifier numbering.
	 */
	private EEnum	resultDTEEnum			= null;
	/**
	 * Initialized with ResultDT as its instance class, so its values are ResultDT literals; its
	 * annotation names resultDT as its base type.
	 */
	private EDataType resultDTObjectEDataType = null;

	/**
	 * Private, so an instance only comes from init(). The namespace URI and the factory singleton
	 * go to EPackageImpl, and getTestFactory later reads the factory back.
	 */
	private TestPackageImpl() {
		super("http://www.ssaglobal.com/businessinterface/repository/testscenario", TestFactory.eINSTANCE);
	}

	/**
	 * Static guard for init(). Once it is true, every later call takes the registry lookup instead
	 * of building again.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the metamodel for this namespace. Only the first call does the full create,
	 * initialize, freeze and register sequence; later calls read the registry.
	 */
	public static TestPackage init() {
		// The registry result is cast to TestPackage, so an entry of another type under this URI
		// would raise ClassCastException here.
		if (isInited)
			return (TestPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://www.ssaglobal.com/businessinterface/repository/testscenario");

		// Obtain or create and register package

		TestPackageImpl theTestPackage = (TestPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.ssaglobal.com/businessinterface/repository/testscenario") instanceof TestPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://www.ssaglobal.com/businessinterface/repository/testscenario") : new TestPackageImpl());

		// Set before any sibling package is touched, so a call back into init() during the
		// cross-package setup below takes the early return instead of creating a second instance.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain or create and register interdependencies

		TypesPackageImpl theTypesPackage = (TypesPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") instanceof TypesPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types") : TypesPackage.eINSTANCE);

		// Each lookup here, like the types one above, keeps the registry entry only when it is the
		// concrete Impl class; otherwise it falls back to the interface's eINSTANCE. The cast to
		// the Impl type is needed because createPackageContents and initializePackageContents are
		// called on it below.
		ApplicationPackageImpl theApplicationPackage = (ApplicationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") instanceof ApplicationPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/application") : ApplicationPackage.eINSTANCE);

		VersionPackageImpl theVersionPackage = (VersionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") instanceof VersionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version") : VersionPackage.eINSTANCE);

		TablePackageImpl theTablePackage = (TablePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") instanceof TablePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/table") : TablePackage.eINSTANCE);

		DatatypePackageImpl theDatatypePackage = (DatatypePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") instanceof DatatypePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/datatype") : DatatypePackage.eINSTANCE);

		ModulePackageImpl theModulePackage = (ModulePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") instanceof ModulePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/module") : ModulePackage.eINSTANCE);

		BusinessinterfacedefinitionPackageImpl theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition") instanceof BusinessinterfacedefinitionPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition")
				: BusinessinterfacedefinitionPackage.eINSTANCE);

		BusinessinterfaceimplementationPackageImpl theBusinessinterfaceimplementationPackage = (BusinessinterfaceimplementationPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation") instanceof BusinessinterfaceimplementationPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation")
				: BusinessinterfaceimplementationPackage.eINSTANCE);

		BiPackageImpl theBiPackage = (BiPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") instanceof BiPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterface") : BiPackage.eINSTANCE);

		// Create package meta-data objects
		theTestPackage.createPackageContents();
		// Every package is created before any is initialized, because initialization types
		// features with classifiers from other packages, such as Version from the version package,
		// and those classifiers must already exist.
		theTypesPackage.createPackageContents();
		theApplicationPackage.createPackageContents();
		theVersionPackage.createPackageContents();
		theTablePackage.createPackageContents();
		theDatatypePackage.createPackageContents();
		theModulePackage.createPackageContents();
		theBusinessinterfacedefinitionPackage.createPackageContents();
		theBusinessinterfaceimplementationPackage.createPackageContents();
		theBiPackage.createPackageContents();

		// Initialize created meta-data
		theTestPackage.initializePackageContents();
		// Runs only after all ten packages have their classifiers. This package's own call is a
		// no-op if isInitialized is already true.
		theTypesPackage.initializePackageContents();
		theApplicationPackage.initializePackageContents();
		theVersionPackage.initializePackageContents();
		theTablePackage.initializePackageContents();
		theDatatypePackage.initializePackageContents();
		theModulePackage.initializePackageContents();
		theBusinessinterfacedefinitionPackage.initializePackageContents();
		theBusinessinterfaceimplementationPackage.initializePackageContents();
		theBiPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theTestPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.ssaglobal.com/businessinterface/repository/testscenario", theTestPackage);
		// The instance just stored in the registry is returned; later calls find it there through
		// the early return at the top.
		return theTestPackage;
	}

	/**
	 * Classifier ID 0, with thirteen features numbered 0 to 12 in createPackageContents.
	 */
	@Override
	public EClass getRegressionTest() {
		return regressionTestEClass;
	}

	/**
	 * Each feature getter reads the class's feature list by position and casts it. Index 0 here
	 * matches createEAttribute(regressionTestEClass, 0). If the creation order changed, the getter
	 * would return another feature or fail the cast.
	 */
	@Override
	public EAttribute getRegressionTest_Name() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EAttribute getRegressionTest_Description() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(1);
	}

	@Override
	public EAttribute getRegressionTest_VersionID() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Index 3 was made with createEReference, so the EReference cast holds. The neighbouring
	 * indices 2 and 4 are attributes.
	 */
	@Override
	public EReference getRegressionTest_Version() {
		return (EReference) regressionTestEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getRegressionTest_Type() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(4);
	}

	@Override
	public EReference getRegressionTest_BusinessInterfaceDefinition() {
		return (EReference) regressionTestEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getRegressionTest_Method() {
		return (EReference) regressionTestEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getRegressionTest_Event() {
		return (EReference) regressionTestEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getRegressionTest_Timeout() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(8);
	}

	/**
	 * Only RegressionTest has stopIfError at index 9. Test has no such feature, so from here
	 * Test's indices are one lower: sendMessage is 10 here but 9 on Test.
	 */
	@Override
	public EAttribute getRegressionTest_StopIfError() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(9);
	}

	@Override
	public EReference getRegressionTest_SendMessage() {
		return (EReference) regressionTestEClass.getEStructuralFeatures()
				.get(10);
	}

	@Override
	public EReference getRegressionTest_ReplyMessage() {
		return (EReference) regressionTestEClass.getEStructuralFeatures()
				.get(11);
	}

	/**
	 * Last of the thirteen features, created by createEAttribute(regressionTestEClass, 12).
	 */
	@Override
	public EAttribute getRegressionTest_Id() {
		return (EAttribute) regressionTestEClass.getEStructuralFeatures()
				.get(12);
	}

	/**
	 * Classifier ID 1, with four features: executionDate 0, result 1, content 2, id 3.
	 */
	@Override
	public EClass getScenarioResult() {
		return scenarioResultEClass;
	}

	@Override
	public EAttribute getScenarioResult_ExecutionDate() {
		return (EAttribute) scenarioResultEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getScenarioResult_Result() {
		return (EAttribute) scenarioResultEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is the only reference in ScenarioResult; the other three features are attributes.
	 */
	@Override
	public EReference getScenarioResult_Content() {
		return (EReference) scenarioResultEClass.getEStructuralFeatures()
				.get(2);
	}

	@Override
	public EAttribute getScenarioResult_Id() {
		return (EAttribute) scenarioResultEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Classifier ID 2. It repeats RegressionTest's leading features but has no stopIfError and
	 * adds schemaVersion at index 12.
	 */
	@Override
	public EClass getTest() {
		return testEClass;
	}

	@Override
	public EAttribute getTest_Name() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTest_Description() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTest_VersionID() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getTest_Version() {
		return (EReference) testEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EAttribute getTest_Type() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getTest_BusinessInterfaceDefinition() {
		return (EReference) testEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EReference getTest_Method() {
		return (EReference) testEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EReference getTest_Event() {
		return (EReference) testEClass.getEStructuralFeatures().get(7);
	}

	@Override
	public EAttribute getTest_Timeout() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Index 9 here, against 10 for the same reference on RegressionTest, because Test lacks
	 * stopIfError.
	 */
	@Override
	public EReference getTest_SendMessage() {
		return (EReference) testEClass.getEStructuralFeatures().get(9);
	}

	@Override
	public EReference getTest_ReplyMessage() {
		return (EReference) testEClass.getEStructuralFeatures().get(10);
	}

	@Override
	public EAttribute getTest_Id() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * schemaVersion exists only on Test and TestScenario, as the last feature of each.
	 */
	@Override
	public EAttribute getTest_SchemaVersion() {
		return (EAttribute) testEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Classifier ID 3, with eight features numbered 0 to 7.
	 */
	@Override
	public EClass getTestScenario() {
		return testScenarioEClass;
	}

	@Override
	public EAttribute getTestScenario_Name() {
		return (EAttribute) testScenarioEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTestScenario_Description() {
		return (EAttribute) testScenarioEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTestScenario_VersionID() {
		return (EAttribute) testScenarioEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getTestScenario_Version() {
		return (EReference) testScenarioEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Index 4 is the list of contained RegressionTest objects; see its bounds in
	 * initializePackageContents.
	 */
	@Override
	public EReference getTestScenario_RegressionTest() {
		return (EReference) testScenarioEClass.getEStructuralFeatures().get(4);
	}

	@Override
	public EReference getTestScenario_Result() {
		return (EReference) testScenarioEClass.getEStructuralFeatures().get(5);
	}

	@Override
	public EAttribute getTestScenario_Id() {
		return (EAttribute) testScenarioEClass.getEStructuralFeatures().get(6);
	}

	@Override
	public EAttribute getTestScenario_SchemaVersion() {
		return (EAttribute) testScenarioEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Null until createPackageContents has run.
	 */
	@Override
	public EEnum getResultDT() {
		return resultDTEEnum;
	}

	@Override
	public EDataType getResultDTObject() {
		return resultDTObjectEDataType;
	}

	/**
	 * Casts the factory handed to the constructor; EPackageImpl holds it.
	 */
	@Override
	public TestFactory getTestFactory() {
		return (TestFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard that makes createPackageContents run its body once, even when several
	 * packages' init paths reach it.
	 */
	private boolean	isCreated	= false;

	/**
	 * Classifier IDs run 0 to 5 across the four classes, the enum and the data type. Feature IDs
	 * restart at 0 within each class and become list positions. For example,
	 * createEReference(regressionTestEClass, 3) makes the entry that getRegressionTest_Version
	 * reads with get(3).
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		regressionTestEClass = createEClass(0);
		createEAttribute(regressionTestEClass, 0);
		createEAttribute(regressionTestEClass, 1);
		createEAttribute(regressionTestEClass, 2);
		createEReference(regressionTestEClass, 3);
		createEAttribute(regressionTestEClass, 4);
		createEReference(regressionTestEClass,
				5);
		createEReference(regressionTestEClass, 6);
		createEReference(regressionTestEClass, 7);
		createEAttribute(regressionTestEClass, 8);
		createEAttribute(regressionTestEClass, 9);
		createEReference(regressionTestEClass, 10);
		createEReference(regressionTestEClass, 11);
		createEAttribute(regressionTestEClass, 12);

		// Second classifier; its features restart at index 0.
		scenarioResultEClass = createEClass(1);
		createEAttribute(scenarioResultEClass,
				0);
		createEAttribute(scenarioResultEClass, 1);
		createEReference(scenarioResultEClass, 2);
		createEAttribute(scenarioResultEClass, 3);

		// Same attribute and reference pattern as RegressionTest up to index 8. It then drops the
		// attribute at 9, so sendMessage and replyMessage move to 9 and 10.
		testEClass = createEClass(2);
		createEAttribute(testEClass, 0);
		createEAttribute(testEClass, 1);
		createEAttribute(testEClass, 2);
		createEReference(testEClass, 3);
		createEAttribute(testEClass, 4);
		createEReference(testEClass, 5);
		createEReference(testEClass, 6);
		createEReference(testEClass, 7);
		createEAttribute(testEClass, 8);
		createEReference(testEClass, 9);
		createEReference(testEClass, 10);
		createEAttribute(testEClass, 11);
		createEAttribute(testEClass, 12);

		// Indices 4 and 5 are the two list references; the rest follow the pattern of the other
		// classes.
		testScenarioEClass = createEClass(3);
		createEAttribute(testScenarioEClass, 0);
		createEAttribute(testScenarioEClass, 1);
		createEAttribute(testScenarioEClass, 2);
		createEReference(testScenarioEClass, 3);
		createEReference(testScenarioEClass, 4);
		createEReference(testScenarioEClass, 5);
		createEAttribute(testScenarioEClass, 6);
		createEAttribute(testScenarioEClass, 7);

		// Create enums
		resultDTEEnum = createEEnum(4);

		// Create data types
		resultDTObjectEDataType = createEDataType(5);
	}

	/**
	 * Per-instance guard for initializePackageContents, like isCreated.
	 */
	private boolean	isInitialized	= false;

	/**
	 * Must run after createPackageContents, since every getter used here reads the fields it
	 * filled. Dependent packages are fetched from the registry, not from init's locals, so they
	 * must be registered by then; a null from the registry would fail at its first use below.
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("test");
		// An empty namespace prefix is set on the package.
		setNsPrefix("");
		setNsURI("http://www.ssaglobal.com/businessinterface/repository/testscenario");

		// Obtain other dependent packages
		TypesPackage theTypesPackage = (TypesPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/types");
		VersionPackage theVersionPackage = (VersionPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessInterface/repository/version");
		BusinessinterfacedefinitionPackage theBusinessinterfacedefinitionPackage = (BusinessinterfacedefinitionPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition");
		// Fetched by its eNS_URI constant. init() touches XMLTypePackage.eINSTANCE before this
		// point so the registry can supply it.
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(regressionTestEClass, RegressionTest.class,
				"RegressionTest", false, false, true);
		// initEAttribute arguments after the container class are transient, volatile, changeable,
		// unsettable, isID, unique, derived and ordered. Bounds 1..1 make name required; it is
		// changeable, not unsettable and not an ID.
		initEAttribute(getRegressionTest_Name(),
				theTypesPackage.getNameDT(), "name", null, 1, 1, RegressionTest.class, false, false, true, false, false, true, false,
				true);
		initEAttribute(getRegressionTest_Description(),
				theTypesPackage.getDescriptionDT(), "description", null, 0, 1,
				RegressionTest.class, false, false, true, false, false, true,
				false, true);
		initEAttribute(getRegressionTest_VersionID(),
				theTypesPackage.getVersionIDDT(), "versionID", null, 0, 1,
				RegressionTest.class, false, false, true, false, false, true,
				false, true);
		// For initEReference the flags are transient, volatile, changeable, containment,
		// resolveProxies, unsettable, unique, derived and ordered. Here containment is true and
		// bounds are 0..1, so a RegressionTest holds at most one Version.
		initEReference(getRegressionTest_Version(), theVersionPackage
				.getVersion(), null, "version", null, 0, 1,
				RegressionTest.class, false, false, true, true, false, false,
				true, false, true);
		// The fourth flag is true, so type is unsettable: isSet and unset track it apart from any
		// value. Bounds 1..1 make it required.
		initEAttribute(getRegressionTest_Type(), theTypesPackage
				.getTestTypeDT(), "type", null, 1, 1, RegressionTest.class,
				false, false, true, true, false, true, false, true);
		// Lower bound 1 makes this reference required. Its type comes from the business interface
		// definition package, which init() created before this ran.
		initEReference(getRegressionTest_BusinessInterfaceDefinition(),
				theBusinessinterfacedefinitionPackage
						.getBusinessInterfaceDefinitionRefDT(), null,
				"businessInterfaceDefinition", null, 1, 1,
				RegressionTest.class, false, false, true, true, false, false,
				true, false, true);
		initEReference(getRegressionTest_Method(),
				theBusinessinterfacedefinitionPackage.getMethodRefDT(), null,
				"method", null, 0, 1, RegressionTest.class, false, false, true,
				true, false, false, true, false, true);
		initEReference(getRegressionTest_Event(),
				theBusinessinterfacedefinitionPackage.getEventRefDT(), null,
				"event", null, 0, 1, RegressionTest.class, false, false, true,
				true, false, false, true, false, true);
		initEAttribute(getRegressionTest_Timeout(), theTypesPackage
				.getTimeoutDT(), "timeout", null, 0, 1, RegressionTest.class,
				false, false, true, true, false, true, false, true);
		// Typed by the XML schema boolean type from XMLTypePackage, not by a type from the types
		// package.
		initEAttribute(getRegressionTest_StopIfError(), theXMLTypePackage
				.getBoolean(), "stopIfError", null, 0, 1, RegressionTest.class,
				false, false, true, true, false, true, false, true);
		// Typed as plain EObject, so any model object can be contained here, at most one.
		initEReference(getRegressionTest_SendMessage(), ecorePackage
				.getEObject(), null, "sendMessage", null, 0, 1,
				RegressionTest.class, false, false, true, true, false, false,
				true, false, true);
		initEReference(getRegressionTest_ReplyMessage(), ecorePackage
				.getEObject(), null, "replyMessage", null, 0, 1,
				RegressionTest.class, false, false, true, true, false, false,
				true, false, true);
		// The isID flag is true, which makes id this class's ID attribute. It is serialized as an
		// XML attribute per the annotations below.
		initEAttribute(getRegressionTest_Id(),
				theXMLTypePackage.getID(), "id", null, 0, 1, RegressionTest.class, false, false, true, false,
				true, true, false, true);

		// initEClass flags are abstract, interface and generated, so ScenarioResult is a concrete
		// class.
		initEClass(scenarioResultEClass, ScenarioResult.class,
				"ScenarioResult", false, false, true);
		initEAttribute(getScenarioResult_ExecutionDate(),
				theTypesPackage.getDateTimeDT(), "executionDate", null, 1, 1,
				ScenarioResult.class, false, false, true, false, false, true,
				false, true);
		// Typed by this package's own ResultDT enum, which createPackageContents made as
		// classifier 4 before this call.
		initEAttribute(getScenarioResult_Result(), getResultDT(), "result",
				null, 1, 1, ScenarioResult.class, false, false, true, true,
				false, true, false, true);
		// Required (1..1) containment of one object of any EClass.
		initEReference(getScenarioResult_Content(), ecorePackage.getEObject(),
				null, "content", null, 1, 1, ScenarioResult.class, false,
				false, true, true, false, false, true, false, true);
		initEAttribute(getScenarioResult_Id(), theXMLTypePackage.getID(), "id",
				null, 0, 1, ScenarioResult.class, false, false, true, false,
				true, true, false, true);

		// No supertypes are added for any class here, so Test and RegressionTest share no
		// inheritance despite their matching features.
		initEClass(testEClass, Test.class, "Test", false, false, true);
		initEAttribute(getTest_Name(), theTypesPackage.getNameDT(), "name",
				null, 1, 1, Test.class, false, false, true, false, false, true,
				false, true);
		initEAttribute(getTest_Description(), theTypesPackage
				.getDescriptionDT(), "description", null, 0, 1, Test.class,
				false, false, true, false, false, true, false, true);
		initEAttribute(getTest_VersionID(), theTypesPackage.getVersionIDDT(),
				"versionID", null, 0, 1, Test.class, false, false, true, false,
				false, true, false, true);
		initEReference(getTest_Version(), theVersionPackage.getVersion(), null,
				"version", null, 0, 1, Test.class, false, false, true, true,
				false, false, true, false, true);
		initEAttribute(getTest_Type(), theTypesPackage.getTestTypeDT(), "type",
				null, 1, 1, Test.class, false, false, true, true, false, true, false, true);
		initEReference(getTest_BusinessInterfaceDefinition(),
				theBusinessinterfacedefinitionPackage
						.getBusinessInterfaceDefinitionRefDT(), null,
				"businessInterfaceDefinition", null, 1, 1, Test.class, false,
				false, true, true, false, false, true, false, true);
		initEReference(getTest_Method(), theBusinessinterfacedefinitionPackage
				.getMethodRefDT(), null, "method", null, 0, 1, Test.class,
				false, false, true, true, false, false, true, false, true);
		initEReference(getTest_Event(), theBusinessinterfacedefinitionPackage
				.getEventRefDT(), null, "event", null, 0, 1, Test.class, false,
				false, true, true, false, false, true, false, true);
		initEAttribute(getTest_Timeout(), theTypesPackage.getTimeoutDT(),
				"timeout", null, 0, 1, Test.class, false, false, true, true,
				false, true, false, true);
		initEReference(getTest_SendMessage(), ecorePackage.getEObject(), null,
				"sendMessage", null, 0, 1, Test.class, false, false, true,
				true, false, false, true, false, true);
		initEReference(getTest_ReplyMessage(), ecorePackage.getEObject(),
				null, "replyMessage", null, 0, 1, Test.class, false, false,
				true, true, false, false, true, false, true);
		initEAttribute(getTest_Id(), theXMLTypePackage.getID(), "id", null, 0,
				1, Test.class, false, false, true, false, true, true, false,
				true);
		// Not unsettable and optional (0..1), typed from the types package.
		initEAttribute(getTest_SchemaVersion(), theTypesPackage
				.getSchemaVersionDT(), "schemaVersion", null, 0, 1, Test.class,
				false, false, true, false, false, true, false, true);

		initEClass(testScenarioEClass, TestScenario.class, "TestScenario",
				false, false, true);
		initEAttribute(getTestScenario_Name(), theTypesPackage.getNameDT(),
				"name", null, 1, 1, TestScenario.class, false, false, true,
				false, false, true, false, true);
		initEAttribute(getTestScenario_Description(), theTypesPackage
				.getDescriptionDT(), "description", null, 0, 1,
				TestScenario.class, false, false, true, false, false, true,
				false, true);
		initEAttribute(getTestScenario_VersionID(), theTypesPackage
				.getVersionIDDT(), "versionID", null, 0, 1, TestScenario.class,
				false, false, true, false, false, true, false, true);
		initEReference(getTestScenario_Version(), theVersionPackage
				.getVersion(), null, "version", null, 0, 1,
				TestScenario.class, false, false, true, true, false, false,
				true, false, true);
		// Upper bound -1 means unbounded: a scenario contains any number of RegressionTest
		// objects, in order and without duplicates.
		initEReference(getTestScenario_RegressionTest(),
				this.getRegressionTest(), null, "regressionTest", null, 0, -1,
				TestScenario.class, false, false, true, true, false, false,
				true, false, true);
		// Also an unbounded containment list, here of ScenarioResult objects.
		initEReference(getTestScenario_Result(), this.getScenarioResult(),
				null, "result", null, 0, -1, TestScenario.class, false, false,
				true, true, false, false, true, false, true);
		initEAttribute(getTestScenario_Id(), theXMLTypePackage.getID(), "id",
				null, 0, 1, TestScenario.class, false, false, true, false,
				true, true, false, true);
		initEAttribute(getTestScenario_SchemaVersion(), theTypesPackage
				.getSchemaVersionDT(), "schemaVersion", null, 0, 1,
				TestScenario.class, false, false, true, false, false, true,
				false, true);

		// Initialize enums and add enum literals
		initEEnum(resultDTEEnum, ResultDT.class, "ResultDT");
		// Literals are added in this order, SUCCESS then FAILURE; their values come from ResultDT.
		addEEnumLiteral(resultDTEEnum, ResultDT.SUCCESS_LITERAL);
		addEEnumLiteral(resultDTEEnum, ResultDT.FAILURE_LITERAL);

		// Initialize data types
		initEDataType(resultDTObjectEDataType, ResultDT.class, "ResultDTObject", true, true);

		// Create resource
		createResource("http://www.ssaglobal.com/businessinterface/repository/testscenario");

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Each addAnnotation call takes alternating key and value strings under the ExtendedMetaData
	 * source, and these drive XML element, attribute and namespace names on load and save. kind
	 * elementOnly marks class content as elements only; kind element or attribute picks how each
	 * feature is written.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// The source key under which ExtendedMetaData looks up these annotations.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation(regressionTestEClass, source, new String[] {
				"name", "RegressionTest", "kind", "elementOnly"
		});
		// ##targetNamespace qualifies the element with this package's namespace URI.
		addAnnotation(getRegressionTest_Name(), source, new String[] {
				"kind", "element", "name", "name", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_Description(), source, new String[] {
				"kind", "element", "name", "description", "namespace",
				"##targetNamespace"
		});
		// versionID and Version carry no namespace entry, unlike their neighbours, so
		// ExtendedMetaData gives them no namespace; Version is also capitalized in XML.
		addAnnotation(getRegressionTest_VersionID(), source, new String[] {
				"kind", "element", "name", "versionID"
		});
		addAnnotation(getRegressionTest_Version(), source, new String[] {
				"kind", "element", "name", "Version"
		});
		addAnnotation(getRegressionTest_Type(), source, new String[] {
				"kind", "element", "name", "type", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_BusinessInterfaceDefinition(), source,
				new String[] {
						"kind", "element", "name", "businessInterfaceDefinition",
						"namespace", "##targetNamespace"
				});
		addAnnotation(getRegressionTest_Method(), source, new String[] {
				"kind", "element", "name", "method", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_Event(), source, new String[] {
				"kind", "element", "name", "event", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_Timeout(), source, new String[] {
				"kind", "element", "name", "timeout", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_StopIfError(), source, new String[] {
				"kind", "element", "name", "stopIfError", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_SendMessage(), source, new String[] {
				"kind", "element", "name", "sendMessage", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getRegressionTest_ReplyMessage(), source, new String[] {
				"kind", "element", "name", "replyMessage", "namespace",
				"##targetNamespace"
		});
		// Written as an XML attribute, matching its XML ID type.
		addAnnotation(getRegressionTest_Id(), source, new String[] {
				"kind", "attribute", "name", "id"
		});
		// Gives the enum its XML type name.
		addAnnotation(resultDTEEnum, source, new String[] {
				"name", "resultDT"
		});
		// Ties the object data type to the enum through baseType, so both share the same values.
		addAnnotation(resultDTObjectEDataType, source, new String[] {
				"name", "resultDT:Object", "baseType", "resultDT"
		});
		addAnnotation(scenarioResultEClass, source, new String[] {
				"name", "ScenarioResult", "kind", "elementOnly"
		});
		addAnnotation(getScenarioResult_ExecutionDate(), source, new String[] {
				"kind", "element", "name", "executionDate", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getScenarioResult_Result(), source, new String[] {
				"kind", "element", "name", "result", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getScenarioResult_Content(), source, new String[] {
				"kind", "element", "name", "content", "namespace",
				"##targetNamespace"
		});
		// Like the other ids, mapped as an attribute.
		addAnnotation(getScenarioResult_Id(), source, new String[] {
				"kind", "attribute", "name", "id"
		});
		addAnnotation(testEClass, source, new String[] {
				"name", "Test", "kind", "elementOnly"
		});
		addAnnotation(getTest_Name(), source, new String[] {
				"kind", "element", "name", "name", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_Description(), source, new String[] {
				"kind", "element", "name", "description", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_VersionID(), source, new String[] {
				"kind", "element", "name", "versionID"
		});
		addAnnotation(getTest_Version(), source, new String[] {
				"kind", "element", "name", "Version"
		});
		addAnnotation(getTest_Type(), source, new String[] {
				"kind", "element", "name", "type", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_BusinessInterfaceDefinition(), source,
				new String[] {
						"kind", "element", "name", "businessInterfaceDefinition",
						"namespace", "##targetNamespace"
				});
		addAnnotation(getTest_Method(), source, new String[] {
				"kind", "element", "name", "method", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_Event(), source, new String[] {
				"kind", "element", "name", "event", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_Timeout(), source, new String[] {
				"kind", "element", "name", "timeout", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_SendMessage(), source, new String[] {
				"kind", "element", "name", "sendMessage", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_ReplyMessage(), source, new String[] {
				"kind", "element", "name", "replyMessage", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTest_Id(), source, new String[] {
				"kind", "attribute", "name", "id"
		});
		// schemaVersion is an attribute, while the other Test features except id are elements.
		addAnnotation(getTest_SchemaVersion(), source, new String[] {
				"kind", "attribute", "name", "schemaVersion"
		});
		addAnnotation(testScenarioEClass, source, new String[] {
				"name", "TestScenario", "kind", "elementOnly"
		});
		addAnnotation(getTestScenario_Name(), source, new String[] {
				"kind", "element", "name", "name", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTestScenario_Description(), source, new String[] {
				"kind", "element", "name", "description", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTestScenario_VersionID(), source, new String[] {
				"kind", "element", "name", "versionID"
		});
		addAnnotation(getTestScenario_Version(), source, new String[] {
				"kind", "element", "name", "Version"
		});
		// The XML element names RegressionTest and Result are capitalized, while the feature names
		// are lowercase.
		addAnnotation(getTestScenario_RegressionTest(), source, new String[] {
				"kind", "element", "name", "RegressionTest", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTestScenario_Result(), source, new String[] {
				"kind", "element", "name", "Result", "namespace",
				"##targetNamespace"
		});
		addAnnotation(getTestScenario_Id(), source, new String[] {
				"kind", "attribute", "name", "id"
		});
		// Attribute mapping for the last TestScenario feature, matching Test's schemaVersion.
		addAnnotation(getTestScenario_SchemaVersion(), source, new String[] {
				"kind", "attribute", "name", "schemaVersion"
		});
	}

}
