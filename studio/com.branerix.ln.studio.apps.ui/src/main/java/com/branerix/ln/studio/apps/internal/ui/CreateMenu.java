/*
 * Creates a menu component whose description goes through a reference label. createNew fills a
 * DR_Menu with name and description and calls setDescriptionReference with the menus label context
 * before setting the type. createComponent then stores the menu through createInWorkspaceAndCM
 * and, when that yields null, undoes the label work through deleteRelatedLabels.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new menu
 */
public class CreateMenu extends AbstractCreateLabeledComponent {

	public CreateMenu(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {
		ProjectProperties projProp = ProjectProperties.instance(getComponentWizard().getProjectName());
		String l_compName = getComponentWizard().getComponentName();
		String l_compDescription = getComponentWizard().getComponentDescription();

		TDEProperties newComp = createNew(projProp, l_compName, l_compDescription);
		
		IFile menuFile = createInWorkspaceAndCM(newComp, projProp.getProject());
		
		//====================================================================================
		//	If creation of the menu is not successful, we need to delete the labels 
		//	we've just created
		//====================================================================================
		if (menuFile == null) {
			deleteRelatedLabels();
		}
		
		return menuFile;
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription) {

		DR_Menu menu = new DR_Menu();
		menu.name = componentName;
		menu.description = componentDescription;
		// This must follow the name and description assignments, because
		// setMenuDescriptionReference reads both back from the menu.
		setMenuDescriptionReference(menu, projProp.getProject());
		menu.type = "menu";

		return menu;
	}
	
	/**
	 * Passes the menus context index, the menu's description and name, an empty string and 3 to
	 * the inherited setDescriptionReference.
	 */
	private void setMenuDescriptionReference(DR_Menu tdeMenu, IProject project) {
		setDescriptionReference(tdeMenu, project, FourglstudioEnums.LabelContextType.menus.getIndex(), tdeMenu.getMenuDescription(), 
				tdeMenu.getMenuName(), "", 3);		
	}	

}
