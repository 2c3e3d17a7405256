package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Implements duplication of a controller component.
 */
public class DuplicateController extends AbstractDuplicateLabeledComponent implements IDuplicateComponent {

	private DR_Controller tdeController;
	private IResource selectedResource;

	/**
	 * Creates new controller component for specific controller to duplicate
	 * 
	 * @param controllerTde
	 *            source controller
	 * @param resource
	 *            root resource (file, project, etc.)
	 */
	public DuplicateController(DR_Controller controllerTde, IResource resource) {
		setTdeController(controllerTde);
		setSelectedResource(resource);
	}

	/**
	 * Implements duplication algorithm for controller component
	 */
	@Override
	public TDEProperties isCreated() {
		try {
			//
			// get current copy of the controller
			//
			DR_Controller newController = this.getTdeController();
			// The source controller object itself is modified and returned; getTdeController hands
			// back the stored field, not a copy.
			ProjectProperties projProp = ProjectProperties.instance(this.getSelectedResource().getProject());
			//
			// set new form name
			//
			if (newController.Form != null)
				newController.Form.name = newController.name + "d";
			//
			// set current version for controller
			//
			newController.Version = null;
			// The copy gets no version and takes the project's application base VRC as its
			// versionID, and so does its module below.
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newController.versionID = softwareApplicationRelease;
			//
			// set current description info for controller
			//
			setControllerDescriptionReference(newController, this.getSelectedResource().getProject());

			// copy script details
			//
			if (newController.DR_Module != null) {
				// The module is renamed only when it has a non-empty name. If it has no script
				// code, the copy gets no module at all.
				String script = newController.DR_Module.name;
				if (script != null && !script.equalsIgnoreCase("")) {
					String scriptCode = tdeController.getScriptCode();
					if (scriptCode != null) {
						newController.DR_Module.Source.expression = scriptCode;
						newController.DR_Module.name = newController.name;
						newController.DR_Module.description = newController.description;
						newController.DR_Module.Source.sourceName = newController.name;
						newController.DR_Module.Source.sourceDescription = newController.description;
					} else {
						newController.DR_Module = null;
					}
				}
				// Also reached when the module name is null or empty; such a module keeps its name
				// but still gets the new version.
				if (newController.DR_Module != null) {
					newController.DR_Module.Version = null;
					newController.DR_Module.versionID = softwareApplicationRelease;
					newController.DR_Module.Source.sourceVersion = null;
					newController.DR_Module.Source.sourceVersionID = softwareApplicationRelease;
				}
			}
			//
			// form commands description update
			//
			setFormCommandsReference(newController, this.getSelectedResource().getProject());
			return newController;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
					"DuplicateSession: " + e.getMessage(), e));
		}

		// Any exception is logged and yields null, so callers must treat null as a failed
		// duplication.
		return null;

	}

	/**
	 * Updates target controller's reference to new description id
	 * 
	 * @param tdeController
	 *            new copy of the controller
	 * @param project
	 *            current project
	 */
	private void setControllerDescriptionReference(DR_Controller tdeController, IProject project) {
		setDescriptionReference(tdeController, project, FourglstudioEnums.LabelContextType.description.getIndex(), tdeController.description,
				tdeController.name, "", 3);
	}

	/**
	 * Updates target controller's form command reference to new description id
	 * 
	 * @param tdeController
	 *            new copy of the controller
	 * @param project
	 *            current project
	 */
	private void setFormCommandsReference(DR_Controller tdeController, IProject project) {
		List<FormCommand> formCommands = tdeController.getFormCommands();
		// Null entries in the list are skipped.
		for (int i = 0; i < formCommands.size(); i++) {
			FormCommand formCommand = formCommands.get(i);
			if (formCommand != null) {
				if ((formCommand.description != null) && (formCommand.descriptionReference != null)
						&& (!formCommand.descriptionReference.isEmpty())) {
					// Both the reference and the controller name need at least two characters. The
					// comparison ignores case.
					if (!formCommand.descriptionReference.substring(0, 2)
							.equalsIgnoreCase(tdeController.name.substring(0, 2))) {
						// Swaps the first two characters for the controller's. For example,
						// controller "tdsls4100" with reference "whcmd01" gives "tdcmd01".
						setDescriptionReference(formCommand, project, FourglstudioEnums.LabelContextType.form_cmd.getIndex(),
								formCommand.description, tdeController.name.subSequence(0, 2)
										+ formCommand.descriptionReference.substring(2),
								"", 3);
					}
				}
			}
		}
	}

	public DR_Controller getTdeController() {
		return tdeController;
	}

	public void setTdeController(DR_Controller tdeController) {
		this.tdeController = tdeController;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
}
