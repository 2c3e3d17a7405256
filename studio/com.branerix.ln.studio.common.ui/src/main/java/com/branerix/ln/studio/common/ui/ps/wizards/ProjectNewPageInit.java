/*
 * Builds the single form page of the new-project wizard and decides when that page may finish.
 * ProjectLayout creates the project, repository and documentation groups, and each editable
 * control gets a modify listener. That listener runs one field check and then updatePageComplete,
 * which reruns every check in a fixed order and sets the complete flag. Whether the name is
 * already taken is checked on the Project Server only when the name field loses focus;
 * m_projectRead and m_projectValid record whether that lookup ran and passed. Choosing a
 * development environment queries that environment's server and refills the application combo.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.internal.ProjectLayout;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <class>ProjectNewPageInit </class> defines the interface to initialize the new project page controls. The
 * <code>ProjectNewPageInit</code> gets the variables that are filled in the new project page. It validates fields
 * and controls the input.
 */
public class ProjectNewPageInit extends WizardPage {
    private Text projName;
    private Text projDesc;
    private Text reqID;

    /**
     * Repository addresses derived from the trimmed project name on every name edit; both stay
     * empty strings until the name is first modified.
     */
    private String dvAddress = "";
    private String rtAddress = "";

    private Combo parentProject;
    private Combo swApplication;
    private Combo cmbDevEnv;

    private Button chkPartialEndAllowed;
    private Button chkSharingActivitiesAllowed;
    private Button chkIntegrationWithPMC;

    private Text fullText;

    /*
     * Objects used to keep the reference used in createControl Method
     */
    private Composite composite;

    /*
     * Shared group layouts
     */
    private Group projGroup;
    private Group reposGroup;

    /*
     * Layout handling and project validation
     */
    private ProjectLayout projLayout = new ProjectLayout();
    private ProjectValidate projectValid = new ProjectValidate();

    /*
     * Control the actions flow.
     */
    private boolean m_projectRead = false;
    /**
     * True once a server lookup for the name ran without failing, or the name was blank;
     * updatePageComplete refuses completion while it is false, so the page cannot finish before
     * the name field has lost focus at least once. m_projectRead beside it records that the
     * current name was already looked up, so a later focus loss does not query again.
     */
    private boolean m_projectValid = false;

    /**
     * Set by the first description edit; until then isProjectDescValid returns false with no
     * message, so the page stays incomplete until something is typed into the description.
     */
    private boolean checkDesc;

    /*
     * Name of the parent project, set by the wizard.
     */
    private String parentProjectName;

    /**
     * Constructs a <code>ProjectNewPageInit</code> object.
     * 
     * @param pageName pageName
     */
    protected ProjectNewPageInit(String pageName) {
        super(pageName);
    }

    /**
     * Method declared on IDialogPage.
     */
    public void createControl(Composite parent) {

        composite = new Composite(parent, SWT.NONE);

        // One column, so the project, repository and documentation groups stack top to bottom in
        // the order they are added below.
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 1;
        compositeLayout.makeColumnsEqualWidth = false;

        composite.setLayout(compositeLayout);

        addProjectGroup();
        addRepositoryGroup();
        addDocumentationGroup();

        if (this.parentProjectName != null && !this.parentProjectName.equalsIgnoreCase("")) {
            this.parentProject.setText(getParentProjectName());
        }

        // The page starts incomplete; only updatePageComplete sets it true, and only after every
        // field check passes.
        setPageComplete(false);
        setControl(composite);

        // Help
        if (parent != null) {
            // Registers the page's help context on the parent composite so workbench help shows
            // that topic; skipped when parent is null.
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.common.core.ProjectNewPageInit"); //$NON-NLS-1$
        }

    }

    /**
     * Add the group project
     */
    private void addProjectGroup() {

        /*
         *  Get Project group
         */
        projGroup = projLayout.getProjectGroup(composite);

        addProjectName();
        addProjectDescription();
        addRequirementID();
        addParentProject();
        addPartialAllowed();
        addSharingAllowed();
        addIntegrationWithPMC();

    }

    private void addParentProject() {

    }

