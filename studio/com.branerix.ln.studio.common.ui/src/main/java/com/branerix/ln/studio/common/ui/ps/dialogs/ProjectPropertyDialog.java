package com.branerix.ln.studio.common.ui.ps.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.preferences.ConfigureConnectionWizard;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;
import com.branerix.ln.studio.common.ui.ps.wizards.ProjectModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Project properties dialog.
 *
 */
public class ProjectPropertyDialog  extends Dialog {

	private Composite  composite;

	private Group projGroup;
	private Group reposGroup;

	private String projectName;
	private String parentProjectName;
	/**
	 * Empty until setDefaultValues derives them from the project name.
	 */
	private String 	dvAddress = ""; //$NON-NLS-1$
	private String 	rtAddress = ""; //$NON-NLS-1$
	private String 	m_projectVersionID;

	private Label 		projName;
	private Text 		projDesc;
	private Text 		reqID;
	private Text 		fullText;
	private Combo 		parentProject;
	private Combo 		prjStatus;
	private Combo 		swApplication;
	private Combo 		cmbDevEnv;
	private Button 	chkPartialEndAllowed;
	private Button 	chkSharingActivitiesAllowed;
	private Button  chkIntegrationWithPMC;

	private ProjectValidate projectValid = new ProjectValidate();;
	private ProjectLayout	projLayout = new ProjectLayout();

	/**
	 * While true, OK does not close the dialog.
	 */
	private boolean	m_erroneous = false;
	/**
	 * Last OK state from validation, applied when the OK button is created.
	 */
	private boolean	m_pageComplete = true;
	/**
	 * Result of the last admin connection attempt; it stays false until an environment has been
	 * tried.
	 */
	private boolean applConnectionValid;
	/**
	 * Environment of the last connection attempt, used with applConnectionValid to avoid asking
	 * again after a failure.
	 */
	private String applConnectionAsked="";
	public String projectStatusString;
	
    /**
     * Filled from the fields when OK is pressed; setProjectModel can replace it.
     */
    public ProjectModel prjModel = new ProjectModel();
	
    // Error message widgets
    private Label messageLabel; // Shows textual error messages
    private Label imageLabel; // Shows error icon
	
