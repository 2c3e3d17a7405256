/*
 * Creates a domain component from the wizard's domain page and stores it through
 * createInWorkspaceAndCM. The page's native data type and length go into a DR_Domain built by
 * createNew, whose name is lowercased and whose version is the project's application base VRC.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

public class CreateDomain extends AbstractCreateComponent {

	public CreateDomain(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {
		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();
		String nativeType = getComponentWizard().getNewDomainPage().getDataType();
		String length = getComponentWizard().getNewDomainPage().getLength();

		TDEProperties newDomain;
		newDomain = createNew(projProp, compName, compDescription, nativeType, length);

		return createInWorkspaceAndCM(newDomain, projProp.getProject());
	}

	/**
	 * Builds the descriptor only; persisting it is done in createComponent.
	 */
	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String nativeType, String length) {
		DR_Domain domain = new DR_Domain();
		String baseVRC = projProp.getApplicationBaseVRC();
		String domainName = componentName;
		// For example, "MyDomain" is stored as "mydomain".
		domain.name = domainName.toLowerCase();
		domain.description = componentDescription;
		domain.type = "domain";
		domain.versionID = baseVRC;
		// Version is cleared explicitly, so only versionID carries the version.
		domain.Version = null;

		// The datatype object must exist before the length is set and handleDataTypeChange runs,
		// so that the change handling sees both the native type and the length.
		domain.datatype = new datatype();
		domain.datatype.nativeDatatype = nativeType;
		domain.setLength(length);
		domain.handleDataTypeChange();

		return domain;
	}
}
