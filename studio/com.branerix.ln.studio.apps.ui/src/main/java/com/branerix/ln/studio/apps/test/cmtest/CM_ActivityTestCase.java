/*
 * Builds a JUnit 3 suite that takes an activity through create, end, cancel, reopen and delete,
 * while creating, fetching, changing and checking eleven kinds of components. getTestData searches
 * the project's packages for a container named "te" and, inside it, a module named "reg". It
 * stores both names in a new CM_TestData and opens CM_ActivityTestInputDialog on that object.
 * getTestSuite repeats the lookup on the data it is given, then appends named steps to one
 * TestSuite in a fixed order. Every step is an instance of this class, built with the same
 * CM_TestData object and a name equal to one of the public methods declared here.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.common.core.cm.model.IContainer;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * One class plays two roles. It is the IStudioTest entry point that prepares data and assembles
 * the suite. It is also the test case whose public no-argument methods are the steps. getTestSuite
 * builds every step through the two-argument constructor and passes each one the CM_TestData it
 * received.
 */
public class CM_ActivityTestCase extends CM_ActivityTestImpl implements IStudioTest {

	/**
	 * This name is compared exactly and case-sensitively against each package's getName() in both
	 * lookup methods. The error text in both methods spells out 'te' literally, so changing this
	 * value also means changing those two messages.
	 */
	private static final String	 TEST_PACKAGE	= "te";	//$NON-NLS-1$
	/**
	 * This module name is looked up only among the containers of the package matched by
	 * TEST_PACKAGE, never across all packages. The same literal 'reg' also appears in both error
	 * messages.
	 */
	private static final String	 TEST_MODULE	= "reg";	//$NON-NLS-1$


	/**
	 * This constructor builds an instance with no step name and no test data. getTestSuite never
	 * uses it; it always calls the two-argument form below.
	 */
	public CM_ActivityTestCase() { super(); }

