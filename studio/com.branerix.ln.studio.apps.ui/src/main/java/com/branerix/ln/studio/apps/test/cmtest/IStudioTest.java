package com.branerix.ln.studio.apps.test.cmtest;

import java.io.PrintStream;

import junit.framework.Test;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Shell;

/**
 * A runnable test set: a name, a description, optional shared data and the JUnit suite.
 */
public interface IStudioTest {
	public String getTestName();
	public String getTestDescription();
	public CM_TestCase.CM_TestData getTestData(Shell a_parentShell, IProject a_project, PrintStream a_printStream);
	//use the a_printStream (if available) to output runtime information for each test case
	public Test getTestSuite(Shell a_parentShell, PrintStream a_printStream, CM_TestCase.CM_TestData a_testData);
}
