package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateDomain;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;

/**
 * Test case for domains. Domain versions are not managed in CM.
 */
public class CM_DomainTestCase extends CM_ComponentTestCase implements	IStudioTest {

	public CM_DomainTestCase(String testName, CM_TestCase.CM_TestData testData) {
		super(testName, testData);
	}
	public CM_DomainTestCase() {
		super();
	}

	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return(FourglStudioFileExtensions.ComponentFileType.Domain);
	}
	/*
	 * return an instance of the component specific test case
	 */
	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData) {
		// Each test name gets its own instance with its own test data.
		CM_ComponentTestCase	testCase = new CM_DomainTestCase(testName, testData);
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
		// The domain is created with the Long data type.
		CMComponentProperties testComponent = getTestComponent();
		// create a dummy empty page to support edit component
		CreateDomain	createDomain = new CreateDomain(null);
		//create a component for testing
		TDEProperties newComponent = createDomain.createNew(m_projectProperties,
				testComponent.getName(), "Description for " + testComponent.getName(),
				FourglstudioEnums.DataType.Long.getItemIndex(), "1");
		return(newComponent);
	}
	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile){
		// The duplicate is built in memory under the duplicate name, with no wizard involved.
		DR_Domain duplicate = ((DR_Domain)properties).duplicate(getDuplicateName());
		return(duplicate);
	}
	/*
	 *  test if version is managed in CM for this component
	 */
	@Override
	boolean isSCMComponent(){
		return(false);
	}
	/*
	 *  Changes a field in the component
	 */	
	boolean changeComponent(TDEProperties tdeProperties, String sTestString){
		DR_Domain	component =  (DR_Domain) tdeProperties;
		// The description must be non-null, or equals() below throws.
		String		sChangedField = component.description;
		component.description = sTestString;
		// Returns true only when the description already held the test string. A new component
		// with "Description for X" therefore returns false for both test values.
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