	/**
	 * Builds one suite step. getTestSuite always passes a string that is identical to a public
	 * method name of this class, such as "log1" or "createComponents3_Menu". The string and the
	 * method name must therefore be kept in step when either one is renamed.
	 */
	public CM_ActivityTestCase(String testName, CM_TestData testData) {
		super(testName, testData);
	}
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.test.cmtest.IStudioTest#getTestData(org.eclipse.swt.widgets.Shell, org.eclipse.core.resources.IProject, java.io.PrintStream)
	 */
	public CM_TestData getTestData(Shell parentShell, IProject project, PrintStream printStream) { 
		// Any exception thrown while building the data, scanning the containers or opening the
		// dialog is caught below. The caller then gets null instead of the exception.
		try {
			// m_allPackages is read from this object on the very next line. If it is null at that
			// point, reading .length throws NullPointerException, and the catch turns that into a
			// null result.
			CM_TestData testData = new CM_TestData(project, printStream); 
			// Both references start as null and stay null when nothing matches, which is what the
			// check after the scans tests for.
			IContainer tePackage = null;
			IContainer regModule = null;
			
			// The scan never breaks early, so when two packages are named "te" the later one in
			// the array wins. For names ["ab", "te", "cd", "te"], tePackage ends up as element 3.
			for (int i=0; i < testData.m_allPackages.length; i++) {
				String name = testData.m_allPackages[i].getName();
				// Calling equals on the constant rather than on name means a package whose
				// getName() returns null simply fails to match instead of throwing.
				if (TEST_PACKAGE.equals(name))
					tePackage = testData.m_allPackages[i];
			}

			// Modules are searched only when the package was found. Otherwise regModule stays null
			// and the combined check below reports the failure with one message.
			if (tePackage != null) {
				// The annotation silences the unchecked conversion to List<IContainer>. If an
				// element is not an IContainer, assigning it from next() throws
				// ClassCastException, which ends in the catch with a null result.
				@SuppressWarnings("unchecked") List<IContainer> modules = tePackage.getContainers();
				Iterator<IContainer> imodules = modules.iterator();
				// Like the package scan, this loop has no early exit, so the last module named
				// "reg" in the list is the one kept.
				while (imodules.hasNext()) {
					IContainer module = imodules.next();
					String name = module.getName();
					if (TEST_MODULE.equals(name))
						regModule = module;
				}
			}

			// A missing package and a missing module inside a found package produce the same
			// message and the same null result. In both cases the dialog is never opened.
			if (tePackage == null || regModule == null) {
				printStream.println("Error executing test,\ndid not find pre-defined package/module 'te'/'reg' in the selected Activity");
				return null;
			}

			// The match was made with equals, so these names are the constant values themselves,
			// "te" and "reg".
			testData.m_testPackage = tePackage.getName();
			// Both names are written before the dialog is built, so the dialog receives a testData
			// that already carries the package and module names.
			testData.m_testModule = regModule.getName();

			// The dialog is given the same testData object this method later returns, so any value
			// the dialog sets on it becomes part of that result.
			CM_ActivityTestInputDialog testInputDialog = new CM_ActivityTestInputDialog(parentShell, testData);

			// Only the value 1 gets special handling. Any other return value from open() falls
			// through to return testData.
			int iInput = testInputDialog.open();
			// 1 = dialog cancelled
			if (iInput == 1) {
				// The test name is printed before the cancel notice so that the notice in the
				// shared stream can be traced to this test.
				printStream.println(getTestName()+"\n");
				printStream.println("Test is cancelled");
				return null;
			}
			// A non-null result means both containers were found and the dialog was not cancelled.
			// getTestSuite takes an object of this type as its third argument.
			return testData;
		}
		catch (Exception e) {
			// The exception message is appended directly after the fixed text, with no separator.
			// An exception that has no message prints the word null in that place.
			printStream.println("CM Test setup failed"+e.getMessage());
			// Every failure path in this method returns null: missing containers, a cancelled
			// dialog, or any exception. The caller has to test for null before building the suite.
			return null; 
		}
	}	
			