    private void addProjectName() {

        /*
         * 1) Add Text Control
         * 2) Add Focus Listener
         * 3) Add Modify Listener
         */
        projName = projLayout.getProjectName(projGroup);

        /*
         * 2) FocusListener 
         */

        projName.addFocusListener(getFocusListener());
        /*
         * 3) Modify Listener
         */
        projName.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // The local legality check runs first, then the addresses are rebuilt, e.g. "
                // Sales " gives "Sales_dev" and "Sales_rt". Clearing m_projectRead makes the next
                // focus loss query the server again for the edited name.
                updatePageLegalProjectName();
                dvAddress = projName.getText().trim() + "_dev";
                rtAddress = projName.getText().trim() + "_rt";
                m_projectRead = false;
            }
        });
    }

    private FocusListener getFocusListener() {

        FocusListener fc = new FocusListener() {

            public void focusGained(FocusEvent e) {

            }

            // The server lookup runs on focus loss rather than on each keystroke, and only once
            // per edit, because isProjectNameValid sets m_projectRead; gaining focus does nothing.
            public void focusLost(FocusEvent e) {
                // Check the project name on the server only if it has not been read yet.
                if (!m_projectRead) {
                    updatePageForProjectName();
                }
            }
        };

        return fc;
    }

    private void addProjectDescription() {

        projDesc = projLayout.getProjectDescription(projGroup);

        projDesc.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                updatePageForDesc();
            }
        });

    }

    private void addRequirementID() {

        reqID = projLayout.getRequirementID(projGroup);

        reqID.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                updatePageCompleteReqID();
            }
        });
    }

    private void addPartialAllowed() {

        // The three check boxes have no listeners and never affect completion; their state is read
        // only through the yes/no getters.
        chkPartialEndAllowed = projLayout.getPartialEndAllowed(projGroup);

    }

    private void addSharingAllowed() {

        chkSharingActivitiesAllowed = projLayout.getSharingAllowed(projGroup);

    }

    private void addIntegrationWithPMC() {
        chkIntegrationWithPMC = projLayout.getIntegrationWithPMC(projGroup);
    }

    private void addRepositoryGroup() {
        reposGroup = projLayout.getRepositoryGroup(composite);

        // addDevelopmentEnvironment must run before addApplicationServer, which reads the
        // environment combo's current text to build the application combo.
        addDevelopmentEnvironment();
        addApplicationServer();
        addDevelopmentTimeAddress();
        addRunTimeRepositoryAddress();
    }

    private void addDevelopmentEnvironment() {
        cmbDevEnv = projLayout.getDevelopmentEnvironment(reposGroup);
        cmbDevEnv.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // The application list is reloaded for the newly chosen environment before the
                // page is re-validated against it.
                getApplicationValues(cmbDevEnv.getText());
                updatePageForDevEnv();
            }
        });

    }

    private void addApplicationServer() {
        swApplication = projLayout.getSoftwareApplication(reposGroup, cmbDevEnv.getText());
        swApplication.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                updatePageForApplication();
            }
        });
    }

    private void addDevelopmentTimeAddress() {

    }

    private void addRunTimeRepositoryAddress() {

    }

    private void addDocumentationGroup() {
        Group docGroup = projLayout.getDocumentationGroup(composite);

        //Full Text
        fullText = projLayout.getDocumentation(docGroup);

        fullText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Documentation has no check of its own; an edit only reruns the full completion
                // check.
                updatePageCompleteDocumentation();
            }
        });
    }

    /**
     * @return String value of Project Name
     */
    public String getProjectName() {
        return projName.getText();
    }

    /**
     * @return String value of Project Description
     */
    public String getProjectDescription() {
        return projDesc.getText();
    }

    /**
     * @return String value of Project RequirementID
     */
    public String getProjectRequirementID() {
        return reqID.getText();
    }

    /**
     * @return String value of Parent Project
     */
    public String getParentProject() {
        return parentProject.getText();
    }

    /**
     * @return String value of Development Environment
     */
    public String getDevelopmentEnvironment() {
        return cmbDevEnv.getText();
    }

    /**
     * @return String value of Application Server
     */
    public String getApplicationServer() {
        return swApplication.getText();
    }

    /**
     * @return String value of Development Repository Address
     */
    public String getDevelopmentRepositoryAddress() {
        // Returns "" until the project name has been edited, otherwise the trimmed name plus
        // "_dev".
        return dvAddress;
    }

    /**
     * @return String value of Runtime Repository Address
     */
    public String getRuntimeRepositoryAddress() {
        return rtAddress;
    }

    /**
     * @return String value of Partial End Allowed
     */
    public String getPartialEndAllowed() {
        // Check box state is returned as the string "yes" or "no".
        return chkPartialEndAllowed.getSelection() ? "yes" : "no";
    }

    public String getSharingActivitiesAllowed() {
        return chkSharingActivitiesAllowed.getSelection() ? "yes" : "no";
    }

    public String getIntegrationWithPMC() {
        return chkIntegrationWithPMC.getSelection() ? "yes" : "no";
    }

    /**
     * @return String value of Project Documentation
     */
    public String getProjectDocumentation() {
        return fullText.getText();
    }

    private void updatePageLegalProjectName() {

        // Only the local name rules are checked here. A legal name still goes through
        // updatePageComplete, which also needs m_projectValid from an earlier server lookup.
        if (!isProjectNameLegal()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageForProjectName() {

        if (!isProjectNameValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageForDesc() {
        // Marks the description as touched before validating, so from now on isProjectDescValid
        // actually tests the text.
        checkDesc = true;
        if (!isProjectDescValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageForDevEnv() {

        if (!isDevEnvValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageForApplication() {

        if (!isApplicationValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageCompleteReqID() {

        if (!isReqIDValid()) {
            setPageComplete(false);
        } else {
            updatePageComplete();
        }
    }

    private void updatePageCompleteDocumentation() {
        updatePageComplete();
    }

    private boolean isProjectNameValid() {

        // m_projectValid is raised up front and only projectValid lowers it. A blank name returns
        // true with no lookup and leaves m_projectRead false, but updatePageComplete still rejects
        // the blank name.
        m_projectValid = true;
        if (projName.getText().trim().equalsIgnoreCase("")) {
            return true;
        }
        // Marked as read before the lookup. A server fault in projectValid therefore leaves it
        // set, and the name is not queried again until it is edited; only a connection failure
        // clears it.
        m_projectRead = true;
        setErrorMessage(null);

        return projectValid();
    }

    private void getApplicationValues(String aDevEnv) {
        Element devElement = null;

        // The combo is emptied first, so an empty environment, a fault or a missing data document
        // leaves no applications to choose from.
        swApplication.removeAll();
        if (aDevEnv.equals("")) {
            return;
        } else {
            ResponseMessage rspMessage = getSoftwareApplicationList(aDevEnv);
            if (rspMessage.hasFault()) {
                return;
            }

            Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
            if (docProjects == null) {
                return;
            }
            NodeList swAppNodeList = docProjects.getElementsByTagName("Application");

            // Each Application element adds the text of its first "name" child to the application
            // combo; one without a name text is skipped.
            for (int i = 0; i < swAppNodeList.getLength(); i++) {
                devElement = (Element) swAppNodeList.item(i);

                Node node = devElement.getElementsByTagName("name").item(0);
                // Covers an Application element with no name child, and a name element with no
                // text node; both yield null and are skipped.
                node = node == null ? null : node.getFirstChild();

                if (node != null)
                    swApplication.add(node.getNodeValue());

            }

        }

    }

    private ResponseMessage getSoftwareApplicationList(String aDevEnv) {

        ResponseMessage rspMessage = null;
        ListSoftwareApplication list = new ListSoftwareApplication();
        list.addSelection("name");
        // The connection point is the environment name plus "_admin", e.g. "dev1" becomes
        // "dev1_admin".
        list.startDynamicConnection(aDevEnv + "_admin");
        rspMessage = list.execute();

        // A fault is logged and shown in a dialog here; getApplicationValues then simply returns,
        // leaving the combo empty.
        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            LNStudioCommonUIPlugin.log(status);

            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Project Layout",
                    "Failed to connect with Server.",
                    status);
        }
        return rspMessage;
    }

    /**
     * Checks that no project with the entered name exists on the Project Server.
     * 
     * @return boolean valid or invalid
     */
    private boolean projectValid() {

        ListSoftwareProject listProject = new ListSoftwareProject();
        // On a connection failure both flags are reset, so the next focus loss retries the lookup
        // and the page stays incomplete meanwhile.
        if (!listProject.connectionOK()) {
            IStatus status = new Status(
                    IStatus.ERROR,
                    "com.branerix.ln.studio.common.ui",
                    IStatus.ERROR,
                    "Failed to connect to the Project Server to check the Software Project validity",
                    null);
            LNStudioCommonUIPlugin.log(status);

            LNStudioCommonUIPlugin
                    .viewErrorMessageDialog(
                            "Connection problem detected",
                            "Failed to connect to the Project Server to check the Software Project validity.\nCheck your connection parameters for Connection Point ProjectServer.\nRefer to the Eclipse log file for more information.",
                            status);
            m_projectValid = false;
            m_projectRead = false;
            return (false);
        }

        listProject.addSelection("projectName");
        BdeFilter filter = listProject.getBdeFilter();
        // The query asks the server only for projects whose projectName equals the entered text;
        // the response is examined below.
        BdeFilter.Expression fe = filter.createComparisonEqual("projectName", projName.getText());
        listProject.addFilter(fe);

        ResponseMessage rspMessage = listProject.execute();

        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            LNStudioCommonUIPlugin.log(status);

            LNStudioCommonUIPlugin
                    .viewErrorMessageDialog(
                            "Error in Project Property Dialog",
                            "Failed to check the validity of the Software Project on the Project Server.\nRefer to the Eclipse log file for more information.",
                            status);
            m_projectValid = false;
            return (false);
        }

        Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();

        if (docSelectedProject != null && docSelectedProject.getElementsByTagName("projectName").item(0) != null) {
            Node node = docSelectedProject.getElementsByTagName("projectName").item(0);
            /*
             * A project with the same name already exists on the server.
             */
            node = node.getFirstChild();
            // Only the first returned projectName is compared, ignoring case, e.g. a stored
            // "Sales" against a typed "SALES" reports "Project already exists.". No result, or a
            // name with no text, counts as valid.
            if (node != null && node.getNodeValue().equalsIgnoreCase(projName.getText())) {
                setErrorMessage("Project already exists.");
                m_projectValid = false;
                return (false);
            }
        }

        return true;
    }

    /**
     * Method to check the validity of the project name.
     */
    private boolean isProjectNameLegal() {

        setErrorMessage(null);
        // ProjectValidate applies the local naming rules, and its message replaces the page's
        // error text.
        if (!projectValid.isValidProjectName(projName.getText())) {
            setErrorMessage(projectValid.getErrorMessage());
            return false;
        }

        return true;
    }

    private boolean isProjectDescValid() {

        setErrorMessage(null);
        // Before the first description edit this falls through to false without setting any
        // message.
        if (checkDesc) {
            if (projectValid.isValidProjectDescription(projDesc.getText())) {
                return true;
            } else {
                setErrorMessage(projectValid.getErrorMessage());
            }
        }

        return false;
    }

    private boolean isDevEnvValid() {

        setErrorMessage(null);
        if (!projectValid.isValidDevelopmentEnvironment(cmbDevEnv.getText())) {
            setErrorMessage(projectValid.getErrorMessage());
            return false;
        }
        return true;
    }

    private boolean isApplicationValid() {
        setErrorMessage(null);
        if (!projectValid.isValidApplication(swApplication.getText())) {
            setErrorMessage(projectValid.getErrorMessage());
            return false;
        }

        return true;
    }

    private boolean isReqIDValid() {
        setErrorMessage(null);
        if (!projectValid.isValidRequirementID(reqID.getText())) {
            setErrorMessage(projectValid.getErrorMessage());
            return false;
        }

        return true;
    }
    
    /**
     * Sets page to "complete" if all fields have valid content.
     */
    private void updatePageComplete() {
        boolean pgComplete = true;

        // The else-if chain stops at the first failure, so only that check's error message stays
        // shown, since each check clears the message before testing. The order is: server result
        // and non-blank name, name legality, description, requirement ID, development environment,
        // then application.
        if (!m_projectValid || projName.getText().trim().equals("")) {
            pgComplete = false;
        } else if (!isProjectNameLegal()) {
            pgComplete = false;
        } else if (!isProjectDescValid()) {
            pgComplete = false;
        } else if (!isReqIDValid()) {
            pgComplete = false;
        } else if (!isDevEnvValid()) {
            pgComplete = false;
        } else if (!isApplicationValid()) {
            pgComplete = false;
        }

        if (pgComplete) {
            // Clears any message left from an earlier failed check before marking the page
            // complete.
            setErrorMessage(null);
            setPageComplete(true);
        } else {
            setPageComplete(false);
        }
    }
    
    /**
     * Set the parent project name
     * @param projectName
     */
    public void setParentProjectName(String projectName) {
        // The value is read only in createControl, so it must be set before the controls are built
        // for it to reach the page.
        this.parentProjectName = projectName;
    }

    /**
     * @return parent project name
     */
    public String getParentProjectName() {
        return this.parentProjectName;
    }

}
