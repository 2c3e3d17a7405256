/*
 * Checks test scenarios and their regression tests, appending an error to the given diagnostic
 * chain for each rule broken and returning false if any rule failed. validateTestScenarios works
 * across a project: it flags scenarios whose names repeat, then hands the whole array to the
 * inherited ID check. validateTestScenario works on one scenario, as called from
 * TestScenarioImpl.validateLocal: it requires at least one regression test, then checks each test
 * against the rules for its type in validateRegressionTest. Callers reach it through the shared
 * INSTANCE, since the constructor is private.
 */
package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 */
public class TestScenarioValidator extends StudioValidator {
	/**
	 * The diagnostic source id
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.testScenario";

	/**
	 * Error id
	 */
	public static final int DUPLICATE_TEST_SCENARIO_NAME = 901;

	/**
	 * Error id
	 */
	public static final int NO_METHOD_SPECIFIED = 902;

	/**
	 * Error id
	 */
	public static final int NO_SEND_MESSAGE_SPECIFIED = 903;

	/**
	 * Error id
	 */
	public static final int NO_REPLY_MESSAGE_SPECIFIED = 904;

	/**
	 * Error id
	 */
	public static final int NO_EVENT_SPECIFIED = 905;

	/**
	 * Error id
	 */
	public static final int NO_RECEIVE_EVENT_SPECIFIED = 906;

	/**
	 * Error id
	 */
	public static final int NO_PUBLISH_EVENT_SPECIFIED = 907;
	/**
	 * Error id
	 */
	public static final int RECEIVE_WITHOUT_TIMEOUT = 908;
	/**
	 * Error id
	 */
	public static final int RECEIVE_WITH_SEND_MESSAGE = 909;

	/**
	 * Error id for a scenario with an empty regression test list; unlike the others it is private
	 * and used only by validateTestScenario.
	 */
	private static final int SCENARIO_WITHOUT_REGRESSION_TESTS = 910;

	public static final TestScenarioValidator INSTANCE = new TestScenarioValidator();
	/**
	 * The cached validator instance
	 */
	protected TestScenarioValidator testScenarioValidator = TestScenarioValidator.INSTANCE;

	private TestScenarioValidator() {
	}

	/**
	 * Returns the package of this validator switch.
	 */
	protected EPackage getEPackage() {
		return TestPackage.eINSTANCE;
	}

	/**
	 * Validate test scenarios in the project
	 * 
	 * @param project The project containing the test scenario to validate
	 * @param diagnostics diagnostics The chain of diagnostics to which problems are to be appended.
	 * @return <code>true</code> if all the objects validates
	 */
	public boolean validateTestScenarios(IProject project, DiagnosticChain diagnostics) {

		boolean valid = true;
		EModelObject[] scenarios = ModelType.TEST_SCENARIO.getEModelObjects(project);

		// Holds the names already seen: the first scenario with a name is kept and each later one
		// is reported, so three scenarios named A give two errors. A HashSet also accepts null, so
		// a second unnamed scenario counts as a duplicate too.
		HashSet<String> usedScenarios = new HashSet<String>();
		for (int i = 0; i < scenarios.length; i++) {
			TestScenario testScenario = (TestScenario) scenarios[i];
			String name = testScenario.getName();
			if (usedScenarios.contains(name)) {
				this.addError(diagnostics, DUPLICATE_TEST_SCENARIO_NAME, IStudioCorePlugin.getString(
						"TestScenarioValidator.DuplicateTestScenarioName", name), new Object[] { testScenario });
				valid = false;
			}
			else {
				usedScenarios.add(name);
			}
		}

		// validate ID's
		valid &= this.validateIds(scenarios, diagnostics);

		// False if any duplicate name was found or the ID check failed; the ID check runs even
		// after a duplicate, so its errors are still reported.
		return valid;
	}