	/**
	 * Constructor for class ProjectPropertyDialog.
	 */
	public ProjectPropertyDialog(Shell parentShell, String iProjectName, String iParentProject) {
		// iParentProject is the parent at opening time; on OK it is compared with the parent combo
		// to decide whether the relation is deleted.
		super(parentShell);
		projectName = iProjectName;
		parentProjectName = iParentProject;
	}

	
	/**
	 * Configure the shell
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Project properties");
	}
	
    /**
	 * Creates dialog area.
	 * 
	 * @param parent container in which to create dialog area
	 * 
	 * @return control created
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		composite = (Composite) super.createDialogArea(parent);
		
		// create a composite with a
		// grid layout with 2 columns
		GridLayout compositeLayout = new GridLayout();
		// The first row holds the 15-pixel error icon and the 300-pixel message; the groups are
		// added after it.
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth  = false;
		composite.setLayout( compositeLayout );
		
		// Create widgets to display error messages
		imageLabel = new Label(composite, SWT.NULL);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 15;
		imageLabel.setLayoutData(imageLabelGridData);
		messageLabel = new Label(composite, SWT.NULL);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		messageLabel.setLayoutData(messageLabelGridData);
		
		addProjectGroup();
		addRepositoryGroup();
		addDocumentationGroup();
		// This must come after all groups are built, because it writes into every field widget.
		setDefaultValues();

		if (parent != null){
			IWorkbench   wb  = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs  = wb.getHelpSystem();
			// Binds the dialog's help context to the parent so that help requests open this page.
			hs.setHelp(parent, "com.branerix.ln.studio.common.core.ProjectPropertyDialog");
		}

		return composite;
	}

	// Add project details group
	private void addProjectGroup() {
		projGroup = projLayout.getProjectGroup(composite);

		addProjectName();
		addProjectDescription();
		addRequirementID();
		addStatus();
		addParentProject();
		addPartialAllowed();
		addSharingAllowed();
		addIntegrationWithPMC();
	}
	
	private void addParentProject(){
	}

	private void addProjectName() {
		projName = projLayout.getProjectNameAsLabel(projGroup);
		projName.setText(projectName);
	}
	// Add the project description section
	private void addProjectDescription() {
		projDesc = projLayout.getProjectDescription(projGroup);
		projDesc.addModifyListener(
	    		new ModifyListener(){
	    			@Override
					public void modifyText(ModifyEvent e){
	    				updatePageCompleteDesc();
	    			}
	    		}
	    );

	}

	// Add the requirement ID section
	private void addRequirementID() {
		reqID = projLayout.getRequirementID(projGroup);
		reqID.addModifyListener(
	    		new ModifyListener(){
	    			@Override
					public void modifyText(ModifyEvent e){
	    				updatePageCompleteReqID();
	    			}
	    		}
	    );

	}
	// Add partial allowed option
	private void addPartialAllowed() {
		chkPartialEndAllowed = projLayout.getPartialEndAllowed(projGroup);
	}
	// Add Sharing allowed option
	private void addSharingAllowed() {
		chkSharingActivitiesAllowed = projLayout.getSharingAllowed(projGroup);
	}
	// Add Integration with PMC
	private void addIntegrationWithPMC() {
		chkIntegrationWithPMC = projLayout.getIntegrationWithPMC(projGroup);
	}

	// Add status
	private void addStatus(){
		prjStatus = projLayout.getProjectStatus(projGroup);
	}
	// Add Repository details section
	private void addRepositoryGroup() {
		reposGroup = projLayout.getRepositoryGroup(composite);
		addDevelopmentEnvironment();
		addApplicationServer();
		addDevelopmentTimeAddress();
		addRunTimeRepositoryAddress();
	}

	// Add Development Environment section
	private void addDevelopmentEnvironment() {
		cmbDevEnv = projLayout.getDevelopmentEnvironment(reposGroup);
		cmbDevEnv.addModifyListener(
	    		new ModifyListener(){
	    			@Override
					public void modifyText(ModifyEvent e){
	        				// A new environment refills the application list before the fields are
	        				// validated.
	        				setApplicationValues(cmbDevEnv.getText());
	        				updatePageCompleteDevEnv();
	    			}
	    		}
	    );
	}

	// Add the application server section
	private void addApplicationServer() {
		// This uses the environment text as it is when the combo is built; the stored values are
		// loaded only later, in setDefaultValues.
		swApplication = projLayout.getSoftwareApplication(reposGroup, cmbDevEnv.getText());
		swApplication.addModifyListener(
	    		new ModifyListener(){
	    			@Override
					public void modifyText(ModifyEvent e){
	    				updatePageCompleteApplication();
	    			}
	    		}
	    );

	}

	// Add the development time allocations section
	private void addDevelopmentTimeAddress(){
	}

	// Add the runtime system allocation section
	private void addRunTimeRepositoryAddress(){
	}

	// Add the documentation section
	private void addDocumentationGroup() {
		Group docGroup  = projLayout.getDocumentationGroup(composite);

		fullText = projLayout.getDocumentation(docGroup);

		fullText.addModifyListener(
	    		new ModifyListener(){
	    			@Override
					public void modifyText(ModifyEvent e){
	    				updatePageCompleteDocumentation();
	    			}
	    		}
	    );
	}

	/**
	 * Updates the page completed flag.
	 */
	private void updatePageComplete() {
		// The order of the checks decides which message stays visible, because each check clears
		// the label first. Documentation is never checked.
		if (!isProjectDescValid()) {
			setPageComplete(false);
		} else if (!isApplicationValid()) {
			setPageComplete(false);			
		} else if (!isReqIDValid()) {
			setPageComplete(false);			
		} else if (!isDevEnvValid()) {
			setPageComplete(false);						
		} else {
			setPageComplete(true);
		}
	}

	/**
	 * Updates page completed flag when project description changes.
	 */
	private void updatePageCompleteDesc() {
		// The changed field is checked first so that its own message shows; if it passes, all
		// fields are checked in the fixed order.
		if (!isProjectDescValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}
	}