	public String getTestDescription() {return "Activity Create/Cancel/End Test Case";}							//$NON-NLS-1$
	/**
	 * Description and name return the same text. getTestSuite uses the name as the TestSuite's
	 * name and as a log header, and a cancelled getTestData prints it too, so editing it changes
	 * the suite name and the log output together.
	 */
	public String getTestName() {return "Activity Create/Cancel/End Test Case";}									//$NON-NLS-1$
	
	
	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.test.cmtest.IStudioTest#getTestSuite(org.eclipse.swt.widgets.Shell, java.io.PrintStream, com.branerix.ln.studio.apps.test.cmtest.CM_TestCase.CM_TestData)
	 */
	public Test getTestSuite(Shell parentShell, PrintStream printStream, CM_TestData testData) {
		// The suite is created outside the try so that every return path, including the one in the
		// catch, hands back a TestSuite. On the early paths that suite holds no steps.
		TestSuite suite = new TestSuite(getTestName());

		try {
			IContainer tePackage = null;
			IContainer regModule = null;
			
			// This is the same lookup as in getTestData, run again on the data passed in. The
			// package and module names are derived afresh here instead of being taken from what
			// the earlier call stored.
			for (int i=0; i < testData.m_allPackages.length; i++) {
				String name = testData.m_allPackages[i].getName();
				if (TEST_PACKAGE.equals(name))
					tePackage = testData.m_allPackages[i];
			}

			if (tePackage != null) {
				// The same unchecked conversion as in getTestData applies here. A
				// ClassCastException from a foreign element lands in this method's catch, which
				// returns the empty suite.
				@SuppressWarnings("unchecked") List<IContainer> modules = tePackage.getContainers();
				Iterator<IContainer> imodules = modules.iterator();
				while (imodules.hasNext()) {
					IContainer module = imodules.next();
					String name = module.getName();
					if (TEST_MODULE.equals(name))
						regModule = module;
				}
			}

			// If either scan found nothing, calling getName() on the null reference throws
			// NullPointerException here. The catch then prints the setup message, and the suite
			// comes back with no steps.
			testData.m_testPackage = tePackage.getName();
			testData.m_testModule = regModule.getName();
			
			// This condition tests the stored names, not the containers. It therefore applies only
			// when a found container reports a null name, and in that case the error text is
			// printed and the empty suite is returned.
			if (testData.m_testPackage == null || testData.m_testModule == null) {
				printStream.println("Error executing test,\ndid not find pre-defined package/module 'te'/'reg' in the selected Activity");
				return suite;
			}

			testData.m_testPackage = tePackage.getName();
			testData.m_testModule = regModule.getName();
			// This overwrites any earlier value of m_componentNamePart on the shared object.
			// Because every step below gets this same object, each of them sees this value.
			testData.m_componentNamePart = "0001";
			// The data is handed to the current instance through the inherited setter before any
			// step exists. The steps themselves receive the same object through their constructor.
			setTestData(testData);

			// In the header block, m_testName and the two project properties are read from
			// testData. If m_projectProperties is null, the first property call throws inside the
			// try, and the result is an empty suite.
			printStream.println(getTestName()+"\n");
			printStream.println("Package             : '"+testData.m_testPackage+"'");
			printStream.println("Module              : '"+testData.m_testModule+"'");
			printStream.println("ComponentName       : '"+testData.m_testName+"'");
			printStream.println("Application         : '"+testData.m_projectProperties.getSoftwareApplicationName()+"'");
			printStream.println("Project             : '"+testData.m_projectProperties.getProjectName()+"'");
			printStream.println("");
		}
		catch (Exception e) {
			// The output format matches the catch in getTestData, so a setup failure prints the
			// same prefix in both methods.
			printStream.println("CM Test setup failed"+e.getMessage());
			// Returning from inside the catch skips every addTest below and also the total line. A
			// setup failure therefore yields a suite with zero steps and no count in the log.
			return suite; 
		}
	
		// Phase 1 works on activity 1. It logs, creates and opens the activity, creates component
		// sets 1 and 2, ends the activity and deletes it from the workspace. A TestSuite runs its
		// tests in the order they were added, so this sequence is the run order.
		suite.addTest(new CM_ActivityTestCase("log1", testData));							//$NON-NLS-1$
		// This string must stay identical to the method createAndOpenActivity1 declared below.
		// Create and open are joined in one step because the open call needs the Element returned
		// by the create call.
		suite.addTest(new CM_ActivityTestCase("createAndOpenActivity1", testData));			//$NON-NLS-1$
		
		// Each helper call appends 11 entries, one per component type, with the digit built into
		// every name. For example, "1" produces createComponents1_Label through
		// createComponents1_Additional.
		createComponents (suite, testData, "1");											//$NON-NLS-1$
		createComponents (suite, testData, "2");											//$NON-NLS-1$
		// Activity 1 is ended only after all 22 create steps for sets 1 and 2 have been added.
		// log1 describes this state as "1 & 2 exist".
		suite.addTest(new CM_ActivityTestCase("endActivity1", testData));					//$NON-NLS-1$
		// The workspace copy of activity 1 is removed after the end step. No later phase refers to
		// activity 1 again.
		suite.addTest(new CM_ActivityTestCase("deleteActivityFromWorkSpace1", testData));	//$NON-NLS-1$

		// Phase 2 works on activity 2. It fetches sets 1 and 2 made in phase 1, creates sets 3 and
		// 4, changes sets 1 and 3, then cancels instead of ending.
		suite.addTest(new CM_ActivityTestCase("log2", testData));							//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createAndOpenActivity2", testData));			//$NON-NLS-1$

		// The get steps for sets 1 and 2 come first, because those sets were created under
		// activity 1, which phase 1 has already ended.
		getComponents    (suite, testData, "1");											//$NON-NLS-1$
		getComponents    (suite, testData, "2");											//$NON-NLS-1$
		createComponents (suite, testData, "3");											//$NON-NLS-1$
		createComponents (suite, testData, "4");											//$NON-NLS-1$
		// In this activity, the changes to set 1 follow its get steps and the changes to set 3
		// follow its create steps. Each changed set is therefore fetched or created before it is
		// changed.
		changeComponents (suite, testData, "1");											//$NON-NLS-1$
		changeComponents (suite, testData, "3");											//$NON-NLS-1$
		// The cancel step is followed by reopening activity 2 in the project server and deleting
		// it from the workspace. All three steps use the activity digit "2".
		suite.addTest(new CM_ActivityTestCase("cancelActivity2", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("reOpenActivityInProjectServer2", testData));	//$NON-NLS-1$
		// deleteActivityFromWorkSpace2 is added here and again in phase 3. The same method runs
		// both times.
		suite.addTest(new CM_ActivityTestCase("deleteActivityFromWorkSpace2", testData));   //$NON-NLS-1$

		// Phase 3 does not create an activity. reOpenActivity2 brings back activity 2, which was
		// cancelled in phase 2, and the phase then repeats phase 2's component steps.
		suite.addTest(new CM_ActivityTestCase("log3", testData));							//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("reOpenActivity2", testData));

		getComponents    (suite, testData, "1");											//$NON-NLS-1$
		getComponents    (suite, testData, "2");											//$NON-NLS-1$
		// Sets 3 and 4 are created again here. log2 states that after the cancel only sets 1 and 2
		// exist.
		createComponents (suite, testData, "3");											//$NON-NLS-1$
		createComponents (suite, testData, "4");											//$NON-NLS-1$
		changeComponents (suite, testData, "1");											//$NON-NLS-1$
		changeComponents (suite, testData, "3");											//$NON-NLS-1$
		// This time activity 2 is ended rather than cancelled. log3 describes the result as sets 1
		// to 4 existing, with sets 1 and 3 changed.
		suite.addTest(new CM_ActivityTestCase("endActivity2", testData));					//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("deleteActivityFromWorkSpace2", testData));	//$NON-NLS-1$

		// Phase 4 works on activity 3. It fetches all four sets, checks sets 1 and 3, changes and
		// then checks sets 2 and 4, and finally ends and deletes the activity.
		suite.addTest(new CM_ActivityTestCase("log4", testData));							//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createAndOpenActivity3", testData));			//$NON-NLS-1$

		getComponents    (suite, testData, "1");											//$NON-NLS-1$
		getComponents    (suite, testData, "2");											//$NON-NLS-1$
		getComponents    (suite, testData, "3");											//$NON-NLS-1$
		getComponents    (suite, testData, "4");											//$NON-NLS-1$
		// The checks for sets 1 and 3 come right after the four get steps and before any change in
		// this activity. They therefore run on the sets as fetched at the start of activity 3.
		checkComponents    (suite, testData, "1");											//$NON-NLS-1$
		checkComponents    (suite, testData, "3");											//$NON-NLS-1$
		changeComponents (suite, testData, "2");											//$NON-NLS-1$
		changeComponents (suite, testData, "4");											//$NON-NLS-1$
		// Sets 2 and 4 are checked only after their change steps above. log4 expects all four sets
		// to count as changed when the activity ends.
		checkComponents    (suite, testData, "2");											//$NON-NLS-1$
		checkComponents    (suite, testData, "4");											//$NON-NLS-1$
		// Activity 3 is ended and then deleted from the workspace with digit "3", matching
		// createAndOpenActivity3 at the start of the phase.
		suite.addTest(new CM_ActivityTestCase("endActivity3", testData));					//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("deleteActivityFromWorkSpace3", testData));	//$NON-NLS-1$


		// The phases add 26, 71, 70 and 114 entries, so 281 addTest calls in all. For example,
		// phase 1 is 2 + 11 + 11 + 2. This is the number printed when each entry counts as a
		// single test.
		printStream.println("Total test steps = "+suite.countTestCases());
		// This return is reached only after all steps were added. The early returns above hand
		// back the suite with no steps, so callers can recognise a setup failure by an empty
		// suite.
		return suite;
	}	
		
	/**
	 * Appends the 11 create steps for one set. The order here starts Label, Domain, Question,
	 * Library, while the get, change and check helpers use Label, Library, Session, Domain. The
	 * digit is joined into each name, so only "1" to "4" correspond to declared methods.
	 */
	private void createComponents (TestSuite suite, CM_TestData testData, String number) {
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Label", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Domain", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Question", testData));		//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Library", testData));			//$NON-NLS-1$
		// Session and Message come after Library in this helper; Domain and Question were placed
		// earlier, right after Label.
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Session", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Message", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Function", testData));		//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Menu", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Report", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Table", testData));			//$NON-NLS-1$
		// Additional is the last type in every helper, so it is always the final entry of a block
		// of 11.
		suite.addTest(new CM_ActivityTestCase("createComponents"+number+"_Additional", testData));		//$NON-NLS-1$
	}
	
	/**
	 * Appends 11 get steps for one set. Its type order is shared with changeComponents and
	 * checkComponents but differs from createComponents. The digit picks which getComponentsN_
	 * methods the entries name.
	 */
	private void getComponents (TestSuite suite, CM_TestData testData, String number) {
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Label", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Library", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Session", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Domain", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Message", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Question", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Function", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Menu", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Report", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Table", testData));				//$NON-NLS-1$
		// As in the other helpers, a digit with no matching method would still add entries whose
		// names do not correspond to any method in this class.
		suite.addTest(new CM_ActivityTestCase("getComponents"+number+"_Additional", testData));			//$NON-NLS-1$
	}
	
	/**
	 * Appends 11 change steps. getTestSuite passes 1 and 3 in phases 2 and 3, and 2 and 4 in phase
	 * 4, each time only after that set was fetched or created in the same activity.
	 */
	private void changeComponents (TestSuite suite, CM_TestData testData, String number) {
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Label", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Library", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Session", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Domain", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Message", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Question", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Function", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Menu", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Report", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Table", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("changeComponents"+number+"_Additional", testData));			//$NON-NLS-1$
	}
	
	/**
	 * Appends 11 check steps. getTestSuite uses it only in phase 4, for sets 1 and 3 before any
	 * change and for sets 2 and 4 after their changes.
	 */
	private void checkComponents (TestSuite suite, CM_TestData testData, String number) {
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Label", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Library", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Session", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Domain", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Message", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Question", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Function", testData));			//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Menu", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Report", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Table", testData));				//$NON-NLS-1$
		suite.addTest(new CM_ActivityTestCase("checkComponents"+number+"_Additional", testData));			//$NON-NLS-1$
	}
	

	
	/**
	 * Prints the plan for phase 1 after two blank lines and does nothing to the activity itself.
	 * Its text describes the steps getTestSuite adds after it, so the two have to be edited
	 * together.
	 */
	public void log1() {
		m_printStream.println();
		m_printStream.println();
		// This uses the same activityName("1") call as endActivity1 and
		// deleteActivityFromWorkSpace1, so the name in the log matches the activity those steps
		// act on.
		m_printStream.println("Creating activity "+activityName("1"));
		m_printStream.println("  - Creating component sets 1 & 2");
		m_printStream.println("  - End Activity (1 & 2 exist)");
	}
	/**
	 * Plan for phase 2 on activity "2". Its last line says that after the cancel only sets 1 and 2
	 * exist, even though sets 3 and 4 were created and sets 1 and 3 were changed.
	 */
	public void log2() {
		m_printStream.println();
		m_printStream.println();
		m_printStream.println("Creating activity "+activityName("2"));
		m_printStream.println("  - Get component sets 1 & 2");
		m_printStream.println("  - Creating component sets 3 & 4");
		m_printStream.println("  - Changing component sets 1 & 3");
		m_printStream.println("  - Cancel Activity (1 & 2 exist)");
	}
	/**
	 * Uses activity "2" again because phase 3 reopens that activity rather than creating a new
	 * one. The heading therefore says re-open instead of Creating.
	 */
	public void log3() {
		m_printStream.println();
		m_printStream.println();
		m_printStream.println("re-open activity "+activityName("2"));
		m_printStream.println("  - Get component sets 1 & 2");
		m_printStream.println("  - Creating component sets 3 & 4");
		m_printStream.println("  - Changing component sets 1 & 3");
		m_printStream.println("  - End Activity (1,2,3,4 exist - 1,3 are changed)");
	}
	/**
	 * Plan for phase 4 on activity "3". It lists all four sets as fetched and, after the end, all
	 * four as changed, since sets 1 and 3 were changed in phase 3.
	 */
	public void log4() {
		m_printStream.println();
		m_printStream.println();
		m_printStream.println("Creating activity "+activityName("3"));
		m_printStream.println("  - Get component sets 1,2,3,4");
		m_printStream.println("  - Changing component sets 2 & 4");
		m_printStream.println("  - End Activity (1,2,3,4 exist - 1,2,3,4 are changed)");
	}

	/**
	 * Each of these one-line steps passes a fixed digit through activityName to an inherited
	 * operation. All steps ending in the same digit therefore act on the same activity.
	 */
	public void reOpenActivityInProjectServer2() {reOpenActivityInProjectServer(activityName("2")); }
	/**
	 * The workspace delete follows an end or a cancel in every phase. Variant 2 is the only one
	 * that appears twice in the suite.
	 */
	public void deleteActivityFromWorkSpace1() {deleteActivityFromWorkSpace(activityName("1")); }
	public void deleteActivityFromWorkSpace2() {deleteActivityFromWorkSpace(activityName("2")); }
	public void deleteActivityFromWorkSpace3() {deleteActivityFromWorkSpace(activityName("3")); }

	/**
	 * Creates activity 3 and passes the returned Element straight to
	 * openActivityAndCreateEclipseProject. The open call depends on that element, so the two calls
	 * cannot be swapped or split into separate steps.
	 */
	public void createAndOpenActivity3() {
		Element l_createActivity = createActivity(activityName("3"));		
		openActivityAndCreateEclipseProject(l_createActivity);
	}
	/**
	 * This is the same pattern for activity 1. It is the second entry of phase 1, right after
	 * log1.
	 */
	public void createAndOpenActivity1() {
		Element l_createActivity = createActivity(activityName("1"));		
		openActivityAndCreateEclipseProject(l_createActivity);
	}
	/**
	 * This is the same pattern for activity 2. Phase 3 does not call it again; it reaches activity
	 * 2 through reOpenActivity2.
	 */
	public void createAndOpenActivity2() {
		Element l_createActivity = createActivity(activityName("2"));		
		openActivityAndCreateEclipseProject(l_createActivity);
	}

	/**
	 * Reopens activity 2 by name. In the suite it runs after cancelActivity2,
	 * reOpenActivityInProjectServer2 and deleteActivityFromWorkSpace2.
	 */
	public void reOpenActivity2() {reOpenActivity(activityName("2")); }

	/**
	 * The end steps share the activityName mapping with the create steps, so endActivity1 closes
	 * what createAndOpenActivity1 opened.
	 */
	public void endActivity1() {endActivity(activityName("1")); }
	public void endActivity2() {endActivity(activityName("2")); }
	public void endActivity3() {endActivity(activityName("3")); }
	/**
	 * Used only in phase 2. Phase 3 closes the same activity with endActivity2 instead.
	 */
	public void cancelActivity2() {cancelActivity(activityName("2")); }
	
	/**
	 * Each component step reads m_newTestData from the shared data, not m_TestData itself. It
	 * builds a new component test case named "test" on that object and passes it, with the set
	 * digit, to the inherited createComponent. The digit in the method name and the string passed
	 * must agree, as "1" does here.
	 */
	public void createComponents1_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);createComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void createComponents1_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void createComponents1_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void createComponents1_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); createComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void createComponents1_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * The Question variant follows the same three statements. Only the component test case class
	 * differs between the types, which is why every type block is otherwise identical.
	 */
	public void createComponents1_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void createComponents1_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void createComponents1_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void createComponents1_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); createComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void createComponents1_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * A fresh component case is built on every call, so no component test case object is carried
	 * over from one step to the next. Anything shared between steps travels through m_newTestData.
	 */
	public void createComponents1_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); createComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * The set 2 methods are identical to the set 1 methods except for the digit.
	 * createComponents("2") in phase 1 adds all eleven of them.
	 */
	public void createComponents2_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);createComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void createComponents2_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); createComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void createComponents2_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); createComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void createComponents2_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void createComponents2_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); createComponent(componentTestCase, "2");}	//$NON-NLS-1$
	/**
	 * The set 3 create methods are added twice, in phase 2 and in phase 3, so each of these runs
	 * twice per suite run.
	 */
	public void createComponents3_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);createComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void createComponents3_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); createComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void createComponents3_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); createComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void createComponents3_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void createComponents3_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); createComponent(componentTestCase, "3");}	//$NON-NLS-1$
	/**
	 * The set 4 methods, like those for set 3, are added in phases 2 and 3. In phase 4 set 4 is
	 * only fetched, changed and checked.
	 */
	public void createComponents4_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);createComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void createComponents4_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); createComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void createComponents4_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); createComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void createComponents4_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  createComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void createComponents4_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); createComponent(componentTestCase, "4");}	//$NON-NLS-1$
