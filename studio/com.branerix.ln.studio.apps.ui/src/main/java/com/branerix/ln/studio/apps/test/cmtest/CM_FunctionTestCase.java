package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateFunction;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateFunction;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;

/**
 * Test case for functions, whose versions are managed in CM.
 */
public class CM_FunctionTestCase extends CM_ComponentTestCase implements	IStudioTest {

	public CM_FunctionTestCase(String testName, CM_TestCase.CM_TestData testData) {
		super(testName, testData);
	}
	public CM_FunctionTestCase() {
		super();
	}

	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return(FourglStudioFileExtensions.ComponentFileType.Function);
	}
	/*
	 * return an instance of the component specific test case
	 */
	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData) {
		CM_ComponentTestCase	testCase = new CM_FunctionTestCase(testName, testData);
		return(testCase);
	}

	///////////////////////////////////////////////////////////////
	// Test specific methods for each component type
	//////////////////////////////////////////////////////////////
	/*
	 * return a component that can be created for testing and used during the test run
	 */
	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = getTestComponent();
		// create a dummy empty page to support edit component
		CreateFunction	createLibrary = new CreateFunction(null);
		//create a component for testing
		TDEProperties newComponent = createLibrary.createNew(m_projectProperties,
				testComponent.getName(), "Description for " + testComponent.getName());
		return(newComponent);
	}
	/*
	 * return the duplicate of the component
	 */
	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile){
		// Renames the passed properties object itself. From this point the caller's properties
		// carry the duplicate name.
		properties.name = getDuplicateName();
		DuplicateFunction duplicate = new DuplicateFunction((DR_Module)properties, originalFile);
		// The properties returned by isCreated are the duplicate that the test continues with.
		TDEProperties	tdeDuplicate = duplicate.isCreated();
		return(tdeDuplicate);
	}
	/*
	 *  test if version is managed in CM for this component
	 */
	@Override
	boolean isSCMComponent(){
		return(true);
	}
	/*
	 *  Changes a field in the component
	 */	
	boolean changeComponent(TDEProperties tdeProperties, String sTestString){
		DR_Module	component =  (DR_Module) tdeProperties;
		// The description must be non-null, or equals() below throws.
		String		sChangedField = component.description;
		component.description = sTestString;
		// Keeps the source description in step with the component description.
		component.Source.sourceDescription = sTestString;
		// Returns true only when the description already held the test string, meaning the change
		// made no difference.
		return(sChangedField.equals(sTestString));
	}	
	/*
	 * changes a field in the component
	 */
	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties){
		return(changeComponent(tdeProperties, "Check if Change Is working"));
	}
	/*
	 *  Changes a field in the component
	 */
	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties){
		return(changeComponent(tdeProperties, "Check if Change for the second time Is working"));
	}
}
