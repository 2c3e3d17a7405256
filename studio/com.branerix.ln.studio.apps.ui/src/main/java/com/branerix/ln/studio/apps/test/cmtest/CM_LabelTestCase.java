package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateLabel;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Test case for labels. Label versions are not managed in CM.
 */
public class CM_LabelTestCase extends CM_ComponentTestCase implements	IStudioTest {

	public CM_LabelTestCase(String testName, CM_TestCase.CM_TestData testData) {
		super(testName, testData);
	}
	public CM_LabelTestCase() {
		super();
	}

	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return(FourglStudioFileExtensions.ComponentFileType.Label);
	}
	/*
	 * return an instance of the component specific test case
	 */
	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData) {
		CM_ComponentTestCase	testCase = new CM_LabelTestCase(testName, testData);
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
		CreateLabel	createLabel = new CreateLabel(null);
		//create a component for testing
		TDEProperties newComponent = createLabel.createNew(m_projectProperties,
				testComponent.getName(), "Description for " + testComponent.getName(), FourglstudioEnums.LabelContextType.general.getIndex());
		return(newComponent);
	}
	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile){
		// The duplicate is built in memory under the duplicate name, with no wizard involved.
		DR_Label duplicate = ((DR_Label)properties).duplicate(getDuplicateName());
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
		DR_Label	component =  (DR_Label) tdeProperties;
		LabelVariant	l_labelVariant = null;
		List<LabelVariant>	labelVariants = component.getLabelVariants();
		// Picks the last variant that has not expired. The label must have at least one unexpired
		// variant, or l_labelVariant stays null and the next line throws.
		for(int i=0;i<labelVariants.size();i++){
			LabelVariant l_labelVariant2 = labelVariants.get(i);
			if(l_labelVariant2.isExpired())continue;
			else{
				l_labelVariant = l_labelVariant2;
				}
			}
		String		sChangedField = l_labelVariant.getDescription();
		l_labelVariant.setDescription(sTestString);
		// The component description changes together with the variant description.
		component.description = sTestString;
		// Returns true only when the variant already had the test string as its description.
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
