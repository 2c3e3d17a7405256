/*
 * Prepares a menu definition read from an existing component so it can be saved as a duplicate.
 * isCreated edits the held DR_Menu in place and returns that same object, or logs an error and
 * returns null if any step throws. It clears the version and stamps the project's application base
 * VRC as versionID. It then sets the menu's description reference from its name, and, when the
 * two-letter prefix differs from the source resource's, rewrites each unlinked choice's reference
 * to start with the new prefix.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateMenu extends AbstractDuplicateLabeledComponent implements IDuplicateComponent {

	//Attributes
	private DR_Menu tdeMenu;
	/**
	 * Resource the menu was duplicated from: its project supplies the project properties, and its
	 * name's first two characters are compared with the menu name's.
	 */
	private IResource selectedResource;
	
	public DuplicateMenu(DR_Menu menuTde, IResource resource) {
		super();
		setTdeMenu(menuTde);
		setSelectedResource(resource);
	}

	@Override
	// Responsible for creating the duplicated TDE content.
	public TDEProperties isCreated() {
		try {
			DR_Menu newMenu = getTdeMenu();
			ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());
			newMenu.Version = null;
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newMenu.versionID = softwareApplicationRelease;
			setMenuDescriptionReference(newMenu, getSelectedResource().getProject());
			setChoiceDescriptionReference(newMenu, getSelectedResource().getProject());
			return newMenu;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "DuplicateMenu: " + e.getMessage(), e));
		}
		
		return null;
	}

	private void setMenuDescriptionReference(DR_Menu tdeMenu, IProject project) {
		setDescriptionReference(tdeMenu, project, FourglstudioEnums.LabelContextType.menus.getIndex(),tdeMenu.description,tdeMenu.name,"",3);
	}

	private void setChoiceDescriptionReference(DR_Menu tdeMenu, IProject project) {
		// Both substring calls need names of at least two characters; a shorter name throws, and
		// isCreated catches that and returns null. Example: menu name "xyabcd" duplicated from
		// resource "ab..." gives prefix "xy", so an unlinked choice reference "ab0001" becomes
		// "xy0001". When both names start with "ab", no choice is touched. A null choice list is
		// skipped, and linked descriptions are left as read.
		String prefix = tdeMenu.getName().substring(0,2);
		if (!prefix.equals(selectedResource.getName().substring(0,2))) {
			List<MenuChoice> menuChoices = tdeMenu.getMenuChoice();
			if (menuChoices != null) {
				for (MenuChoice menuChoice : menuChoices) {
			        if(!menuChoice.isDescriptionLinked())
			        {
						// replace the package prefix of the description reference with the new one
			        	setDescriptionReference(menuChoice, project, FourglstudioEnums.LabelContextType.general.getIndex(), menuChoice.getDescription(), prefix + menuChoice.descriptionReference.substring(2), "", 3);
			        }
				}
			}
		}
	}

	public DR_Menu getTdeMenu() {
		return tdeMenu;
	}

	public void setTdeMenu(DR_Menu tdeMenu) {
		this.tdeMenu = tdeMenu;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}

}
