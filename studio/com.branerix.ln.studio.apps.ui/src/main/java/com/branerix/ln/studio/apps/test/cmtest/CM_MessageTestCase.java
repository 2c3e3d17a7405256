package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateMessage;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;

/**
 * Test case for messages. Message versions are not managed in CM.
 */
public class CM_MessageTestCase extends CM_ComponentTestCase implements	IStudioTest {

	public CM_MessageTestCase(String testName, CM_TestCase.CM_TestData testData) {
		super(testName, testData);
	}
	public CM_MessageTestCase() {
		super();
	}
	/*
	 * return an instance of the component specific test case
	 */
	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData) {
		CM_ComponentTestCase	testCase = new CM_MessageTestCase(testName, testData);
		return(testCase);
	}

	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return(FourglStudioFileExtensions.ComponentFileType.Message);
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
		CreateMessage	createMessage = new CreateMessage(null);
		//create a component for testing
		TDEProperties newComponent = createMessage.createNew(m_projectProperties,
				testComponent.getName(), "Description for " + testComponent.getName(), FourglstudioEnums.QuestionAndMessageSeverity.Information.getItemIndex());
		return(newComponent);
	}
	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile){
		// Renames the passed properties object itself. From this point the caller's properties
		// carry the duplicate name.
		properties.name = getDuplicateName();
		DuplicateMessage duplicate = new DuplicateMessage((DR_Message)properties, originalFile);
		TDEProperties	tdeDuplicate = duplicate.isCreated();
		return(tdeDuplicate);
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
		DR_Message	component =  (DR_Message) tdeProperties;
		// The severity holds a severity item index as a string and must be non-null, or equals()
		// below throws.
		String		sChangedField = component.severity;
		component.severity = sTestString;
		// Returns true only when the message already had the given severity.
		return(sChangedField.equals(sTestString));
	}	
	/*
	 * changes a field in the component
	 */
	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties){
		// The first change sets Warning severity.
		return(changeComponent(tdeProperties, FourglstudioEnums.QuestionAndMessageSeverity.Warning.getItemIndex()));
	}
	/*
	 *  Changes a field in the component
	 */
	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties){
		// The second change sets Critical severity.
		return(changeComponent(tdeProperties, FourglstudioEnums.QuestionAndMessageSeverity.Critical.getItemIndex()));
	}
}
