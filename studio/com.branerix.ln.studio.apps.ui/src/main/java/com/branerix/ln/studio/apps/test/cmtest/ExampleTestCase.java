/*
 * Provides a template IStudioTest that needs no CM data: its suite runs four short sleeping tests
 * six times over, and testA4 always fails.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import java.io.PrintStream;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Shell;

public class ExampleTestCase extends TestCase implements IStudioTest {

	public static String TEST_DESCRIPTION = "Example Test Description";
	public static String TEST_NAME = "Example Test";
	
	@Override
	public String getTestDescription() {
		return TEST_DESCRIPTION;
	}

	@Override
	public String getTestName() {
		return TEST_NAME;
	}

	@Override
	public CM_TestCase.CM_TestData getTestData(Shell a_parentShell, IProject a_project, PrintStream a_printStream) {
		// No CM data is built; getTestSuite never reads its a_testData argument, so null is enough
		// here.
		return null;
	}


	
	@Override
	public Test getTestSuite(Shell a_parentShell, PrintStream a_printStream, CM_TestCase.CM_TestData a_testData) {
		// Adds 24 tests, the four methods in order six times. Each round sleeps 140 + 40 + 240 +
		// 140 = 560 ms, so the suite spends about 3360 ms sleeping and reports six failures, one
		// per testA4.
		TestSuite suite = new TestSuite("ExampleTestCase");
		//this is just an example, add your own tests here - suite.addTest(new <YourTestCaseClass>("testMethodName"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		suite.addTest(new ExampleTestCase("testA1"));
		suite.addTest(new ExampleTestCase("testA2"));
		suite.addTest(new ExampleTestCase("testA3"));
		suite.addTest(new ExampleTestCase("testA4"));
		return suite;
	}
	
	
	
	
	
	/**
	 * junit.framework.TestCase does not call these static hooks by itself; a runner has to invoke
	 * them.
	 */
	public static void setUpBeforeClass() throws Exception {
		//fetch resources, perhaps for the entire test suite.
	}

	public static void tearDownAfterClass() throws Exception {
		//cleanup resources fetched / created for the entire test suite.
	}

	/**
	 * TestCase.runBare calls setUp before each test method and tearDown after it, even when the
	 * test fails.
	 */
	public void setUp() throws Exception {
		//prepare for each test method to run.
	}

	public void tearDown() throws Exception {
		//clean up after each test method has ran.
	}
	
	
	public ExampleTestCase() {
		super();
	}

	/**
	 * The name picks the test method that JUnit runs by reflection; the no-argument constructor
	 * leaves it unset.
	 */
	public ExampleTestCase(String testName) {
		super(testName);
	}

	public void testA1() {
		try {
			// An interrupt only ends the sleep early, and the test then goes on to its assertion.
			Thread.sleep(140);
		} catch (InterruptedException e) {}
		assertTrue(true);
	}
	
	public void testA2() {
		try {
			Thread.sleep(40);
		} catch (InterruptedException e) {}
	
		assertTrue(true);
	}

	
	public void testA3() {
		try {
			Thread.sleep(240);
		} catch (InterruptedException e) {}
		assertTrue(true);
	}

	public void testA4() {
		try {
			Thread.sleep(140);
		} catch (InterruptedException e) {}
		// This assertion always fails, so each run of the suite shows failures.
		assertTrue(false);
	}

	
}
