/*
 * Creates a library component. createComponent reads the name, the description and the library
 * type from the new-library page, builds the module with createNew and stores it through
 * createInWorkspaceAndCM. createNew marks the module as "library", stamps the base VRC and records
 * the library type on a new Source.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Create Library
 */
public class CreateLibrary extends AbstractCreateComponent {

	public CreateLibrary(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {
		
		ProjectProperties projProp = ProjectProperties.instance(getComponentWizard().getProjectName());
		String l_compName = getComponentWizard().getComponentName();
		String l_compDescription = getComponentWizard().getComponentDescription();
		String l_libraryType = getComponentWizard().getNewLibraryPage().getLibraryType();

		TDEProperties newModule = createNew(projProp, l_compName, l_compDescription, l_libraryType);

		return createInWorkspaceAndCM(newModule, projProp.getProject());
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription, String libraryType) {

		DR_Module module = new DR_Module();
		String baseVrc = projProp.getApplicationBaseVRC();
		// Only the stored name is lowercased, so a name typed as "MyLib" is saved as "mylib" but
		// passed unchanged to getScript.
		module.name = componentName.toLowerCase();
		module.description = componentDescription;
		module.type = "library";
		module.versionID = baseVrc;

		module.Source = new Source();
		module.Source.setLibraryTypeName(libraryType);
		// The template is derived from the library type through getScriptTemplateType, not fixed
		// as it is for functions.
		module.setScriptCode(
				getScript(getScriptTemplateType(libraryType), projProp, componentName, componentDescription));

		return module;
	}
}
