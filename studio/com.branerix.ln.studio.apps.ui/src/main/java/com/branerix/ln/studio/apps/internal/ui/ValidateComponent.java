package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentPage;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Checks the input of the first page of the new-component wizard: an open activity (4GL project)
 * and a component type must be chosen. The problem is shown as the page's error message.
 */
public class ValidateComponent {

	private static final String NATURE = "com.branerix.ln.studio.apps.core.fourglStudio";

	private NewSwComponentPage page;

	public ValidateComponent(NewSwComponentPage page) {
		this.page = page;
	}

	public boolean isValid() {
		String error = null;
		IProject project = page.getProject();
		if (project == null) {
			error = "Select an activity.";
		} else if (!project.exists() || !project.isOpen()) {
			error = "Activity " + project.getName() + " does not exist or is closed.";
		} else {
			try {
				if (!project.hasNature(NATURE)) {
					error = project.getName() + " is not a 4GL activity.";
				}
			} catch (CoreException e) {
				error = e.getStatus().getMessage();
			}
		}
		if (error == null && (page.getComponentTypeText() == null || page.getComponentTypeText().trim().length() == 0)) {
			error = "Select a component type.";
		}
		page.setErrorMessage(error);
		return error == null;
	}
}