// Get Components
	public void getComponents1_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);getComponent(componentTestCase, "1");}		//$NON-NLS-1$
	/**
	 * The get steps mirror the create steps but call getComponent. The same component test case
	 * class per type serves create, get, change and check alike.
	 */
	public void getComponents1_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); getComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void getComponents1_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); getComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void getComponents1_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void getComponents1_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); getComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * Set 2 is fetched in phases 2, 3 and 4 but changed only in phase 4.
	 */
	public void getComponents2_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);getComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void getComponents2_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); getComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void getComponents2_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); getComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void getComponents2_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void getComponents2_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); getComponent(componentTestCase, "2");}	//$NON-NLS-1$
	/**
	 * The get steps for set 3 run only in phase 4, after set 3 was created and changed under
	 * activity 2.
	 */
	public void getComponents3_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);getComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void getComponents3_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); getComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void getComponents3_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); getComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void getComponents3_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void getComponents3_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); getComponent(componentTestCase, "3");}	//$NON-NLS-1$
	/**
	 * The get steps for set 4 run only in phase 4, where they are followed by change and check
	 * steps for the same set.
	 */
	public void getComponents4_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);getComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void getComponents4_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); getComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void getComponents4_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); getComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void getComponents4_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  getComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void getComponents4_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); getComponent(componentTestCase, "4");}	//$NON-NLS-1$
