/*
 * Lists the current user's active delivery activities from the server in a combo box, and fills
 * read-only fields from the project the user picks. createControl builds the project, repository
 * and documentation groups, and the project group runs the server query that fills the combo. Each
 * text change calls validatePage. It finds the matching SoftwareProject element, copies its values
 * into the disabled widgets and cached fields, makes sure the needed connections exist, and then
 * pushes the page values into the DeliveryActivityOpenWizard. The public getters let the wizard
 * read back what was copied in. The devProjects list is filled during control creation and read on
 * every validation, so validation depends on that query having run.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents a page submitting the information to open an activity.
 * 
 * 
 */
public class ActivityOpenProjectPage extends WizardPage implements Listener {
    private Combo projectName;
    private Text projDesc;
    private Text userName;
    private Text reqID;
    private String projectVersionID;
    private Label lblApplication;
    private Label lblDevEnv;
    private Button chkPartialEndAllowed;
    private Button chkSharingActivitiesAllowed;
    private Button chkintegrationWithPMC;

    private Text fullText;
    private Composite composite;
    private Group projGroup;
    private Group reposGroup;
    private String application;
    private String rtAddress;
    private String dvAddress;
    /**
     * SoftwareProject elements from the last server response, kept so that a selected name can be
     * matched back to its element.
     */
    NodeList devProjects;

    private ProjectLayout projLayout = new ProjectLayout();

    /**
     * Set true by the first focus-loss check, so that check runs once per page instance.
     */
    private boolean m_projectRead = false;
    /**
     * The result of the last blank-name check, read by updatePageComplete.
     */
    private boolean m_projectValid = false;

    protected ActivityOpenProjectPage() {
        super("selectProject");
        setTitle("Select Project");
        setDescription("Open a Delivery Activity (create project) in your local workspace.");
    }

    @Override
    public void handleEvent(Event event) {
        setPageComplete(validatePage());
    }

