/*
 * Drives an ordered lifecycle test of one CM component type, and subclasses supply how that type
 * is built, duplicated and edited. getTestData collects settings through a dialog. getTestSuite
 * then builds a JUnit suite in which each entry is a fresh subclass instance bound to one method
 * name, and the entries run in the order they were added. The steps keep no state on the instance;
 * each acts on the component in the CM store and the workspace, so every step relies on the ones
 * before it, for example checkIn only succeeds after checkOut.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.PrintStream;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public abstract class CM_ComponentTestCase extends CM_TestCase {
	public CM_ComponentTestCase(String p_sTestName, CM_TestData p_CMTestData) {
		super(p_sTestName, p_CMTestData);
	}
	public CM_ComponentTestCase()
	{super(); }

	/**
	 * Returns null both when the dialog is cancelled and when setup throws, after printing a
	 * message, so callers must treat null as a signal not to run the suite.
	 */
	public CM_TestData getTestData(Shell parentShell, IProject p_testProject, PrintStream p_printStream){
		CM_TestData testData = null;
		try {
			testData = getCMTestData(p_testProject, p_printStream); 
			CM_ComponentTestInputDialog componentTestInputDialog = new CM_ComponentTestInputDialog(parentShell, testData);
			int iInput = componentTestInputDialog.open(); 
			if (iInput == Dialog.CANCEL){
				p_printStream.println(getTestName()+"\n");
				p_printStream.println("Test is cancelled");
				return null;
			}
		} catch (Exception e) {
			p_printStream.println("CM Test setup failed"+e.getMessage());
			return null;
		}
		return testData;		
	}

	public Test getTestSuite(Shell parentShell, PrintStream p_printStream, CM_TestData p_testData){ 
		TestSuite suite = new TestSuite(getTestName());
		try{
			// The settings must be stored before the printing below, because getTestComponent
			// reads them.
			setTestData(p_testData);
			p_printStream.println("\tPackage             : '"+p_testData.m_testPackage+"'");
			p_printStream.println("\tPackage             : '"+p_testData.m_testPackage+"'"); //use LN_CMStore.getPackages
			p_printStream.println(getTestName()+"\n");
			p_printStream.println("Package             : '"+p_testData.m_testPackage+"'");
			p_printStream.println("Module              : '"+p_testData.m_testModule+"'");
			p_printStream.println("ComponentName       : '"+p_testData.m_testName+"'");
			p_printStream.println("complete comp. name : '"+getTestComponent().getName()+"'");
			p_printStream.println("Test ComponentType  : '"+getTestComponent().getType()+"'");
		}catch(Exception e){
			// If setup throws, the named suite comes back with no tests, so nothing runs.
			p_printStream.println("CM Test setup failed"+e.getMessage());
			return suite;
		}
		//create test list
		suite.addTest(createComponentTest("checkFullPermission", p_testData));		
		// The first steps run before the component exists: getShouldFail expects no copy from CM,
		// and createRequired prepares any files the create step needs.
		suite.addTest(createComponentTest("getShouldFail", p_testData));
		suite.addTest(createComponentTest("createRequired", p_testData)); 
		suite.addTest(createComponentTest("create", p_testData));
		suite.addTest(createComponentTest("changeCreated", p_testData));
		// A second create of the same component must fail, as must undoing a checkout and checking
		// in while nothing is checked out.
		suite.addTest(createComponentTest("createShouldFail", p_testData));
		suite.addTest(createComponentTest("undoCheckOutShouldFail", p_testData));
		suite.addTest(createComponentTest("checkInShouldFail", p_testData));
		suite.addTest(createComponentTest("existsUsingBrowseList", p_testData)); 
		suite.addTest(createComponentTest("checkStateNotCheckedOut", p_testData));
		suite.addTest(createComponentTest("recoverAndCheckEqual", p_testData)); 
		suite.addTest(createComponentTest("checkVRCCodeNotCheckedOut", p_testData));

		// After checkOut, a second checkout and both removals must fail. The first property change
		// is then put to CM and read back, and checkIn releases the component before the expire
		// and unexpire round trip.
		suite.addTest(createComponentTest("checkOut", p_testData));
		suite.addTest(createComponentTest("checkOutShouldFail", p_testData));

		suite.addTest(createComponentTest("removeFromWSShouldFail", p_testData));
		suite.addTest(createComponentTest("removeFromCMShouldFail", p_testData));
		suite.addTest(createComponentTest("existsUsingBrowseList", p_testData)); 
		suite.addTest(createComponentTest("checkStateCheckedOut", p_testData)); 
		suite.addTest(createComponentTest("recoverAndCheckEqual", p_testData)); 
		suite.addTest(createComponentTest("changeAProperty_value1", p_testData));
		suite.addTest(createComponentTest("checkAProperty_value1", p_testData));
		suite.addTest(createComponentTest("checkVRCCodeCheckedOut", p_testData));
		suite.addTest(createComponentTest("checkIn", p_testData)); 
		suite.addTest(createComponentTest("checkInShouldFail", p_testData));
		suite.addTest(createComponentTest("existsUsingBrowseList", p_testData)); 
		suite.addTest(createComponentTest("expire", p_testData));
		suite.addTest(createComponentTest("checkExpired", p_testData));
		suite.addTest(createComponentTest("unExpire", p_testData));
		suite.addTest(createComponentTest("checkUnExpired", p_testData));

		String softwareApplicationUsesSCM = p_testData.m_projectProperties.getSoftwareApplicationUsesSCM(); 
		// The SCM branch is taken only when the setting equals yes, ignoring case, and the
		// subclass reports an SCM component. That branch undoes the second change and expects
		// value1 to be back, while the other branch checks the change in.
		if(softwareApplicationUsesSCM.equalsIgnoreCase("yes")&& isSCMComponent()){
			suite.addTest(createComponentTest("checkOut", p_testData));
			suite.addTest(createComponentTest("changeAProperty_value2", p_testData));
			suite.addTest(createComponentTest("checkAProperty_value2", p_testData));
			suite.addTest(createComponentTest("undoCheckOut", p_testData));
			suite.addTest(createComponentTest("checkAProperty_value1", p_testData));
			suite.addTest(createComponentTest("undoCheckOutShouldFail", p_testData));
		}else {
			suite.addTest(createComponentTest("checkOut", p_testData));
			suite.addTest(createComponentTest("changeAProperty_value2", p_testData));
			suite.addTest(createComponentTest("checkAProperty_value2", p_testData));
			suite.addTest(createComponentTest("undoCheckOutShouldFail", p_testData));
			suite.addTest(createComponentTest("checkIn", p_testData));
		}
		// The duplicate is created, compared and removed. The component then leaves CM before the
		// required files are deleted and before it leaves the workspace.
		suite.addTest(createComponentTest("duplicate", p_testData));
		suite.addTest(createComponentTest("checkDuplicate", p_testData));
		suite.addTest(createComponentTest("removeDuplicate", p_testData));
		suite.addTest(createComponentTest("removeFromCM", p_testData));
		suite.addTest(createComponentTest("removeRequired", p_testData));
		suite.addTest(createComponentTest("removeFromWS", p_testData));

		p_printStream.println();
		// The count includes repeated method names: checkOut is added twice and
		// existsUsingBrowseList three times.
		p_printStream.println("Test progress ("+suite.countTestCases()+" tests): ");
		return suite;
	}

	/**
	 * Builds a test instance that runs the named public method with the given settings;
	 * getTestSuite calls this once per step.
	 */
	abstract CM_ComponentTestCase createComponentTest(String p_sMethodName, CM_TestData p_CMTestData);
	abstract TDEProperties getComponentToCreate();
	abstract TDEProperties getComponentToDuplicate(TDEProperties p_tdeProperties, IFile p_file);

	abstract FourglStudioFileExtensions.ComponentFileType getComponentType();
	abstract boolean isSCMComponent();
	abstract boolean changeComponent_value1(TDEProperties p_tdeProperties);
	abstract boolean changeComponent_value2(TDEProperties p_tdeProperties);

	public String getTestName() {
		return getComponentType().getItemName()+" CM Test";
	}
	public String getTestDescription() {
		return getComponentType().getItemName()+" CM Test";
	}
	/**
	 * A component named tcabctest gets the duplicate name tcabctest_; duplicate, checkDuplicate
	 * and removeDuplicate all rely on this rule.
	 */
	public String getDuplicateName() {
		return getTestComponent().getName()+"_";
	}

	/**
	 * Builds a new object on each call by joining package, module and name with no separator, so
	 * package tc, module abc and name test give tcabctest, typed with the component type's item
	 * type.
	 */
	CMComponentProperties getTestComponent(){
		String sCompName =m_testName, sModule =m_testModule, sPackage=m_testPackage;
		return new CMComponentProperties(sPackage+sModule+sCompName, getComponentType().getItemType());
	}
	public void checkFullPermission(){
		// The permission checked is the one held by the user that ProjectServer reports as
		// current, on this project.
		if(!m_projectProperties.hasFullPermission(ProjectServer.getCurrentUser()) ){
			fail("CM Test requires the user to have full permission for activity '"+m_project.getName()+"'");		
		}
	}
	public void existsUsingBrowseList(){
		CMComponentProperties l_testComponent = getTestComponent();
		String l_componentDescription = m_cmStore.getComponentDescription(getComponentType(), l_testComponent.getName());
		// A null description from the CM store is treated as the component being absent.
		if(l_componentDescription == null){
			fail("Component "+PrintComponent(l_testComponent)+" not found using getBrowseList");
		}
	}
	public void getShouldFail(){
		copyToWorkspaceComponent(getTestComponent(), false); // this component is not available before the create
	}
	public void get(){
		copyToWorkspaceComponent(getTestComponent(), true);
	}
	public void create(){
		create(getComponentToCreate(), true);
	}
	public void createRequired() {}

	public void createShouldFail(){
		create(getComponentToCreate(), false);
	}
	public void checkStateNotCheckedOut(){
		checkCMState(getTestComponent(), false);
	}
	public void checkStateCheckedOut(){
		checkCMState(getTestComponent(), true);
	}
	public void removeFromWS(){
		removeFromWorkSpace(getTestComponent(), true);
	}
	public void removeFromWSShouldFail(){
		removeFromWorkSpace(getTestComponent(), false);
	}
	public void removeFromCM(){
		removeFromCM(getTestComponent(), true);
	}
	public void removeFromCMShouldFail(){
		removeFromCM(getTestComponent(), false);
	}
	public void removeRequired() {}

	public void undoCheckOut() {
		undoCheckout(getTestComponent(), true);
	}
	public void undoCheckOutShouldFail() {
		undoCheckout(getTestComponent(), false);
	}
	public void checkOut() {
		checkOut(getTestComponent(), true);
	}
	public void checkOutShouldFail() {
		checkOut(getTestComponent(), false);
	}
	public void checkIn() {
		checkIn(getTestComponent(), true);
	}
	public void checkInShouldFail() {
		checkIn(getTestComponent(), false); 
	}
	/**
	 * Compares the workspace file's properties with those of the file returned by updateComponent;
	 * _cdata and modificationDateTime are left out of the comparison.
	 */
	public void recoverAndCheckEqual(){
		IFile componentFile = super.getComponentFileFromProperties(getTestComponent());
		TDEFactory f = new TDEFactory();
		try {
			TDEProperties tdeComponent1=f.getTDEProperties(componentFile);
			IFile updateComponent=updateComponent(getTestComponent());
			TDEProperties tdeComponent2=f.getTDEProperties(updateComponent);
			compareTDE(tdeComponent1, tdeComponent2,new String[] {"_cdata","modificationDateTime"});
		} catch (Exception e) {fail("Exception in Recover and check equal"+ e	);}
	}
	/**
	 * Reads the workspace copy, applies value1, saves it locally and then puts it to CM. The
	 * boolean from changeComponent_value1 is not used, and any CoreException becomes a test
	 * failure.
	 */
	public void changeAProperty_value1(){
		try {
			TDEFactory f = new TDEFactory();
			IFile componentFile1=getComponentFileFromProperties(getTestComponent());
			TDEProperties tdeComponent1=f.getTDEProperties(componentFile1);
			changeComponent_value1(tdeComponent1); 
			tdeComponent1.save();
			put(getTestComponent(), true);
		} catch (CoreException e) {
			fail("Exception in changeAndCheck "+ e);	}
	}
	public void changeAProperty_value2(){ 
		try {
			TDEFactory f = new TDEFactory();
			IFile componentFile1=getComponentFileFromProperties(getTestComponent());
			TDEProperties tdeComponent1=f.getTDEProperties(componentFile1);
			changeComponent_value2(tdeComponent1);
			tdeComponent1.save();
			put(getTestComponent(), true);
		} catch (CoreException e) {
			fail("Exception in changeAndCheck "+ e);	}
	}
	/**
	 * Fetches the component from CM into the workspace and reapplies value1 to the properties
	 * read. A false result means the stored value differed, which fails the test; the in-memory
	 * change is not saved.
	 */
	public void checkAProperty_value1(){
		try {
			TDEFactory f = new TDEFactory();
			IFile l_copyToWorkspaceComponent=copyToWorkspaceComponent(getTestComponent(),true);
			TDEProperties tdeComponent2=f.getTDEProperties(l_copyToWorkspaceComponent );
			if(!changeComponent_value1(tdeComponent2 )){
				fail("expected propery value (1) not present in component "+ PrintComponent(getTestComponent()));
			}
		} catch (CoreException e) {
			fail("Exception in changeAndCheck "+ e);	}
	}
	public void checkAProperty_value2(){
		try {
			TDEFactory f = new TDEFactory();
			copyToWorkspaceComponent(getTestComponent(), true);
			// Unlike the value1 check, the file is resolved again from the component properties
			// after the copy instead of being taken from the copy's return value.
			IFile componentFile2=getComponentFileFromProperties(getTestComponent());
			TDEProperties tdeComponent2=f.getTDEProperties(componentFile2);
			if(!changeComponent_value2(tdeComponent2 )){
				fail("expected propery value (2) not present in component "+ PrintComponent(getTestComponent()));
			}
		} catch (CoreException e) { 
			fail("Exception in changeAndCheck "+ e	);	}
	}
	/**
	 * Empty hook that runs right after create in the suite; subclasses can override it.
	 */
	public void changeCreated(){}
	public void expire(){
		setExpire(getTestComponent(), true);
	}
	public void checkExpired() {
		checkExpiredState(getTestComponent(), true);
	} 
	public void unExpire(){
		setExpire(getTestComponent(), false);
	}
	public void checkUnExpired() {
		checkExpiredState(getTestComponent(), false);
	}
	/**
	 * Expects the checked-out state here and the not-checked-out state in
	 * checkVRCCodeNotCheckedOut; both also pass isSCMComponent.
	 */
	public void checkVRCCodeCheckedOut(){
		checkVRCCode(getTestComponent(), isSCMComponent(),true);
	}
	public void checkVRCCodeNotCheckedOut(){
		checkVRCCode(getTestComponent(), isSCMComponent(),false);
	}
	/**
	 * Reads the stored component, lets the subclass turn it into a renamed duplicate and creates
	 * that in CM, expecting success.
	 */
	public void duplicate(){
		try {
			TDEFactory f = new TDEFactory();
			IFile componentFile = getComponentFileFromProperties(getTestComponent());
			TDEProperties componentToDuplicate = f.getTDEProperties(componentFile);
			TDEProperties duplicatedComponent = getComponentToDuplicate(componentToDuplicate, componentFile);
			create(duplicatedComponent, true); //Create the duplicate
		} catch (CoreException e) {fail("Test Exception in duplicate "+ e);}
	}
	public void removeDuplicate(){
		CMComponentProperties testComponent = getTestComponent();
		// The duplicate is addressed by its name and the original's type. It leaves CM before the
		// workspace, the same order used for the main component.
		CMComponentProperties testComponentDuplicate = new CMComponentProperties(getDuplicateName(), testComponent.getType());
		removeFromCM(testComponentDuplicate, true);
		removeFromWorkSpace(testComponentDuplicate, true);
	}
	public void checkDuplicate(){
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties testComponentDuplicate = new CMComponentProperties(getDuplicateName(), testComponent.getType());
		try {
			TDEFactory f = new TDEFactory();
			IFile componentFile = getComponentFileFromProperties(testComponent);
			TDEProperties tdeComponent=f.getTDEProperties(componentFile);			
			// Both files are read from the workspace. Names, source name, dates, documentation and
			// the reference fields are excluded, so only the remaining properties must match.
			IFile componentFileDuplicate = getComponentFileFromProperties(testComponentDuplicate);
			TDEProperties tdeComponentDuplicate=f.getTDEProperties(componentFileDuplicate);
			//compare the content
			compareTDE(tdeComponent, tdeComponentDuplicate,new String[] {"_cdata","name","sourceName","creationDateTime","modificationDateTime",
					"documentation","descriptionReference","sessionReference","sessionReferenceDescriptionReference"});
		} catch (Exception e) {fail("Test Exception in checkDuplicate "+ e);} 
	}
}
