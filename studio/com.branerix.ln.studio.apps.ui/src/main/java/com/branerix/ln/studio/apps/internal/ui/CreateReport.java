/*
 * Creates a report, either by having the backend generate it or by building it from manually
 * entered layout values, with the choice taken from the selection page. In generate mode,
 * generateReport sets the description reference and tools interface version on the page's report,
 * asks the BSE runtime to generate it and records the outcome through setCreatedOnBackend; the
 * file is then looked up in the project. In manual mode, createNew builds a DR_Report with
 * margins, size and font, and the result is stored through createInWorkspaceAndCM. Related labels
 * are deleted when the manual path fails, and only a file that exists is returned.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.wizards.NewReportGeneratePage;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new report
 */
public class CreateReport extends AbstractCreateLabeledComponent {

	public CreateReport(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {
		IFile reportFile;
		ProjectProperties projProp = ProjectProperties.instance(getComponentWizard().getProjectName());
		TDEResource tdeRecource;
		
		// Via the wizard the mode is determined
		if (isGenerateMode()) {
			NewReportGeneratePage page = getComponentWizard().getNewReportGeneratePage();
			// A failure inside generateReport is not reported back here: it is shown on the page
			// or logged, and the lookup below still runs, so a missing file is caught only by the
			// final exists check.
			generateReport(page);
			// When generating, take the generated report file from the project
			tdeRecource = new TDEResource(projProp.getProject(), page.getReportTDE().getName(), "report", false);
			reportFile = projProp.getProject().getFile(tdeRecource.filePath());
		} else {
			String compName = getComponentWizard().getComponentName();
			String compDescription = getComponentWizard().getComponentDescription();
			String reportMarginFoot = getComponentWizard().getNewReportManualPage().getReportFoot();
			String reportMarginTop = getComponentWizard().getNewReportManualPage().getReportTop();
			String reportMarginLeft = getComponentWizard().getNewReportManualPage().getReportLeft();
			String reportMarginBottom = getComponentWizard().getNewReportManualPage().getReportBottom();
			String reportLength = getComponentWizard().getNewReportManualPage().getReportLength();
			String reportWidth = getComponentWizard().getNewReportManualPage().getReportWidth();
			String reportDefaultFont = getComponentWizard().getNewReportManualPage().getReportDefaultFont();

			TDEProperties newReport = createNew(projProp, compName, compDescription, reportMarginFoot, reportMarginTop,
					reportMarginLeft, reportMarginBottom, reportLength, reportWidth, reportDefaultFont);
			// createNew returns null only when the BSE runtime could not be created. By then the
			// description reference has already been set, so the related labels are removed before
			// giving up.
			if (newReport == null) {
				deleteRelatedLabels();
				return null;
			}
			((DR_Report) newReport).setReportDefaultReportSize(getComponentWizard().getNewReportManualPage().getReportDefaultSize());

			reportFile = createInWorkspaceAndCM(newReport, projProp.getProject());
			
			//====================================================================================
			//	If creation of the report is not successful, we need to delete the labels 
			//	we've just created
			//====================================================================================
			if (reportFile == null) {
				deleteRelatedLabels();			
			}
		}

		// Null is returned both when nothing was created and when the handle points at a file that
		// does not exist, for example after a generation the backend rejected.
		return (reportFile != null && reportFile.exists()) ? reportFile : null;
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String reportMarginFoot, String reportMarginTop, String reportMarginLeft, String reportMarginBottom,
			String reportLength, String reportWidth, String reportDefaultFont) {

		DR_Report report = new DR_Report();
		report.setReportName(componentName);
		report.setReportDescription(componentDescription);
		// This runs before the runtime is created, so the reference exists even when createNew
		// later returns null; that is why the caller cleans up labels in that case.
		setReportDescriptionReference(report, projProp.getProject());
		report.setReportType("report");
		report.setReportVersionID(projProp.getApplicationBaseVRC());

		IAppsBseRuntime bseRuntime = null;
		try {
			// A CoreException here is shown and logged, and the null return tells createComponent
			// to delete the related labels.
			bseRuntime = AppsBseRuntimeFactory.createBseRuntime(projProp.getProject());
		} catch (CoreException e) {
			// Display error message to user and log it
			FourglstudioUiPlugin.logConnectionFailure(e, true);
			return null;
		}

		// The tools interface version is the highest value the runtime gives for this report name,
		// stored as text, so 7 becomes "7".
		Integer maxTiv = bseRuntime.getMaxTIV(report.getName(), false);
		report.setReportToolsInterfaceVersion(String.valueOf(maxTiv));
		report.setReportMarginFoot(reportMarginFoot);
		report.setReportMarginTop(reportMarginTop);
		report.setReportMarginLeft(reportMarginLeft);
		report.setReportMarginBottom(reportMarginBottom);
		report.setReportLength(reportLength);
		report.setReportWidth(reportWidth);
		// These are fixed defaults rather than wizard values: repeat expression "1", a
		// multi-column count of "0", and no fixed font.
		report.setReportRepeatExpression("1");
		report.setReportPageSetupNrOfMultiColumn("0");
		report.setReportFontFixedFont(false);
		report.setReportFontDefaultFont(reportDefaultFont);

		return report;
	}

	/*
	 * Check selected report mode
	 */
	public boolean isGenerateMode() {
		// Reads the selection page on every call; createComponent calls it once to pick the path.
		return getComponentWizard().getNewReportSelectionPage().isGenerateReportSelected();
	}

	/*
	 * 
	 * Generate report
	 */
	public void generateReport(NewReportGeneratePage page) {
		// Get ProjectProperties
		String name = getComponentWizard().getProjectName();
		// The project properties are looked up again from the wizard's project name instead of
		// being passed in.
		ProjectProperties projProp = ProjectProperties.instance(name);
		try {
			// First create the BSE runtime
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(projProp.getProject());
			// The page's own report object is changed in place before it is sent, so the page
			// holds the reference and version values afterwards.
			DR_Report reportTde = page.getReportTDE();
			setReportDescriptionReference(reportTde, projProp.getProject());
			Integer maxTiv = bseRuntime.getMaxTIV(reportTde.getReportName(), false);
			reportTde.setReportToolsInterfaceVersion(String.valueOf(maxTiv));
			// Use the BSE runtime to generate the report
			ResponseMessage message = bseRuntime.executeGenerateReport(reportTde);
			// Check response message, a response message with a faultstatus means that
			// something went wrong
			if (message.hasFault()) {
				page.setErrorMessage(null);
				// Show the error on the wizard page
				page.setErrorMessage(message.getFaultStatus().getMessage());
				// Only a fault response clears the flag; a CoreException skips both
				// setCreatedOnBackend calls and leaves the earlier value.
				setCreatedOnBackend(false);
			} else {
				// Set that the report was generated on the backend
				setCreatedOnBackend(true);
			}
		} catch (CoreException e) {
			// Display error message to user and log it
			FourglstudioUiPlugin.logConnectionFailure(e, true);
		}
	}

	/*
	 * 
	 * Adds a label for the description property
	 */
	private void setReportDescriptionReference(DR_Report tdeReport, IProject project) {

		// Uses the description label context with the report's description and name fields, an
		// empty string and 3, the same pattern the table creator uses.
		setDescriptionReference(tdeReport, project, FourglstudioEnums.LabelContextType.description.getIndex(), tdeReport.description,
				tdeReport.name, "", 3);
	}
}