	/**
	 * Updates page completed flag when Development Environment changes.
	 */
	private void updatePageCompleteDevEnv() {
		if (!isDevEnvValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}
	}
	/**
	 * Updates page completed flag when application changes.
	 */
	private void updatePageCompleteApplication() {
		if (!isApplicationValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}
	}
	/**
	 * Updates page completed flag when requirement ID changes.
	 */
	private void updatePageCompleteReqID() {
		if (!isReqIDValid()) {
			setPageComplete(false);
		} else {
			updatePageComplete();
		}
	}
	/**
	 * Updates page completed flag when documentation changes.
	 */
	private void updatePageCompleteDocumentation() {
		// Documentation has no rule of its own; a change only re-runs the other checks.
		updatePageComplete();
	}

	
	/**
	 * Checks if the Project requirement ID is valid.
	 */
	private boolean isReqIDValid() {
		removeErrorMessage();
		
		if (!projectValid.isValidRequirementID(reqID.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}	

	/**
	 * Checks if the Development Environment is valid.
	 */
	private boolean isDevEnvValid() {
		removeErrorMessage();
		
		if (!projectValid.isValidDevelopmentEnvironment(cmbDevEnv.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}	

	/**
	 * Checks if the Application is valid.
	 */
	private boolean isApplicationValid() {
		removeErrorMessage();
		
		if (!projectValid.isValidApplication(swApplication.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}	

	/**
	 * Checks if the Project description is valid.
	 */
	private boolean isProjectDescValid() {
		removeErrorMessage();
		
		if (!projectValid.isValidProjectDescription(projDesc.getText())) {
			setErrorMessage(projectValid.getErrorMessage());
			return false;
		}
		return true;
	}	

	// Get the parent project
	private String getParentProject() {
		return parentProject == null ? parentProjectName : parentProject.getText();
	}

	// Get the project description
	private String getProjectDescription() {
		return projDesc.getText();
	}

	// Get the project requirementID
	private String getProjectRequirementID() {
		return reqID.getText();
	}

	// Get the application server
	/**
	 * @return String
	 */
	public String getApplicationServer(){
		return swApplication.getText();
	}

	public String getDevelopmentEnvironment() {
		return cmbDevEnv.getText();
	}

	/**
	 * @return String
	 */
	public String getDevelopmentRepositoryAddress(){
		return dvAddress;
	}

	/**
	 * @return String
	 */
	public String getRuntimeRepositoryAddress(){
		return rtAddress;
	}

	// Get the project documentation
	private String getProjectDocumentation(){
		return fullText.getText();
	}

	// Get project status
	private    String  getProjectStatus(){
		return prjStatus.getText();
	}

	// Get partial project allowed 
	/**
	 * @return String
	 */
	public String getPartialEndAllowed(){
		// These getters return "yes"/"no", the same form that setDefaultButton reads back.
		return chkPartialEndAllowed.getSelection() ?  "yes" : "no";  //$NON-NLS-1$//$NON-NLS-2$
	}

	// Get sharing activities allowed
	/**
	 * @return String
	 */
	public String getSharingActivitiesAllowed(){
		return chkSharingActivitiesAllowed.getSelection() ?  "yes" : "no";  //$NON-NLS-1$//$NON-NLS-2$
	}
	
	// Get integration with PMC
	/**
	 * @return String
	 */
	public String getIntegrationWithPMC(){
		return chkIntegrationWithPMC.getSelection() ?  "yes" : "no";  //$NON-NLS-1$//$NON-NLS-2$
	}

	// Sets the default values from the details obtained from the soft project server

	private void setDefaultValues() {

		ListSoftwareProject listProject = new ListSoftwareProject();
		
		// Select the required elements from the project
		listProject.addSelection("projectName");
		listProject.addSelection("projectDescription");
		listProject.addSelection("projectRequirementID");
		listProject.addSelection("applicationServer");
		listProject.addSelection("developmentRepositoryAddress");
		listProject.addSelection("developmentEnvironment");
		listProject.addSelection("runtimeRepositoryAddress");
		listProject.addSelection("projectDocumentation");
		listProject.addSelection("projectStatus");
		listProject.addSelection("projectVersionID");
		listProject.addSelection("taskName");
		listProject.addSelection("taskStatus");
		listProject.addSelection("isPartialEndAllowed");
		listProject.addSelection("isSharingActivitiesAllowed");
		listProject.addSelection("integrationWithPMC");
		
		// add filter
		BdeFilter filter = listProject.getBdeFilter();
		// Only the project this dialog was opened for is requested.
		BdeFilter.Expression fe = filter.createComparisonEqual("projectName",  projectName);
		listProject.addFilter(fe);
		
		// execute
		ResponseMessage	rspMessage = listProject.execute();

		// On a fault every field keeps its layout default and no validation runs.
		if ( rspMessage.hasFault() ){
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.ui",
					IStatus.ERROR, //code
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Project Property Dialog", "Failed to retrieve the Project properties from the Project Server.\nRefer to the Eclipse log file for more information.", status);
			return;
		}

		// Is a XML document
		final Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();
		
		setDefaultText(projDesc, docSelectedProject, "projectDescription");
		setDefaultText(reqID, docSelectedProject, "projectRequirementID");
		setDefaultText(cmbDevEnv, docSelectedProject, "developmentEnvironment");

		// This must run after the environment is set and before the application default, so the
		// application combo already holds the list for that environment. If the list loaded, the
		// stored application is picked from it and the combo stays editable; if not, the combo is
		// empty, the stored value becomes its only item and the combo is disabled.
		setApplicationValues(cmbDevEnv.getText());
		setDefaultText(swApplication, docSelectedProject, "applicationServer");
		// The repository addresses are derived from the project name, not read from the server;
		// for example "PRJ01 " gives "PRJ01_dev" and "PRJ01_rt".
		dvAddress = projectName.trim()+"_dev"; //$NON-NLS-1$
		rtAddress = projectName.trim()+"_rt"; //$NON-NLS-1$
		setDefaultText(fullText, docSelectedProject, "projectDocumentation");
		setDefaultText(prjStatus, docSelectedProject, "projectStatus");

		setProjectVersionID(docSelectedProject, "projectVersionID");

		setDefaultButton(chkPartialEndAllowed, docSelectedProject, "isPartialEndAllowed");
		setDefaultButton(chkSharingActivitiesAllowed, docSelectedProject, "isSharingActivitiesAllowed");
		setDefaultButton(chkIntegrationWithPMC, docSelectedProject, "integrationWithPMC");
		// Without a loaded application list the lock check is skipped, so the combo keeps the
		// state setDefaultText gave it.
		if (applConnectionValid){
			setEnableApplication(docSelectedProject);
		}
		setEnableDevEnv(docSelectedProject);

		// If not OK check error page is complete
		removeErrorMessage();
		// The checks short-circuit, and each one clears the label before it runs, so the message
		// shown is from the first failing check. When the connection check fails first, the
		// message is the one set in setApplicationValues.
		if (!applConnectionValid  ||  !isProjectDescValid()  ||  !isApplicationValid()  ||  !isDevEnvValid()  ||  !isReqIDValid()) {
			setErrorMessage(projectValid.getErrorMessage());
			setPageComplete(false);
		}

		return;
	}

	// Set the default text for a text object
	private void setDefaultText(Text txtObject, Document selProject, String field){

		Node	node = null;
		
		// Only the first element with this tag anywhere in the response is used; an empty element
		// gives no child and clears the field.
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();
		
		if ( node == null){
			txtObject.setText("");
		} else {
			txtObject.setText(node.getNodeValue());
		}
	}
	// Set the default value for a check box
	private void setDefaultButton(Button btnObject, Document selProject, String field){
		
		Node	node = null;
		boolean	enabled = false;
		
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();
		
		if ( node == null){
			btnObject.setSelection(false);
		} else {
			// Only "yes", in any case, selects the box; any other value or an empty element clears
			// it.
			enabled = node.getNodeValue().equalsIgnoreCase("yes");
			btnObject.setSelection(enabled);
		}
	}
	
	// Enable the Software Application

	private void setEnableApplication(Document selectedProject){
	
	    Node	node = null;
	    NodeList nlTask = null;
	    Element taskElement = null;
	
	    boolean	enabled = true;
	
	    // An empty application is never locked. Otherwise the combo is disabled as soon as any
	    // Task has taskStatus "opened" (trimmed, any case), and the loop stops at that task.
	    if (!swApplication.getText().equals("") ){
		   nlTask = selectedProject.getElementsByTagName("Task");
		
		  for (int i = 0; i < nlTask.getLength() && enabled; i++){
			
			 taskElement = (Element)nlTask.item(i);

			 // Test if the task is open then no action can be taken.

			 node = taskElement.getElementsByTagName("taskStatus").item(0).getFirstChild();

			 if ( node != null && node.getNodeValue().trim().equalsIgnoreCase("opened")){
				enabled = false;
			 }
			 node = taskElement.getElementsByTagName("taskName").item(0).getFirstChild();

			  }
		   }
	
		swApplication.setEnabled(enabled);
	}
	
	private void setApplicationValues(String aDevEnv){
		// A blank environment skips the lookup, and applConnectionValid keeps its previous value,
		// which is false at the start.
		if (aDevEnv == null || aDevEnv.trim().equals("")) {  //$NON-NLS-1$
			return;
		}
		
		swApplication.removeAll();
		ResponseMessage rspMessage = getSoftwareApplicationList(aDevEnv);
		
		// The message is stored in the validator so that setDefaultValues can show it through
		// projectValid.getErrorMessage().
		if (rspMessage == null || rspMessage.hasFault()){
			applConnectionValid = false;
			projectValid.setErrorMessage("Connection Configuration is missing or incomplete.");

			return;
		}

		applConnectionValid = true;
		
		// Is a XML document
		final Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();

		// The first "name" of each Application is added to the combo, cleared above; one without
		// a name text is skipped.
		NodeList swAppNodeList = docProjects.getElementsByTagName("Application"); //$NON-NLS-1$

		for (int i=0; i < swAppNodeList.getLength(); i++) {

			Element devElement = (Element) swAppNodeList.item(i);
			Node node = devElement.getElementsByTagName("name").item(0); //$NON-NLS-1$
			node = node == null ? null : node.getFirstChild();
			if (node != null)
				swApplication.add(node.getNodeValue());
		}
	}

	private ResponseMessage getSoftwareApplicationList(String aDevEnv) {
		ResponseMessage rspMessage = null;
		// A repeated request for the same environment after a failed attempt returns null at once,
		// so editing the combo does not retry the connection or show the error dialog again.
		if (!applConnectionValid && applConnectionAsked.toString().equals(aDevEnv)) {
			return null;
		}
		applConnectionAsked=aDevEnv;
		// The admin connection is created if it is missing, and the result decides whether the
		// application list is requested at all.
		applConnectionValid = ActivityUtil.createAdminConnectionIfMissing(aDevEnv.trim());
		if (applConnectionValid){
			// Create the LN Web Service document
			ListSoftwareApplication list = new ListSoftwareApplication();		
			list.addSelection("name"); //$NON-NLS-1$
			list.startDynamicConnection(aDevEnv + "_admin");  //$NON-NLS-1$
			rspMessage = list.execute();
		}
		// The dialog shows both when no request was made and when the request failed; status stays
		// null when there is no response to log.
		if (rspMessage == null || rspMessage.hasFault()) {
			IStatus status = null;
			if ( rspMessage != null) {
					status = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.ui",
							IStatus.ERROR, //code
							rspMessage.getFaultStatus().getMessage(), //message
							rspMessage.getFaultStatus().getException());  //exception  
					LNStudioCommonUIPlugin.log(status);
			}
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Missing connection", "Administrator connection point not defined for Development Environment "+ aDevEnv + ".", status);
		}
		return rspMessage;
	}
	
	private void openConnectionWizard(ConnectionPreferenceManager cpm, String connecionPointID) {
		ConfigureConnectionWizard cpw = new ConfigureConnectionWizard( cpm, cpm.getConnectionPointProperties(connecionPointID));
		cpw.init( PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), cpw);
		dialog.open();
	}
	
	// Enable the Development Environment
	
	private void setEnableDevEnv(Document selectedProject){
		NodeList nlTask;
		Node	node = null;
		Element taskElement = null;
		
		boolean enabled = true;
		
		// Same rule as for the application: the environment is locked while any task of the
		// project is opened.
		if (!cmbDevEnv.getText().equalsIgnoreCase("") ){

			nlTask = selectedProject.getElementsByTagName("Task");

			for (int i = 0; i < nlTask.getLength() && enabled; i++){
				
				taskElement = (Element)nlTask.item(i);
				
				// Test if the task is open then no action can be taken.
				
				node = taskElement.getElementsByTagName("taskStatus")
				.item(0).getFirstChild();
				
				if ( node != null && node.getNodeValue().trim().equalsIgnoreCase("opened")){
					enabled = false;
				}
				node = taskElement.getElementsByTagName("taskName").item(0).getFirstChild();	
				
			}
		}

		cmbDevEnv.setEnabled(enabled);

	}

	
	private void setProjectVersionID(Document selProject, String field) {

		Node	node = null;
		
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();
		
		// An empty version element gives "", never null.
		if ( node == null){
			m_projectVersionID = "";
		} else {
			m_projectVersionID = node.getNodeValue();
		}
		
	}

	
	// Set the default text for a combo object
	private void setDefaultText(Combo cmbObject, Document selProject, String field){

		Node	node = null;
		
		node = selProject.getElementsByTagName(field).item(0).getFirstChild();
		
		// The status is shown as the display string from SoftwareProjectTypes, not as the raw
		// stored value.
		if ( node != null && field.equals("projectStatus")){
			SoftwareProjectTypes projectTypes = new SoftwareProjectTypes();
			cmbObject.setText(projectTypes.getStatusString(node.getNodeValue()));
		} else if ( node == null){
			cmbObject.setText("");
		} else {
			// A combo with no items gets the stored value as its single item and is disabled, so
			// no other value can be chosen.
			if ( cmbObject.getItemCount() == 0 ){
				cmbObject.add(node.getNodeValue());
				cmbObject.setEnabled(false);
			}
			cmbObject.setText(node.getNodeValue());
		}
	}
	
	/**
	 * On OK, writes the changed project properties to the Project Server;
	 * the dialog stays open when the change fails.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		if (buttonId == IDialogConstants.OK_ID) {
			
			MaintainSoftwareProject changeProject = new MaintainSoftwareProject("ChangeSoftwareProject.xml");
			
			changeProject.setProjectActionType("change");
			changeProject.setProjectName(this.projectName);
			
			// Remove the relation to a changed parent project
			
			if ( parentProjectName != null  && !parentProjectName.equalsIgnoreCase("")
					&& !parentProjectName.equalsIgnoreCase(this.getParentProject())) {
				// The old parent relation is deleted only when a parent was given and the combo
				// now names a different one; otherwise empty relation values are sent.
				changeProject.setProjectRelation(parentProjectName, "delete");
			} else {
				changeProject.setProjectRelation("","");
			}
			
			// The model is filled before the server call, so it holds the entered values even when
			// the change fails.
			setProjectModelProperties();
			
			changeProject.setApplicationServer(this.getApplicationServer());
			changeProject.setDevelopmentRepositoryAddress(this.getDevelopmentRepositoryAddress());
			changeProject.setDevelopmentEnvironment(this.getDevelopmentEnvironment());
			changeProject.setProjectDescription(this.getProjectDescription());
			changeProject.setProjectDocumentation(this.getProjectDocumentation());
			changeProject.setProjectRequirementID(this.getProjectRequirementID());
			changeProject.setProjectStatus(this.getProjectStatus());
			// The version ID loaded with the defaults is sent back unchanged.
			changeProject.setProjectVersionID(m_projectVersionID);
			changeProject.setRuntimeRepositoryAddress(this.getRuntimeRepositoryAddress());
			changeProject.setIsPartialEndAllowed(this.getPartialEndAllowed());
			changeProject.setIsSharingActivitiesAllowed(this.getSharingActivitiesAllowed());
			changeProject.setIntegrationWithPMC(this.getIntegrationWithPMC());
			
			ResponseMessage	rspMessage = changeProject.execute("Change");
			
			// A fault sets m_erroneous through logAndViewErrorMessage, which keeps the dialog
			// open; success clears it and lets the dialog close.
			if ( rspMessage.hasFault() ){
				logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			} else {
				m_erroneous=false;
				updateProjectServerView();
			}
			if (!m_erroneous) {
				super.buttonPressed(buttonId);
			}
		}
		else {
			super.buttonPressed(buttonId);
		}
	}

	private void logAndViewErrorMessage(String aMessage, Throwable anException){
		IStatus status = new Status(IStatus.ERROR,
				"com.branerix.ln.studio.common.ui",
				IStatus.ERROR, //code
				aMessage, anException);
		LNStudioCommonUIPlugin.log(status);
		// The flag is set before the question, so the dialog stays open whatever the answer.
		m_erroneous = true;
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow window = wb.getActiveWorkbenchWindow(); 
		// Answering yes reloads every field from the server and overwrites the user's edits.
		if (MessageDialog.openQuestion(window.getShell(), "Unable to write Activity.", "" + aMessage+"." + "\n Do you want to refresh data with backend ?")) {	 //$NON-NLS-1$ //$NON-NLS-2$
			setDefaultValues();
		}
	}

	private void addNewProjectRelationship() {

		// Create a relationship between the project and a parent 

		MaintainSoftwareProject newRelation = new MaintainSoftwareProject("CreateProjectRelation.xml");
		
		newRelation.setProjectActionType("unchanged");
		newRelation.setProjectName(this.projectName);		
		newRelation.setProjectRelationActionType("create");
		newRelation.setParentProject(this.getParentProject());

		ResponseMessage rspMessage = newRelation.execute("Change");		
		// Test if an error occurred
		
		if ( rspMessage.hasFault() ){
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.ui",
					IStatus.ERROR, //code
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Project Property Dialog", "Failed to create a Project relationship on the Project Server\nRefer to the Eclipse log file for more information.", status);
		}
	}
	
    /**
     * Shows the error icon and the error message text.
     * 
     * @param aMessage message to be displayed
     */
    private void setErrorMessage(final String aMessage) {        
        imageLabel.setImage(LNStudioCommonUIPlugin.getImage(LNStudioCommonUIPlugin.getImageDescriptor("error.gif")));
        messageLabel.setText(aMessage);
    }
	
    /**
     * Remove the error message.
     */
    private void removeErrorMessage() {
        imageLabel.setImage(null);
        messageLabel.setText("");
    }
    /**
     * Set the OK button to be enabled or disabled.
     * @param enabled
     */
    private void setPageComplete(final boolean enabled){
        // While createDialogArea runs, the button bar does not exist yet, so the OK state set
        // during the first load is kept and applied when the OK button is created.
        m_pageComplete = enabled;
        try {
        	getOkButtonId().setEnabled(enabled);       
		} catch (Exception e) {
			// The OK button may not exist yet; ignore.
		}        
    }

    
    /**
     * Look up the project server view after edits to projects
     */
    private void updateProjectServerView(){
    	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.branerix.ln.studio.common.ui.ps.views.ProjectServerView");
    }
    
    /**
     * Return the Ok button.
     * @return the ok button.
     */
    private Button getOkButtonId(){
        // Returns null until the button bar has been created.
        return super.getButton(IDialogConstants.OK_ID);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        getOkButtonId().setEnabled(m_pageComplete);
    }

    /**
     * Copies the dialog values into the Project Model.
     */
    private void setProjectModelProperties(){
    	prjModel.setApplicationServer(this.getApplicationServer());
    	prjModel.setDevelopmentRepositoryAddress(this.getDevelopmentRepositoryAddress());
    	prjModel.setProjectDescription(this.getProjectDescription());
    	prjModel.setProjectDocumentation(this.getProjectDocumentation());
    	prjModel.setProjectRequirementID(this.getProjectRequirementID());
    	prjModel.setProjectStatus(this.getProjectStatus());
    	prjModel.setProjectVersionID(this.m_projectVersionID);
    	prjModel.setRuntimeRepositoryAddress(this.getRuntimeRepositoryAddress());
    }
    
    public ProjectModel getProjectModel(){
    	return this.prjModel;
    }
    public void setProjectModel(ProjectModel prjModel){
    	this.prjModel = prjModel;
    }
}