// Change Components
	public void changeComponents1_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);changeComponent(componentTestCase, "1");}		//$NON-NLS-1$
	/**
	 * The change steps read the same m_newTestData as the create steps and call changeComponent.
	 * Methods exist for sets 1 to 4, matching every digit getTestSuite passes.
	 */
	public void changeComponents1_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); changeComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void changeComponents1_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); changeComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void changeComponents1_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void changeComponents1_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); changeComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * The set 2 changes run only in phase 4, between checkComponents("3") and
	 * checkComponents("2").
	 */
	public void changeComponents2_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);changeComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void changeComponents2_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); changeComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void changeComponents2_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); changeComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void changeComponents2_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void changeComponents2_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); changeComponent(componentTestCase, "2");}	//$NON-NLS-1$
	/**
	 * The set 3 changes run in phases 2 and 3, each time after the create steps for set 3 in the
	 * same activity.
	 */
	public void changeComponents3_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);changeComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void changeComponents3_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); changeComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void changeComponents3_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); changeComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void changeComponents3_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void changeComponents3_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); changeComponent(componentTestCase, "3");}	//$NON-NLS-1$
	/**
	 * The set 4 changes run only in phase 4, after getComponents("4") and before
	 * checkComponents("4").
	 */
	public void changeComponents4_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);changeComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void changeComponents4_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); changeComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void changeComponents4_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); changeComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void changeComponents4_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void changeComponents4_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); changeComponent(componentTestCase, "4");}	//$NON-NLS-1$
