/*
 * Turns a module that the user is duplicating into the properties for a new library. isCreated
 * changes the held module in place: it sets its script code, clears Version, sets type to
 * "library" and sets versionID to the project's application base VRC, then returns that same
 * object. Any exception is written to the plugin log with the message prefixed by the class name,
 * and null is returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateLibrary  implements IDuplicateComponent {
	private DR_Module tdeModule;
	private IResource selectedResource;

	/**
	 * Create a new DuplicateLibrary
	 * 
	 * @param moduleTde
	 * @param resource
	 */
	public DuplicateLibrary(DR_Module moduleTde, IResource resource) {
		setTdeModule(moduleTde);
		setSelectedResource(resource);
	}

	@Override
	public TDEProperties isCreated() {
		try {
			DR_Module newModule = getTdeModule();

			ProjectProperties projProp = ProjectProperties
					.instance(getSelectedResource().getProject());

			// newModule and tdeModule are the same object, so the script code is set from the
			// module's own value, and only when its name is neither null nor empty.
			String script = newModule.name;

			if (script != null && !script.equalsIgnoreCase("")) {
				newModule.setScriptCode(tdeModule.getScriptCode());
			}

			newModule.Version = null;

			newModule.type = "library";

			newModule.versionID = projProp.getApplicationBaseVRC();

			return newModule;

		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui", 0,
					"DuplicateLibrary: " + e.getMessage(), e));
			return null;

		}
	}

	public DR_Module getTdeModule() {
		return this.tdeModule;
	}

	public void setTdeModule(DR_Module tdeModule) {
		this.tdeModule = tdeModule;
	}

	public IResource getSelectedResource() {
		return this.selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
	


}
