/*
 * Prepares a question definition read from an existing component so it can be saved as a
 * duplicate. isCreated edits the held DR_Question in place and returns that same object. It clears
 * the version, sets versionID to the project's application base VRC and applies the project's
 * default localization. Any exception is logged as an error status, and null is returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateQuestion implements IDuplicateComponent {

	//Attributes
	private DR_Question tdeQuestion;
	private IResource selectedResource;
	
	public DuplicateQuestion(DR_Question questionTde, IResource resource) {
		super();
		setTdeQuestion(questionTde);
		setSelectedResource(resource);
	}

	@Override
	// Responsible for creating the duplicated TDE content.
	public TDEProperties isCreated() {
		try {
			DR_Question newQuestion = getTdeQuestion();
			ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());
			newQuestion.Version = null;
			String softwareApplicationRelease = projProp.getApplicationBaseVRC();
			newQuestion.versionID = softwareApplicationRelease;
			// The localization comes from the same project properties as versionID, those of the
			// selected resource's project.
			newQuestion.setDefaultLocalizations(projProp.getDefaultLocalization());
			return newQuestion;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "DuplicateQuestion: " + e.getMessage(), e));
		}
		
		// Null is the only failure signal to the caller; the cause is in the logged status, and no
		// description reference is set for questions.
		return null;
	}

	public DR_Question getTdeQuestion() {
		return tdeQuestion;
	}

	public void setTdeQuestion(DR_Question tdeQuestion) {
		this.tdeQuestion = tdeQuestion;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
}
