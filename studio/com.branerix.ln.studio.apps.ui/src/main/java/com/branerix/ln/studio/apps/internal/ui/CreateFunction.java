/*
 * Builds a new function component from the values entered in the component wizard. createComponent
 * reads the project name, component name and description, passes them to createNew, and hands the
 * resulting module and the project to the inherited createInWorkspaceAndCM. createNew fills a
 * DR_Module with type "function", the project's application base VRC, a fresh Source and script
 * code built from the function script template.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new function
 */
public class CreateFunction extends AbstractCreateComponent {

	public CreateFunction(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {

		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();

		TDEProperties newFunction = createNew(projProp, compName, compDescription);

		// The result of the inherited creation call is returned as is, and a null result gets no
		// extra handling here.
		return createInWorkspaceAndCM(newFunction, projProp.getProject());
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription) {

		DR_Module module = new DR_Module();
		String vrc = projProp.getApplicationBaseVRC();
		module.name = componentName;
		module.description = componentDescription;
		module.type = "function";
		module.versionID = vrc;

		module.Source = new Source();
		module.setScriptCode(
				getScript(FourglstudioEnums.ScriptTemplateType.Function, projProp, componentName, componentDescription));

		return module;
	}

}