// Check Components
	public void checkComponents1_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);checkComponent(componentTestCase, "1");}		//$NON-NLS-1$
	/**
	 * The check steps call checkComponent with the same kind of component case and digit. Methods
	 * exist for all four sets, and getTestSuite uses every one of them in phase 4.
	 */
	public void checkComponents1_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); checkComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void checkComponents1_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); checkComponent(componentTestCase, "1");}		//$NON-NLS-1$
	public void checkComponents1_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	public void checkComponents1_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); checkComponent(componentTestCase, "1");}	//$NON-NLS-1$
	/**
	 * The set 2 checks run after changeComponents("2"). The set 1 checks above run before any
	 * change in activity 3.
	 */
	public void checkComponents2_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);checkComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void checkComponents2_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); checkComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void checkComponents2_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); checkComponent(componentTestCase, "2");}		//$NON-NLS-1$
	public void checkComponents2_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	public void checkComponents2_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); checkComponent(componentTestCase, "2");}	//$NON-NLS-1$
	/**
	 * The set 3 checks run before the set 2 and set 4 changes in phase 4.
	 */
	public void checkComponents3_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);checkComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void checkComponents3_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); checkComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void checkComponents3_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); checkComponent(componentTestCase, "3");}		//$NON-NLS-1$
	public void checkComponents3_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	public void checkComponents3_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); checkComponent(componentTestCase, "3");}	//$NON-NLS-1$
	/**
	 * The set 4 checks are the last component steps in the suite, just before endActivity3 and
	 * deleteActivityFromWorkSpace3.
	 */
	public void checkComponents4_Library() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LibraryTestCase("test", testData);checkComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void checkComponents4_Session() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_SessionTestCase("test", testData); checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Label() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_LabelTestCase("test", testData);  checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Domain() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_DomainTestCase("test", testData); checkComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void checkComponents4_Message() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MessageTestCase("test", testData); checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Question() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_QuestionTestCase("test", testData); checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Function() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_FunctionTestCase("test", testData); checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Menu() throws Exception    {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_MenuTestCase("test", testData);     checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	public void checkComponents4_Report() throws Exception  {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_ReportTestCase("test", testData); checkComponent(componentTestCase, "4");}		//$NON-NLS-1$
	public void checkComponents4_Table() throws Exception   {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_TableTestCase("test", testData);  checkComponent(componentTestCase, "4");}	//$NON-NLS-1$
	/**
	 * The last check step builds CM_AdditionalTestCase like every other Additional method, keeping
	 * the eleven-type pattern the helpers depend on.
	 */
	public void checkComponents4_Additional() throws Exception {CM_TestData testData = m_TestData.m_newTestData; CM_ComponentTestCase componentTestCase = new CM_AdditionalTestCase("test", testData); checkComponent(componentTestCase, "4");}	//$NON-NLS-1$

	
}
