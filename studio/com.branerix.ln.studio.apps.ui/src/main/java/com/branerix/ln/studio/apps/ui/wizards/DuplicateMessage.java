/*
 * Prepares a message definition read from an existing component so it can be saved as a duplicate.
 * isCreated edits the held DR_Message in place and returns that same object. It clears the
 * version, sets versionID to the project's application base VRC and applies the project's default
 * localization. Any exception is logged as an error status, and null is returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateMessage implements IDuplicateComponent {

	//Attributes
	private DR_Message tdeMessage;
	private IResource selectedResource;
	
	public DuplicateMessage(DR_Message messageTde, IResource resource) {
		super();
		setTdeMessage(messageTde);
		setSelectedResource(resource);
	}

	@Override
	// Responsible for creating the duplicated TDE content.
	public TDEProperties isCreated() {
		try {
			DR_Message newMessage = getTdeMessage();
			ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());
			newMessage.Version = null;
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newMessage.versionID = softwareApplicationRelease;
			// No description reference is set here, unlike the menu and report duplicators; this
			// class does not extend AbstractDuplicateLabeledComponent.
			newMessage.setDefaultLocalizations(projProp.getDefaultLocalization());
			return newMessage;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "DuplicateMessage: " + e.getMessage(), e));
		}
		
		// Null is the only failure signal to the caller; the cause is in the logged status.
		return null;
	}

	public DR_Message getTdeMessage() {
		return tdeMessage;
	}

	public void setTdeMessage(DR_Message tdeMessage) {
		this.tdeMessage = tdeMessage;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
}