    /**
     * Sub-groups are added in a fixed order: the project group first, which also loads the project
     * list, then repository, then documentation.
     */
    public void createControl(Composite parent) {
        composite = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        addProjectGroup();
        addRepositoryGroup();
        addDocumentationGroup();

        setControl(composite);
        // The help context is registered only when a parent exists.
        if (parent != null) {
            IWorkbench wb = PlatformUI.getWorkbench();

            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent,
                    "com.branerix.ln.studio.common.core.ActivityOpenProjectPage");
        }
    }

    /**
     * Every control except the project combo is disabled, because these controls only show values
     * copied from the selected project.
     */
    private void addProjectGroup() {
        projGroup = projLayout.getProjectGroup(composite);
        addUserName();

        addProjectName();
        addProjectDescription();
        addRequirementID();
        addPartialAllowed();
        addSharingAllowed();
        addIntegrationWithPMC();
    }

    private void addProjectDescription() {
        projDesc = projLayout.getProjectDescription(projGroup);
        projDesc.setEnabled(false);
    }

    private void addRequirementID() {
        reqID = projLayout.getRequirementID(projGroup);
        reqID.setEnabled(false);
    }

    private void addPartialAllowed() {
        chkPartialEndAllowed = projLayout.getPartialEndAllowed(projGroup);
        chkPartialEndAllowed.setEnabled(false);
    }

    private void addSharingAllowed() {
        chkSharingActivitiesAllowed = projLayout.getSharingAllowed(projGroup);
        chkSharingActivitiesAllowed.setEnabled(false);
    }

    private void addIntegrationWithPMC() {
        chkintegrationWithPMC = projLayout.getIntegrationWithPMC(projGroup);
        chkintegrationWithPMC.setEnabled(false);
    }

    private void addRepositoryGroup() {
        reposGroup = projLayout.getRepositoryGroup(composite);

        addDevelopmentEnvironment();
        addApplicationServer();
    }

    private void addDevelopmentEnvironment() {
        lblDevEnv = projLayout.getDevelopmentEnvironmentAsLabel(reposGroup);
        lblDevEnv.setEnabled(false);
    }

    private void addApplicationServer() {
        lblApplication = projLayout.getSoftwareApplicationAsLabel(reposGroup);
        lblApplication.setEnabled(false);
    }

    private void addDocumentationGroup() {
        Group docGroup = projLayout.getDocumentationGroup(composite);
        fullText = projLayout.getDocumentation(docGroup);
        fullText.setEnabled(false);
    }

    /**
     * Each step returns false on failure, in this order: empty text, no matching project or no
     * admin connection, then no connection for the trimmed name. Fields filled by an earlier step
     * stay filled when a later step fails.
     */
    private boolean validatePage() {

        String selectedProject = projectName.getText();
        if (selectedProject.equals("")) {
            return false;
        }
        if (!setReadOnlyFieldsForProject(selectedProject)) {
            return false;
        }
        if (!ActivityUtil
                .createConnectionIfMissing(projectName.getText().trim())) {
            return false;
        }
        setTaskOpenPageTaskProperties();
        return true;

    }
    
    
    /**
     * The wizard must be a DeliveryActivityOpenWizard or the cast fails. This runs only after the
     * fields have been filled, so the wizard reads the current values.
     */
    private void setTaskOpenPageTaskProperties(){
    	((DeliveryActivityOpenWizard) getWizard()).setTaskPageProperties();
    }
    
    
    
    private void addUserName() {
        userName = projLayout.getUserName(projGroup);
        userName.setEnabled(false);
    }

    private void addProjectName() {

        projectName = projLayout.getProjectNameAsCombo(projGroup);
        projectName.addFocusListener(getFocusListener());
        // Validation runs on every text change, typing included, so each change may attempt server
        // connections.
        projectName.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                setPageComplete(validatePage());
            }
        });
        // The query starts with every project attribute and is then narrowed by the filter built
        // below.
        ListSoftwareProject list = new ListSoftwareProject();
        // get all projects and filter out not available
        list.addSelection("Project.*");

        // filter for active tasks
        // get all the tasks with the task status created and opened

        BdeFilter.Expression activeTasksFilter = null;
        BdeFilter.Expression tasksFilter = null;
        BdeFilter.Expression userFilter = null;
        BdeFilter.Expression resultFilter = null;

        BdeFilter filter = list.getBdeFilter();

        // Filters are combined as (taskStatus created OR opened) AND typeOfTask delivery AND
        // assigneeName equals the current user.
        BdeFilter.Expression taskStatusCreateFilter = filter
                .createComparisonEqual("taskStatus", "created");
        BdeFilter.Expression taskStatusAssignFilter = filter
                .createComparisonEqual("taskStatus", "opened");

        activeTasksFilter = filter.createLogicalOr(taskStatusCreateFilter,
                taskStatusAssignFilter);

        // Get the list of delivery activities, assigned to me and its in
        // active state

        // Filter out only delivery activities
        BdeFilter.Expression deliveryActivityFilter = filter
                .createComparisonEqual("typeOfTask", "delivery");
        tasksFilter = filter.createLogicalAnd(activeTasksFilter,
                deliveryActivityFilter);

        userFilter = filter.createComparisonEqual("assigneeName",
                ProjectServer.getCurrentUser());
        resultFilter = filter.createLogicalAnd(tasksFilter, userFilter);
        // The combined filter is added to the query only when it is non-null.
        if (resultFilter != null) {
            list.addFilter(resultFilter);
        }

        ResponseMessage rspMessage = list.execute();
        // A fault is logged with code 4 and shown in an error dialog. After that the method still
        // goes on to read the response data area.
        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.common.ui", 4, rspMessage
                            .getFaultStatus().getMessage(), rspMessage
                            .getFaultStatus().getException());
            LNStudioCommonUIPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog(
                    "Error in Open Activity Wizard",
                    "Failed to connect with Server.", status);
        }

        Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();

        // Names are added to the combo in document order, taking the text of each element's first
        // projectName child. Repeated names appear more than once in the list.
        devProjects = docProjects.getElementsByTagName("SoftwareProject");
        for (int i = 0; i < devProjects.getLength(); i++) {
            Element devElement = (Element) devProjects.item(i);
            Node node = devElement.getElementsByTagName("projectName").item(0)
                    .getFirstChild();
            projectName.add(node.getNodeValue());
        }
    }

    private FocusListener getFocusListener() {
        FocusListener fc = new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            // Focus loss runs the blank-name check only until m_projectRead is set, after which it
            // does nothing.
            public void focusLost(FocusEvent e) {
                if (!m_projectRead) {
                    updatePageForProjectName();
                }
            }
        };
        return fc;
    }

    /**
     * Picks the SoftwareProject whose projectName equals the selected text exactly, including case
     * and whitespace. It copies that project's fields into the read-only controls, then prepares
     * connections and cached values. It returns false when no listed project has that name or
     * when the admin connection for the development environment cannot be made.
     */
    private boolean setReadOnlyFieldsForProject(String selectedProject) {
        Element devElement = null;
        // The loop stops at the first match. With two projects named "P1", the earlier element in
        // the response wins. The match is exact, so " P1" does not match "P1".
        for (int i = 0; i < devProjects.getLength() && devElement == null; i++) {
            Element candidate = (Element) devProjects.item(i);
            Node node = candidate.getElementsByTagName("projectName").item(0)
                    .getFirstChild();
            if (node.getNodeValue().equals(selectedProject)) {
                devElement = candidate;
            }
        }
        if (devElement == null) {
            return false;
        }

        // Each field gets the text of its element's first child, or an empty string when the
        // element has no children.
        setReadOnlyObjectText(projDesc, devElement, "projectDescription");

        setReadOnlyObjectText(reqID, devElement, "projectRequirementID");

        setReadOnlyObjectText(lblApplication, devElement, "applicationServer");

        setReadOnlyObjectText(lblDevEnv, devElement,
                "developmentEnvironment");

        setReadOnlyObjectText(fullText, devElement, "projectDocumentation");

        // This uses the development environment label filled just above, so the order of these
        // steps matters.
        if (!ActivityUtil.createAdminConnectionIfMissing(lblDevEnv.getText()
                .trim())) {
            return false;
        }
        // The cached values are updated only after the admin connection succeeds.
        setApplication(lblApplication.getText());
        setBaseVRC(lblApplication.getText(), lblDevEnv.getText());
        projectVersionID = getProperty(devElement, "projectVersionID");
        dvAddress = getProperty(devElement, "developmentRepositoryAddress");
        rtAddress = getProperty(devElement, "runtimeRepositoryAddress");

        // Any value other than "yes", in any letter case, leaves the box unchecked, and that
        // includes an empty value.
        setReadOnlyCheckBox(chkPartialEndAllowed, devElement,
                "isPartialEndAllowed");
        setReadOnlyCheckBox(chkSharingActivitiesAllowed, devElement,
                "isSharingActivitiesAllowed");
        setReadOnlyCheckBox(chkintegrationWithPMC, devElement,
                "integrationWithPMC");
        
        return true;

    }

    /**
     * Builds a SoftwareApplication and calls show with the application and development
     * environment. Nothing from it is kept here.
     */
    private void setBaseVRC(String anApplication, String aDevEnv) {

        SoftwareApplication swApp = new SoftwareApplication();
        swApp.show(anApplication, aDevEnv);

    }

    /**
     * getElementsByTagName searches all descendants, so the first element with that tag name
     * anywhere under the project is used. The method returns an empty string when that element has
     * no child node.
     */
    private String getProperty(Element devElement, String field) {
        Node node = null;
        node = devElement.getElementsByTagName(field).item(0).getFirstChild();
        if (node == null) {
            return "";
        } else {
            return node.getNodeValue();
        }

    }

    private void setReadOnlyCheckBox(Button btnObject, Element devElement,
            String field) {

        if (getProperty(devElement, field).equalsIgnoreCase("yes")) {
            btnObject.setSelection(true);
        } else {
            btnObject.setSelection(false);
        }
    }

    /**
     * Label version of the Text overload below, with the same empty-string rule when the element
     * has no child.
     */
    private void setReadOnlyObjectText(Label txtObject, Element devElement,
            String field) {
        Node node = null;
        node = devElement.getElementsByTagName(field).item(0).getFirstChild();
        if (node == null) {
            txtObject.setText("");
        } else {
            txtObject.setText(node.getNodeValue());
        }
    }

    private void setReadOnlyObjectText(Text txtObject, Element devElement,
            String field) {
        Node node = null;
        node = devElement.getElementsByTagName(field).item(0).getFirstChild();
        if (node == null) {
            txtObject.setText("");
        } else {
            txtObject.setText(node.getNodeValue());
        }
    }

    /**
     * Checks the entered project name and updates the page completion state.
     */
    private void updatePageForProjectName() {
        if (!isProjectNameValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }

    }

    /**
     * A name that is empty after trimming is invalid, so "   " fails. The read flag is set and the
     * error message is cleared whatever the result.
     */
    private boolean isProjectNameValid() {
        m_projectValid = true;

        if (projectName.getText().trim().equalsIgnoreCase("")) {
            m_projectValid = false;
        }

        m_projectRead = true;
        setErrorMessage(null);
        return m_projectValid;
    }

    /**
     * Update page complete.
     */
    private void updatePageComplete() {
        // Completion needs m_projectValid, as set by isProjectNameValid, and the last result of
        // validatePage, which the modify listener stored with setPageComplete.
        boolean pgComplete = true;
        if (!m_projectValid || !isPageComplete()) {
            pgComplete = false;
        }
        // The error message is cleared only when the page becomes complete.
        if (pgComplete) {
            setErrorMessage(null);
            setPageComplete(true);
        } else {
            setPageComplete(false);
        }
    }

    /**
     * @return The LN application as defined in the project.
     */
    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * @return The version as defined in the project.
     */
    public String getProjectVersionID() {
        return projectVersionID;
    }

    public void setProjectVersionID(String a_projectVersionID) {
        this.projectVersionID = a_projectVersionID;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        // Returns the combo text untrimmed, exactly as entered or selected.
        return projectName.getText();
    }

    public String getProjectDescription() {
        return projDesc.getText();
    }

    public String getProjectRequirementID() {
        return reqID.getText();
    }

    public String getSoftwareApplication() {
        return lblApplication.getText();
    }

    /**
     * Returns "yes" or "no", the same values that setReadOnlyCheckBox reads, ignoring letter case.
     */
    public String getPartialEndAllowed() {

        if (chkPartialEndAllowed.getSelection()) {
            return "yes";
        } else {
            return "no";
        }

    }

    public String getSharingActivitiesAllowed() {

        if (chkSharingActivitiesAllowed.getSelection()) {
            return "yes";
        } else {
            return "no";
        }

    }

    public String getIntegrationWithPMC() {

        if (chkintegrationWithPMC.getSelection()) {
            return "yes";
        } else {
            return "no";
        }

    }

    public String getDevelopmentEnvironment() {
        return lblDevEnv.getText();
    }

    /**
     * This is null until a project has been matched and its admin connection made. After that it
     * is an empty string when the element has no text.
     */
    public String getRuntimeRepositoryAddress() {
        return rtAddress;
    }

    public String getDevelopmentRepositoryAddress() {
        return dvAddress;
    }

}
