package com.branerix.ln.studio.intg.core.model.test.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.HashSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 */
public class TestValidator extends StudioValidator {
	/**
	 * The diagnostic source id
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.test";

	/**
	 * Error id
	 */
	public static final int DUPLICATE_TEST_NAME = 801;

	/**
	 * Error id
	 */
	public static final int NO_METHOD_SPECIFIED = 802;

	/**
	 * Error id
	 */
	public static final int NO_SEND_MESSAGE_SPECIFIED = 803;

	/**
	 * Error id
	 */
	public static final int NO_REPLY_MESSAGE_SPECIFIED = 804;

	/**
	 * Error id
	 */
	public static final int NO_EVENT_SPECIFIED = 805;

	/**
	 * Error id
	 */
	public static final int NO_RECEIVE_EVENT_SPECIFIED = 806;

	/**
	 * Error id
	 */
	public static final int NO_PUBLISH_EVENT_SPECIFIED = 807;
	/**
	 * Error id
	 */
	public static final int RECEIVE_WITHOUT_TIMEOUT = 808;
	/**
	 * Error id
	 */
	public static final int RECEIVE_WITH_SEND_MESSAGE = 809;

	/**
	 * Only instance; the private constructor below keeps any other from being created.
	 */
	public static final TestValidator INSTANCE = new TestValidator();
	/**
	 * The cached validator instance
	 */
	protected TestValidator testValidator = TestValidator.INSTANCE;

	private TestValidator() {
	}

	/**
	 * Returns the package of this validator switch.
	 */
	protected EPackage getEPackage() {
		return TestPackage.eINSTANCE;
	}

	/**
	 * Validate tests in the project
	 * 
	 * @param project The project containing the test to validate
	 * @param diagnostics diagnostics The chain of diagnostics to which problems are to be appended.
	 * @return <code>true</code> if all the objects validates
	 */
	public boolean validateTests(IProject project, DiagnosticChain diagnostics) {

		boolean valid = true;
		EModelObject[] tests = ModelType.TEST.getEModelObjects(project);

		HashSet<String> usedTests = new HashSet<String>();
		for (int i = 0; i < tests.length; i++) {
			Test test = (Test) tests[i];
			String name = test.getName();
			// The first test with a name is kept and each later one with the same name gets its
			// own error. HashSet accepts null, so a second test with no name is also reported.
			if (usedTests.contains(name)) {
				this.addError(diagnostics, DUPLICATE_TEST_NAME, IStudioCorePlugin.getString(
						"TestValidator.DuplicateTestName", name), new Object[] { test });
				valid = false;
			}
			else {
				usedTests.add(name);
			}
		}

		// validate ID's
		valid &= this.validateIds(tests, diagnostics);

		return valid;
	}

	/**
	 * @param test
	 * @param diagnostics
	 * @return <code>true</code> if all the objects validates
	 */
	public boolean validateTest(Test test, DiagnosticChain diagnostics) {

		// The schema version first, as the other model validators check it (codes 76, 77: VersionResolution).
		boolean valid = super.validateSchema(test, diagnostics, test.getSchemaVersion());
		// The type must be set. A type value other than 0, 1 or 2 adds no error and returns true.
		switch (test.getType().getValue()) {
			case TestTypeDT.EXECUTE_METHOD:
				// Each missing part gets its own error, so a test lacking both method and send
				// message yields two.
				if (test.getReferredMethod() == null) {
					this.addError(diagnostics, NO_METHOD_SPECIFIED, IStudioCorePlugin.getString(
							"TestValidator.methodTestWithoutMethod", test.getName()), test);
					valid = false;
				}
				if (test.getSendMessage() == null) {
					this.addError(diagnostics, NO_SEND_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestValidator.methodTestWithoutMessage", test.getName()), test);
					valid = false;
				}
				break;
			case TestTypeDT.SEND_EVENT:
				Event event = test.getReferredEvent();
				// Here only the presence of the event is checked; unlike the scenario validator,
				// whether it can be received is not.
				if (event == null) {
					this.addError(diagnostics,
							NO_EVENT_SPECIFIED,
							IStudioCorePlugin.getString("TestValidator.eventTestWithoutEvent", new Object[] {
									test.getName(), TestTypeDT.SEND_EVENT_LITERAL.getName() }), test);
					valid = false;
				}

				if (test.getSendMessage() == null) {
					this.addError(diagnostics, NO_SEND_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestValidator.sendEventTestWithoutMessage", test.getName()), test);
					valid = false;
				}

				break;
			case TestTypeDT.RECEIVE_EVENT:
				// Only zero counts as no timeout; any other value, negative ones included, passes.
				if (test.getTimeout() == 0) {
					this.addError(diagnostics, RECEIVE_WITHOUT_TIMEOUT, IStudioCorePlugin.getString(
							"TestValidator.receiveWithoutTimeOut", test.getName()), test);
					valid = false;
				}

				// For this type a send message is itself an error, while a reply message is
				// required below.
				if (test.getSendMessage() != null) {
					this.addError(diagnostics, RECEIVE_WITH_SEND_MESSAGE, IStudioCorePlugin.getString(
							"TestValidator.receiveTestWithMessage", test.getName()), test);
					valid = false;
				}

				if (test.getReplyMessage() == null) {
					this.addError(diagnostics, NO_REPLY_MESSAGE_SPECIFIED, IStudioCorePlugin.getString(
							"TestValidator.receiveTestWithoutReply", test.getName()), test);
					valid = false;
				}
				break;
		}

		return valid;
	}

}
