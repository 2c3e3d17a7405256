/*
 * Prepares a report definition read from an existing component so it can be saved as a duplicate.
 * isCreated edits the held DR_Report in place and returns that same object. It clears the version,
 * forces the type to "report", sets versionID to the project's application base VRC and sets the
 * description reference from the report's name. When the report has source code and a non-empty
 * source name, the script code is copied into the source, the source name is derived from the
 * report name, and the current user is recorded as both creator and modifier. Any exception is
 * logged and null is returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateReport extends AbstractDuplicateLabeledComponent implements IDuplicateComponent {

	//Attributes
	private DR_Report tdeReport;
	private IResource selectedResource;
	
	public DuplicateReport(DR_Report reportTde, IResource resource) {
		super();
		setTdeReport(reportTde);
		setSelectedResource(resource);
	}

	@Override
	// Responsible for creating the duplicated TDE content.
	public TDEProperties isCreated() {
		try {
			DR_Report newReport = getTdeReport();
			// For the duplication, both the report source name and the report source content are duplicated.
			ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());
			newReport.Version = null;
			newReport.type = "report";
			newReport.versionID = projProp.getApplicationBaseVRC();
			setReportDescriptionReference(newReport, getSelectedResource().getProject());
			if (newReport.isReportSourceCodeAvailable()) {
				String name = newReport.getReportSourceName();
				// Without a non-null, non-empty source name, the source fields are left as they
				// were read.
				if (name != null && !name.equalsIgnoreCase("")) {
					// tdeReport and newReport are the same object here, so this copies the
					// report's own script code into its source code.
					newReport.setReportSourceCode(tdeReport.getScriptCode());
					// The source name becomes the first eight characters of the new name, for
					// example "abcdefghij" gives "abcdefgh". Names shorter than eight characters
					// are kept whole.
					newReport.setReportSourceName(newReport.name.substring(0, Math.min(8, newReport.name.length())));
					// The same user name is written as both creator and modifier of the duplicated
					// source.
					String userName = ProjectServer.getCurrentUser();
					newReport.setReportSourceVersionCreatedBy(userName);
					newReport.setReportSourceVersionModifiedBy(userName);
				}
			}
			return newReport;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "DuplicateReport: " + e.getMessage(), e));
		}
		
		return null;
	}

	private void setReportDescriptionReference(DR_Report tdeReport, IProject project) {
		// Uses the description label context, where the menu duplicator uses the menus context for
		// its own reference.
		setDescriptionReference(tdeReport, project, FourglstudioEnums.LabelContextType.description.getIndex(),tdeReport.description,tdeReport.name,"",3);
	}

	public DR_Report getTdeReport() {
		return tdeReport;
	}

	public void setTdeReport(DR_Report tdeReport) {
		this.tdeReport = tdeReport;
	}

	public IResource getSelectedResource() {
		return selectedResource;
	}

	public void setSelectedResource(IResource selectedResource) {
		this.selectedResource = selectedResource;
	}
}
