/*
 * Builds the wizard page used to copy a report. The constructor loads the source report's
 * properties from the selected file into tdeReport. createControl lays out read-only project, type
 * and source rows above editable target name and description rows. Each edit of the target name
 * clears the reportRead and validReport flags, asks the component store whether a report of that
 * name already exists, revalidates, and writes the name into tdeReport. Description edits
 * revalidate and write the description the same way. validatePage combines these flags, the
 * permission flag refreshed when the name field loses focus, and the domain checks into the page's
 * completion state, and the wizard later duplicates the edited tdeReport.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The page edits the loaded report object in place, so tdeReport holds the source values when
 * fields are built and the target values afterwards.
 */
public class DuplicateReportPage extends AbstractNewComponentPage  {

	/**
	 * Selected resource
	 */
	private IResource selectedResource;

	private ComponentFileType swComponentType;
	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;
	private Composite composite;
	/**
	 * Shared scratch layout data; each add method assigns a fresh instance before using it, so no
	 * two widgets share one.
	 */
	private GridData gridData;
	private VerifyListener verifyListener;
	private FocusListener focusListener;

	/**
	 * True only after checkReportExists got past its length check and started a store lookup for
	 * the current target name.
	 */
	private boolean reportRead;
	/**
	 * Cleared when the name is five characters or shorter or when the lookup finds a report with
	 * the same name; validatePage acts on it only while reportRead is true.
	 */
	private boolean validReport;

	private DR_Report tdeReport;

	/**
	 * Constructor
	 * @param aResource
	 * @param aComponentType
	 */
	protected DuplicateReportPage(IResource aResource, ComponentFileType aComponentType) {
		super("selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"), //$NON-NLS-1$ //$NON-NLS-2$
			"Duplicate a Report.", aResource.getProject());//$NON-NLS-1$
		setSelectedResource(aResource);
		setSwComponentType(aComponentType);
		// setTde reads selectedResource, so it has to run after setSelectedResource.
		setTde();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		// Each add method creates a label and then a text, so with two columns every pair forms
		// one row.
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

		// When sourceNotRead reports true the page stops before any field exists; validatePage
		// dereferences the target fields, so it must not run on this path.
		if (sourceNotRead(composite, getTdeReport(), "Report", getSelectedResource())) {
			return;
		}

		//add the project name, type, source and target fields
		addProjectName();
		// Rows appear in call order, and the target description field must exist before any target
		// name edit, because that listener's validatePage reads it.
		addComponentType();
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();

