/*
 * Creates a table component whose description goes through a reference label. createNew fills a
 * DR_Table with the lowercased name, the description, the base VRC and a lock group type of All,
 * and sets the description reference before the type. createComponent stores the table through
 * createInWorkspaceAndCM and calls deleteRelatedLabels when that returns null.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new table
 */
public class CreateTable extends AbstractCreateLabeledComponent {
	
	public CreateTable(NewSwComponentWizard cw) {
		super(cw);
	}
	
	@Override
	protected IFile createComponent() throws CoreException {

		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();		
		TDEProperties newTable = createNew(projProp, compName, compDescription);
		
		IFile tableFile = createInWorkspaceAndCM(newTable, projProp.getProject());
		//====================================================================================
		//	If creation of the table is not successful, we need to delete the labels 
		//	we've just created
		//====================================================================================
		if (tableFile == null) {
			deleteRelatedLabels();			
		}
		
		return tableFile;
	}
	
	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription) {
		
		DR_Table table = new DR_Table();
		// The stored name is lowercased, so "Orders" becomes "orders". This happens before
		// setTableDescriptionReference reads the name back from the table.
		table.name = componentName.toLowerCase();
		table.description = componentDescription;
		setTableDescriptionReference(table, projProp.getProject());
		table.type = "table";
		table.versionID = projProp.getApplicationBaseVRC();

		// Every new table gets the All relation type as its lock group; this value is not read
		// from the wizard.
		table.setLockGroupType(FourglstudioEnums.TableRelationType.All.getIndex());		
		
		return table;
	}	
	
	private void setTableDescriptionReference(DR_Table tdeTable, IProject project) {
		// Passes the description context index, the table's description and name, an empty string
		// and 3 to the inherited setDescriptionReference.
		setDescriptionReference(tdeTable, project, FourglstudioEnums.LabelContextType.description.getIndex(), tdeTable.getDescription(), 
				tdeTable.getName(), "", 3);		
	}	
}
