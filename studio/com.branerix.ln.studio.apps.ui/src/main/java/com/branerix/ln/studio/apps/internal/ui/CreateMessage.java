/*
 * Creates a message component. createComponent reads the name, the description and the severity
 * chosen on the new-message page. createNew packs them with the project properties into a
 * DR_Message, and the result is stored through the inherited createInWorkspaceAndCM.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new message
 */
public class CreateMessage extends AbstractCreateComponent {

	public CreateMessage(NewSwComponentWizard cw) {
		super(cw);

	}

	@Override
	protected IFile createComponent() throws CoreException {

		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();
		String severity = getComponentWizard().getNewMessagePage().getMessageSeverity();

		TDEProperties newMessage = createNew(projProp, compName, compDescription, severity);

		return createInWorkspaceAndCM(newMessage, projProp.getProject());
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String severity) {

		// All field setup happens in the DR_Message constructor, and no type string or version is
		// assigned here as it is for modules.
		DR_Message message = new DR_Message(componentName, componentDescription, severity, projProp);

		return message;
	}
}
