package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateMenu;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateMenu;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Test case for menus, whose versions are managed in CM. Cleanup also removes the labels that
 * belong to the test menu.
 */
public class CM_MenuTestCase extends CM_ComponentTestCase implements	IStudioTest {

	public CM_MenuTestCase(String testName, CM_TestCase.CM_TestData testData) {
		super(testName, testData);
	}
	public CM_MenuTestCase() {
		super();
	}

	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return(FourglStudioFileExtensions.ComponentFileType.Menu);
	}
	/*
	 * return an instance of the component specific test case
	 */
	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData) {
		CM_ComponentTestCase	testCase = new CM_MenuTestCase(testName, testData);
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
		CreateMenu	createMenu = new CreateMenu(null);
		//create a component for testing
		TDEProperties newComponent = createMenu.createNew(m_projectProperties,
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
		DuplicateMenu duplicate = new DuplicateMenu((DR_Menu)properties, originalFile);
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
		DR_Menu	component =  (DR_Menu) tdeProperties;
		List<MenuChoice> l_menuChoice = component.getMenuChoice();
		// When the menu has no choice list, a local list is used. That list is not stored back on
		// the component.
		if(l_menuChoice==null){
			l_menuChoice = new ArrayList<MenuChoice>();
			}
		// Adds one empty choice so that index 0 exists below.
		if(l_menuChoice.size()==0){
			l_menuChoice.add(new MenuChoice());
			}
		// Only the first menu choice is changed.
		MenuChoice	menuChoice = l_menuChoice.get(0);
		String		sChangedField = menuChoice.getMenuFieldName();
		menuChoice.setMenuFieldName(sTestString);
		return(sTestString.equals(sChangedField));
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
	/*
	* remove the labels belonging to the test menu from CM and workspace
	*/
	@Override
	public void removeRequired(){
		// Removes the two labels tied to the test menu: one with the component's name and one with
		// "001" appended. For a component named "abc" these are "abc" and "abc001". Each label is
		// removed from CM first and then from the workspace.
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties label = new CMComponentProperties(testComponent.getName(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);
		label = new CMComponentProperties(testComponent.getName() + "001", FourglStudioFileExtensions.ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);
	}
}
