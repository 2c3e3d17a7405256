/*
 * Holds the EMF metadata of the test model: the four classes RegressionTest, ScenarioResult, Test
 * and TestScenario, plus the ResultDT enumeration and its object data type. Integer constants give
 * each classifier's ID and each feature's index within its class. The nested Literals interface
 * exposes the matching EClass, EAttribute, EReference, EEnum and EDataType objects, all read from
 * the singleton eINSTANCE. The int IDs and the Literals objects describe the same features under
 * matching names, so a change to one set must be mirrored in the other.
 */
package com.branerix.ln.studio.intg.core.model.test;

import com.branerix.ln.studio.intg.core.model.test.impl.TestPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface TestPackage extends EPackage {

	/**
	 * Literals is a nested interface, so its fields are initialized only when it is first used,
	 * and each one reads TestPackage.eINSTANCE. Code that needs only the int IDs never triggers
	 * this, because int constants are compile-time constants that the compiler inlines.
	 */
	interface Literals {

		EClass REGRESSION_TEST = TestPackage.eINSTANCE.getRegressionTest();

		EAttribute REGRESSION_TEST__NAME = TestPackage.eINSTANCE.getRegressionTest_Name();

		EAttribute REGRESSION_TEST__DESCRIPTION = TestPackage.eINSTANCE.getRegressionTest_Description();

		EAttribute REGRESSION_TEST__VERSION_ID = TestPackage.eINSTANCE.getRegressionTest_VersionID();

		EReference REGRESSION_TEST__VERSION = TestPackage.eINSTANCE.getRegressionTest_Version();

		EAttribute REGRESSION_TEST__TYPE = TestPackage.eINSTANCE.getRegressionTest_Type();

		EReference REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION = TestPackage.eINSTANCE.getRegressionTest_BusinessInterfaceDefinition();

		EReference REGRESSION_TEST__METHOD = TestPackage.eINSTANCE.getRegressionTest_Method();

		EReference REGRESSION_TEST__EVENT = TestPackage.eINSTANCE.getRegressionTest_Event();

		EAttribute REGRESSION_TEST__TIMEOUT = TestPackage.eINSTANCE.getRegressionTest_Timeout();

		EAttribute REGRESSION_TEST__STOP_IF_ERROR = TestPackage.eINSTANCE.getRegressionTest_StopIfError();

		EReference REGRESSION_TEST__SEND_MESSAGE = TestPackage.eINSTANCE.getRegressionTest_SendMessage();

		EReference REGRESSION_TEST__REPLY_MESSAGE = TestPackage.eINSTANCE.getRegressionTest_ReplyMessage();

		EAttribute REGRESSION_TEST__ID = TestPackage.eINSTANCE.getRegressionTest_Id();

		EClass SCENARIO_RESULT = TestPackage.eINSTANCE.getScenarioResult();

		EAttribute SCENARIO_RESULT__EXECUTION_DATE = TestPackage.eINSTANCE.getScenarioResult_ExecutionDate();

		EAttribute SCENARIO_RESULT__RESULT = TestPackage.eINSTANCE.getScenarioResult_Result();

		EReference SCENARIO_RESULT__CONTENT = TestPackage.eINSTANCE.getScenarioResult_Content();

		EAttribute SCENARIO_RESULT__ID = TestPackage.eINSTANCE.getScenarioResult_Id();

		EClass TEST = TestPackage.eINSTANCE.getTest();

		EAttribute TEST__NAME = TestPackage.eINSTANCE.getTest_Name();

		EAttribute TEST__DESCRIPTION = TestPackage.eINSTANCE.getTest_Description();

		EAttribute TEST__VERSION_ID = TestPackage.eINSTANCE.getTest_VersionID();

		EReference TEST__VERSION = TestPackage.eINSTANCE.getTest_Version();

		EAttribute TEST__TYPE = TestPackage.eINSTANCE.getTest_Type();

		EReference TEST__BUSINESS_INTERFACE_DEFINITION = TestPackage.eINSTANCE.getTest_BusinessInterfaceDefinition();

		EReference TEST__METHOD = TestPackage.eINSTANCE.getTest_Method();

		EReference TEST__EVENT = TestPackage.eINSTANCE.getTest_Event();

		EAttribute TEST__TIMEOUT = TestPackage.eINSTANCE.getTest_Timeout();

		EReference TEST__SEND_MESSAGE = TestPackage.eINSTANCE.getTest_SendMessage();

		EReference TEST__REPLY_MESSAGE = TestPackage.eINSTANCE.getTest_ReplyMessage();

		EAttribute TEST__ID = TestPackage.eINSTANCE.getTest_Id();

		EAttribute TEST__SCHEMA_VERSION = TestPackage.eINSTANCE.getTest_SchemaVersion();

		EClass TEST_SCENARIO = TestPackage.eINSTANCE.getTestScenario();

		EAttribute TEST_SCENARIO__NAME = TestPackage.eINSTANCE.getTestScenario_Name();

		EAttribute TEST_SCENARIO__DESCRIPTION = TestPackage.eINSTANCE.getTestScenario_Description();

		EAttribute TEST_SCENARIO__VERSION_ID = TestPackage.eINSTANCE.getTestScenario_VersionID();

		EReference TEST_SCENARIO__VERSION = TestPackage.eINSTANCE.getTestScenario_Version();

		EReference TEST_SCENARIO__REGRESSION_TEST = TestPackage.eINSTANCE.getTestScenario_RegressionTest();

		EReference TEST_SCENARIO__RESULT = TestPackage.eINSTANCE.getTestScenario_Result();

		EAttribute TEST_SCENARIO__ID = TestPackage.eINSTANCE.getTestScenario_Id();

		EAttribute TEST_SCENARIO__SCHEMA_VERSION = TestPackage.eINSTANCE.getTestScenario_SchemaVersion();

		EEnum RESULT_DT = TestPackage.eINSTANCE.getResultDT();

		EDataType RESULT_DT_OBJECT = TestPackage.eINSTANCE.getResultDTObject();

	}

	/**
	 * eNAME, eNS_URI and eNS_PREFIX identify the package; eNS_URI is the namespace URI, which EMF
	 * uses as the package's registry key and writes into XML serializations of these objects.
	 */
	String eNAME = "test";

	String eNS_URI = "http://www.ssaglobal.com/businessinterface/repository/testscenario";

	String eNS_PREFIX = "";

	/**
	 * Singleton package instance; reading it runs TestPackageImpl.init(), and every Literals field
	 * is read from it.
	 */
	TestPackage eINSTANCE = TestPackageImpl.init();

	/**
	 * Classifier IDs follow declaration order: the four classes take 0 to 3, then RESULT_DT is 4
	 * and RESULT_DT_OBJECT is 5.
	 */
	int REGRESSION_TEST = 0;

	/**
	 * Feature IDs count from 0 within each class, independently of the classifier ID.
	 */
	int REGRESSION_TEST__NAME = 0;

	int REGRESSION_TEST__DESCRIPTION = 1;

	int REGRESSION_TEST__VERSION_ID = 2;

	int REGRESSION_TEST__VERSION = 3;

	int REGRESSION_TEST__TYPE = 4;

	int REGRESSION_TEST__BUSINESS_INTERFACE_DEFINITION = 5;

	int REGRESSION_TEST__METHOD = 6;

	int REGRESSION_TEST__EVENT = 7;

	int REGRESSION_TEST__TIMEOUT = 8;

	int REGRESSION_TEST__STOP_IF_ERROR = 9;

	int REGRESSION_TEST__SEND_MESSAGE = 10;

	int REGRESSION_TEST__REPLY_MESSAGE = 11;

	int REGRESSION_TEST__ID = 12;

	/**
	 * Each FEATURE_COUNT equals the highest feature ID of its class plus one: RegressionTest uses
	 * 0 to 12, so its count is 13. Adding a feature means assigning the next ID and raising the
	 * count.
	 */
	int REGRESSION_TEST_FEATURE_COUNT = 13;

	int SCENARIO_RESULT = 1;

	int SCENARIO_RESULT__EXECUTION_DATE = 0;

	int SCENARIO_RESULT__RESULT = 1;

	int SCENARIO_RESULT__CONTENT = 2;

	int SCENARIO_RESULT__ID = 3;

	/**
	 * ScenarioResult uses feature IDs 0 to 3, so its count is 4.
	 */
	int SCENARIO_RESULT_FEATURE_COUNT = 4;

	int TEST = 2;

	int TEST__NAME = 0;

	int TEST__DESCRIPTION = 1;

	int TEST__VERSION_ID = 2;

	int TEST__VERSION = 3;

	int TEST__TYPE = 4;

	int TEST__BUSINESS_INTERFACE_DEFINITION = 5;

	int TEST__METHOD = 6;

	int TEST__EVENT = 7;

	int TEST__TIMEOUT = 8;

	/**
	 * Test has no stop-if-error feature, so from send message on its IDs sit one below the
	 * RegressionTest ones. For example, TEST__SEND_MESSAGE is 9 where
	 * REGRESSION_TEST__SEND_MESSAGE is 10, and TEST__ID is 11 against 12. The freed slot 12 holds
	 * TEST__SCHEMA_VERSION, which keeps both counts at 13, so IDs of the two classes are not
	 * interchangeable.
	 */
	int TEST__SEND_MESSAGE = 9;

	int TEST__REPLY_MESSAGE = 10;

	int TEST__ID = 11;

	int TEST__SCHEMA_VERSION = 12;

	int TEST_FEATURE_COUNT = 13;

	int TEST_SCENARIO = 3;

	int TEST_SCENARIO__NAME = 0;

	int TEST_SCENARIO__DESCRIPTION = 1;

	int TEST_SCENARIO__VERSION_ID = 2;

	int TEST_SCENARIO__VERSION = 3;

	/**
	 * TEST_SCENARIO__REGRESSION_TEST and TEST_SCENARIO__RESULT are the references behind the lists
	 * that TestScenario's getRegressionTest and getResult return.
	 */
	int TEST_SCENARIO__REGRESSION_TEST = 4;

	int TEST_SCENARIO__RESULT = 5;

	int TEST_SCENARIO__ID = 6;

	int TEST_SCENARIO__SCHEMA_VERSION = 7;

	/**
	 * TestScenario uses feature IDs 0 to 7, so its count is 8.
	 */
	int TEST_SCENARIO_FEATURE_COUNT = 8;

	/**
	 * RESULT_DT and RESULT_DT_OBJECT are classifier IDs, not feature IDs. RESULT_DT identifies the
	 * ResultDT enumeration that ScenarioResult.getResult returns.
	 */
	int RESULT_DT = 4;

	int RESULT_DT_OBJECT = 5;

	/**
	 * These accessors return the metadata objects that Literals caches, and each one pairs by name
	 * with an int constant declared above.
	 */
	EClass getRegressionTest();

	EAttribute getRegressionTest_Name();

	EAttribute getRegressionTest_Description();

	EAttribute getRegressionTest_VersionID();

	EReference getRegressionTest_Version();

	EAttribute getRegressionTest_Type();

	EReference getRegressionTest_BusinessInterfaceDefinition();

	EReference getRegressionTest_Method();

	EReference getRegressionTest_Event();

	EAttribute getRegressionTest_Timeout();

	EAttribute getRegressionTest_StopIfError();

	EReference getRegressionTest_SendMessage();

	EReference getRegressionTest_ReplyMessage();

	EAttribute getRegressionTest_Id();

	EClass getScenarioResult();

	EAttribute getScenarioResult_ExecutionDate();

	EAttribute getScenarioResult_Result();

	EReference getScenarioResult_Content();

	EAttribute getScenarioResult_Id();

	EClass getTest();

	EAttribute getTest_Name();

	EAttribute getTest_Description();

	EAttribute getTest_VersionID();

	EReference getTest_Version();

	EAttribute getTest_Type();

	EReference getTest_BusinessInterfaceDefinition();

	EReference getTest_Method();

	EReference getTest_Event();

	EAttribute getTest_Timeout();

	EReference getTest_SendMessage();

	EReference getTest_ReplyMessage();

	EAttribute getTest_Id();

	EAttribute getTest_SchemaVersion();

	EClass getTestScenario();

	EAttribute getTestScenario_Name();

	EAttribute getTestScenario_Description();

	EAttribute getTestScenario_VersionID();

	EReference getTestScenario_Version();

	EReference getTestScenario_RegressionTest();

	EReference getTestScenario_Result();

	EAttribute getTestScenario_Id();

	EAttribute getTestScenario_SchemaVersion();

	EEnum getResultDT();

	EDataType getResultDTObject();

	/**
	 * Returns the factory that creates instances of this package's classes;
	 * TestFactory.getTestPackage is its counterpart.
	 */
	TestFactory getTestFactory();

} // TestPackage