		// Runs one lookup for the prefilled name, which equals the source report's name, so the
		// first validation already knows whether that name exists.
		checkReportExists();
		setPageComplete(validatePage());
		setControl(composite);
        if (composite != null) {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(composite, "com.branerix.ln.studio.apps.help.DuplicateReportPage");//$NON-NLS-1$
        }

	}

	/**
	 * Checks run in a fixed order and the first failure returns false. The error message is
	 * cleared first so a message from an earlier failure does not linger once the input passes.
	 */
	private boolean validatePage() {
		//check source is valid
		this.setErrorMessage(null);
		if(!super.sourceIsValid(getTdeReport())){
			this.setErrorMessage("Source component " + txtSourceComponentCode.getText() + " has validation errors. Duplication not allowed. ");
			return false;
		}
		// The limits come from the report domains and are reapplied on every validation.
		txtTargetComponentCode.setTextLimit(IFourglStudioDomain.REPORT_CODE.getLength());
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.REPORT_DESCRIPTION.getLength());

		//Validate the component code.
		if (!isValidComponentName(txtTargetComponentCode.getText())) {
			return false;
		}

		//Validate the package code.
		if (!isValidPackage(txtTargetComponentCode.getText())) {
			return false;
		}

		//Validate the module code.
		if (!isValidModule(txtTargetComponentCode.getText())) {
			return false;
		}

		// Names of five characters or fewer never reach the store lookup in checkReportExists, so
		// they are rejected here, silently, before the existence check.
		if(txtTargetComponentCode.getText().length() <= 5){
			//name too short
			return false;
		}

		//Validate the permission
		if (!m_hasPermission){
			this.setErrorMessage(m_fglMessage.messageText());
			return false;
		}

		//Now validate the report does not exist
		if(isReportRead()){
			// Reached only after a lookup ran; a lookup that threw leaves validReport true, so
			// that name is not reported as existing.
			if(!isValidReport()){
				this.setErrorMessage("Report " + txtTargetComponentCode.getText() + " already exists.");
				return false;
			}
		}

		// Checked last, so any error about the name takes precedence over one about the
		// description.
		if(!isValidComponentDescription(txtTargetComponentDesc.getText(), false)){
			return false;
		}
		return true;
	}

	private void addProjectName() {
		//add a text box as read-only
		new Label(composite, SWT.NONE).setText("Project:");

		projectName = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		projectName.setText(getSelectedResource().getProject().getName());
		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		projectName.setLayoutData(gridData);

	}

	private void addComponentType(){
		//add a text field as read-only
		new Label(composite, SWT.NONE).setText("Component Type:");

		componentType = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		componentType.setText(getSwComponentType().getItemName());
		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		componentType.setLayoutData(gridData);

	}

	private void addSourceComponentCode(){
		//add a text field as read-only
		new Label(composite, SWT.NONE).setText("Source Name:");

		txtSourceComponentCode = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		// Filled once; later edits change tdeReport.name but not this field.
		txtSourceComponentCode.setText(getTdeReport().name);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtSourceComponentCode.setLayoutData(gridData);
	}

	private void addSourceDescription(){
		//add a text field as read-only
		new Label(composite, SWT.NONE).setText("Source Description:");

		txtSourceComponentDesc = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		txtSourceComponentDesc.setText(getTdeReport().description);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtSourceComponentDesc.setLayoutData(gridData);
	}


	private void addTargetComponentCode(){
		//add a text field
		new Label(composite, SWT.NONE).setText("Target &Name:");

		txtTargetComponentCode = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// The text is set before any listener is attached, so this initial value neither triggers
		// a lookup nor passes through the verify listener.
		txtTargetComponentCode.setText(getTdeReport().name);
		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtTargetComponentCode.setLayoutData(gridData);

		//listen to the text field
		txtTargetComponentCode.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				// Resetting both flags discards the previous lookup result, so a name that becomes
				// too short cannot keep an earlier verdict.
				setValidReport(false);
				setReportRead(false);
				checkReportExists();
				setPageComplete(validatePage());
				// The edited name lands in tdeReport, the object performFinish hands to
				// DuplicateReport.
				getTdeReport().name = txtTargetComponentCode.getText();
			}
		});
		
		// Focus starts in the target name, so the first move away from it triggers the permission
		// check in focusLost.
		txtTargetComponentCode.setFocus();
		txtTargetComponentCode.addVerifyListener(getVerifyListener());
		txtTargetComponentCode.addFocusListener(getFocusListener());
	}
	
	private VerifyListener getVerifyListener(){
		if(verifyListener == null){
			// Created once and reused, so the field never holds two copies of this listener.
			verifyListener = new VerifyListener()
			{
				public void verifyText(VerifyEvent e)
				{
					VerifyText vt = new VerifyText();
					// doit=false rejects the input when the text after it does not match the report
					// code domain.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.REPORT_CODE);
				}
			};
		}
		return verifyListener;
	}
	
	private FocusListener getFocusListener(){
		if(focusListener == null){
			focusListener = new FocusListener(){
				
				public void focusGained(FocusEvent e) {
					//do nothing
				}
				
				// Permission is resolved here because validatePage reads m_hasPermission; it must be
				// set before revalidating. The lookup flags are already current: every edit runs it.
				public void focusLost(FocusEvent e) {
					validateComponentPermission(txtTargetComponentCode.getText(),
							ComponentFileType.Report.getItemType());
					setPageComplete(validatePage());
				}};
		}
		return focusListener;
	}

	private void addTargetDescription(){
		//add a text field
		new Label(composite, SWT.NONE).setText("Target &Description:");

		txtTargetComponentDesc = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtTargetComponentDesc.setText(getTdeReport().description);
		// Only the name affects the existence lookup, so description edits just revalidate and
		// then copy the text into tdeReport.
		txtTargetComponentDesc.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
				getTdeReport().description = txtTargetComponentDesc.getText();
            }});

		gridData = new GridData(GridData.FILL, GridData.FILL, true, false);
		txtTargetComponentDesc.setLayoutData(gridData);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	public void handleEvent(Event event) {
		// Revalidates on any event routed to the page and updates the completion state from the
		// result.
		setPageComplete(validatePage());
	}

	//load the TDE of the selected report
	private void setTde(){
		TDEFactory tdeFactory = new TDEFactory();
		 IFile file = (IFile) getSelectedResource();
		 try {
			// Any failure while reading the properties is printed, and tdeReport keeps its
			// previous value, which is null from construction.
			setTdeReport((DR_Report) tdeFactory.getTDEProperties(file));
		 }
		 catch (Exception e) {
			e.printStackTrace();
		 }
	}

	/**
	 * Get selected resource
	 * @return IResource
	 */
	private IResource getSelectedResource() {
		return selectedResource;
	}

	/**
	 * Set the selected resource for perspective of wizard
	 *
	 * @param selectedProject
	 */
	private void setSelectedResource(IResource selectedProject) {
		this.selectedResource = selectedProject;
	}

	/**
	 * Get the software component type
	 *
	 * @return ComponentFileType
	 */
	private ComponentFileType getSwComponentType() {
		return swComponentType;
	}
	/**
	 * Set the software component type
	 * @param swComponentType
	 */
	private void setSwComponentType(ComponentFileType swComponentType) {
		this.swComponentType = swComponentType;
	}

	/**
	 * Get the TDE
	 *
	 * @return DR_Report
	 */
	public DR_Report getTdeReport() {
		return tdeReport;
	}

	/**
	 * Set the TDE
	 * @param tdeReport
	 */
	public void setTdeReport(DR_Report tdeReport) {
		this.tdeReport = tdeReport;
	}

	private void checkReportExists() {
		// With a five-character name such as "abcde", validReport is cleared and no lookup runs; a
		// sixth character makes the lookup run.
		if(txtTargetComponentCode.getText().length() <= 5){
			//name too short
			setValidReport(false);
			return;
		}

		// Both flags are set before the lookup, so if the query throws, the name counts as not
		// existing and only the message from createMessage reports the failure.
		setValidReport(true);
		setReportRead(true);
		ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
		try {
			// Browses report components in the package derived from the target name, using the
			// name as given and the fixed value 5.
			CmBrowseComponents browseComponents = cmStore.browseComponents(
					ComponentFileType.Report.getItemType(),
					CommonFunctions.getErpPackage(txtTargetComponentCode.getText()),
					txtTargetComponentCode.getText(), 5);
			browseComponents.setDefaultSelectionAndFilter();
			browseComponents.setIncludeReportTypeDesign("yes");

			Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
			Node node = browseResponse.getFirstChild().getFirstChild();
			// A response whose data area has no first grandchild means no match was returned, so
			// validReport stays true.
			if(node != null){
				String sessionName = browseResponse.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();//$NON-NLS-1$

				// Only the first "name" element is compared, ignoring case; "TDREP0001" against a
				// returned "tdrep0001" counts as existing.
				if (sessionName.equalsIgnoreCase(txtTargetComponentCode.getText())) {
					setValidReport(false);
				}
			}
		} catch (Exception e) {
			createMessage("Unable to read report " + txtTargetComponentCode.getText(), e);
		}
	}

	private DuplicateSwComponentWizard getWizardPage(){
		// The cast holds because the shown wizard adds this page only from
		// DuplicateSwComponentWizard, whose init has set the selected project used by
		// checkReportExists.
		return (DuplicateSwComponentWizard) getWizard();
	}

	public boolean isValidReport() {
		return validReport;
	}

	public void setValidReport(boolean validReport) {
		this.validReport = validReport;
	}

	public boolean isReportRead() {
		return reportRead;
	}
	public void setReportRead(boolean reportRead) {
		this.reportRead = reportRead;
	}
}
