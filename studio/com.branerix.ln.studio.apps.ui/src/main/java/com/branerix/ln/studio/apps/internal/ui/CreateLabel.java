/*
 * Creates a new label from wizard input. createComponent gathers the project, the label name, the
 * description and the context chosen on the new-label page. createNew passes these with the
 * project properties to the DR_Label constructor, and the label is then stored through the
 * inherited createInWorkspaceAndCM.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new label
 */
public class CreateLabel extends AbstractCreateComponent {
	
	public CreateLabel(NewSwComponentWizard cw) {
		super(cw);
	}
	
	@Override
	protected IFile createComponent() throws CoreException {
		
		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String labelName = getComponentWizard().getComponentName();
		String labelDescription = getComponentWizard().getComponentDescription();
		String labelContext = getComponentWizard().getNewLabelPage().getLabelContext();
		TDEProperties newComp = createNew(projProp, labelName, labelDescription, labelContext);

		return createInWorkspaceAndCM(newComp, projProp.getProject());
	}
	
	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription, String labelContext) {
		
		// Unlike the library and table creators, the name is not lowercased here, and no separate
		// description reference label is set up.
		DR_Label label = new DR_Label(componentName, componentDescription, labelContext, projProp);
		
		return label;
	}
	
}