	/**
	 * @param scenario
	 * @param diagnostics
	 * @return <code>true</code> if all the objects validates
	 */
	public boolean validateTestScenario(TestScenario scenario, DiagnosticChain diagnostics) {
		boolean valid = true;
		// An empty list is reported, but the method goes on; the loop below then runs zero times.
		if (scenario.getRegressionTest().size() == 0) {

			this.addError(diagnostics, SCENARIO_WITHOUT_REGRESSION_TESTS, IStudioCorePlugin.getString(
					"TestScenarioValidator.scenarioWithoutRegressiontests", scenario.getName()), scenario);
			valid &= false;
		}

		Iterator<RegressionTest> iter = scenario.getRegressionTest().iterator();
		while (iter.hasNext()) {
			RegressionTest regressionTest = iter.next();
			// The &= operator evaluates its right side every time, so every regression test is
			// checked and reports its errors even after an earlier one failed.
			valid &= validateRegressionTest(regressionTest, diagnostics);
		}

		return valid;

	}

	/**
	 * Validates one regression test according to its test type.
	 * 
	 * @param test
	 * @param diagnostics
	 * @return <code>true</code> if the test validates
	 */
	private boolean validateRegressionTest(RegressionTest test, DiagnosticChain diagnostics) {

		boolean valid = true;
		// Only the three test types below have rules; any other type adds no error and returns
		// true.
		switch (test.getType().getValue()) {
			case TestTypeDT.EXECUTE_METHOD:
				if (test.getReferredMethod() == null) {
					this.addError(diagnostics, NO_METHOD_SPECIFIED, IStudioCorePlugin.getString(
							"TestScenarioValidator.methodTestWithoutMethod", test.getName()), test);
					valid = false;
				}
				if (test.getSendMessage() == null) {
					this.addError(diagnostics, NO_SEND_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestScenarioValidator.methodTestWithoutMessage", test.getName()), test);
					valid = false;
				}
				break;
			case TestTypeDT.SEND_EVENT:
				// A send-event test needs an event that can be received: a missing event gives
				// NO_EVENT_SPECIFIED, while an event that cannot be received gives
				// NO_RECEIVE_EVENT_SPECIFIED instead.
				Event event = test.getReferredEvent();
				if (event == null) {
					this.addError(diagnostics,
							NO_EVENT_SPECIFIED,
							IStudioCorePlugin.getString("TestScenarioValidator.eventTestWithoutEvent", new Object[] {
									test.getName(), TestTypeDT.SEND_EVENT_LITERAL.getName() }), test);
					valid = false;
				}
				else {
					if (!event.isCanBeReceived()) {
						this.addError(diagnostics, NO_RECEIVE_EVENT_SPECIFIED, IStudioCorePlugin.getString(
								"TestScenarioValidator.eventCanNotReceive",
								new Object[] { test.getName(), event.getName().getName() }), test);
						valid = false;
					}
				}
				// Checked whether or not the event was found, so one test can report two errors.
				if (test.getSendMessage() == null) {
					this.addError(diagnostics, NO_SEND_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestScenarioValidator.sendEventTestWithoutMessage", test.getName()), test);
					valid = false;
				}

				break;
			case TestTypeDT.RECEIVE_EVENT:
				// A timeout of 0 is treated as no timeout set.
				if (test.getTimeout() == 0) {
					this.addError(diagnostics, RECEIVE_WITHOUT_TIMEOUT, IStudioCorePlugin.getString(
							"TestScenarioValidator.receiveWithoutTimeOut", test.getName()), test);
					valid = false;
				}

				// A receive test must not carry a send message but must have a reply message; both
				// checks run, so a test with a send message and no reply gets two errors.
				if (test.getSendMessage() != null) {
					this.addError(diagnostics, RECEIVE_WITH_SEND_MESSAGE, IStudioCorePlugin.getString(
							"TestScenarioValidator.receiveTestWithMessage", test.getName()), test);
					valid = false;
				}

				if (test.getReplyMessage() == null) {
					this.addError(diagnostics, NO_REPLY_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestScenarioValidator.receiveTestWithoutReply", test.getName()), test);
					valid = false;
				}
				break;
		}

		return valid;

	}

}
