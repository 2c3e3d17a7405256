/*
 * Builds a mostly read-only Eclipse property page that shows a project's Project Server settings
 * and lets the user edit its related projects. createContents first loads the shared
 * IProjectProperties into mprojProps, then builds two nested tab folders. Each group or tab
 * builder creates its widgets and fills them right away through small setX methods that read
 * mprojProps. The Refresh button reloads data and runs the same setters again through refreshUI. A
 * Context tab holds a RelatedSoftwareProjectsView whose validator calls back here to check
 * packages, using two per-page caches of server data, and performOk saves the related projects and
 * refreshes the project's connections.
 */
package com.branerix.ln.studio.apps.ui.properties;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities.Capability;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ERPLocalization;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.preferences.DefaultRelatedSoftwareProjectValidator;
import com.branerix.ln.studio.common.ui.preferences.IRelatedProjectMessageListener;
import com.branerix.ln.studio.common.ui.preferences.RelatedSoftwareProjectsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Property page for a project resource that also listens to the related-projects view, so that
 * view's validation results become this page's error and warning messages. All widget fields are
 * created during createContents and are only valid after it has run.
 */
@SuppressWarnings("restriction")
public class ProjectServerPropertyPage extends PropertyPage implements IRelatedProjectMessageListener {

    /**
     * Width hint in pixels for the first caption label of each group. In a two-column grid this
     * sets the width of the caption column.
     */
    private static final int MAX_LABEL_SIZE = 120;

    // Project Properties
    private IProjectProperties	mprojProps = null;

    // Project, activity and application info
    private Label projectName;
    /**
     * Value labels for the Software Project and Activity groups. Each one gets a fixed width hint
     * through setGridData, so longer text is clipped rather than widening the page.
     */
    private Label projectDescription;
    private Label projectRequirementID;
    private Label developmentEnvironment;
    private Label runtimeRepositoryAddress;
    private Label developmentRepositoryAddress;
    private Label taskName;
    private Label taskDescription;
    private Label taskRequirementID;
    private Label taskLabel;
    private Label taskType;
    private Label taskOwner;
    private Label softwareApplicationName;
    private Label softwareApplicationDescription;
    private Label softwareApplicationRelease;
    private Label softwareApplicationRefModel;
    private Label softwareApplicationBase;
    private Label softwareApplicationPrimaryLanguage;
    /**
     * Checkboxes that only display flags and are disabled right after creation. cloudDevelopment
     * is created only when the environment has the cloud-development capability; otherwise it
     * stays null.
     */
    private Button	devSystem;
    private Button  devLicense;
    private Button  vscEnabled;
    private Button  partialEndAllowed;
    private Button  sharingActivitiesAllowed;
    private Button  integrationWithPMC;
    private Button softwareApplicationUsesSCM;
    private Button  cloudDevelopment;

    /**
     * Row tables of the inner Software Application tabs. tblLocalizations exists only when
     * localization development is supported, so every use of it must be guarded by the same
     * capability check.
     */
    private Table tblSecondaryLanguages;
    private Table tblPackages;
    private Table tblLocalizations;

    /**
     * The outer folder holds the Settings and Context tabs. The inner folder sits inside the
     * Software Application group and is the parent of the properties, languages, packages and
     * localizations tabs.
     */
    private CTabFolder parentTabFolder;
    private CTabFolder tabFolder;

    /**
     * Open activities per project name, as task name to description, sorted by task name.
     * setProjectTaskList seeds every listed project with a null value, and getPackages replaces
     * that null with real data the first time the project's packages are fetched.
     */
    private TreeMap<String, TreeMap<String, String>> mapProjectActivities = new TreeMap<String, TreeMap<String, String>>();
    /**
     * Cache of active package names per project name, filled lazily by getPackages. Keys are
     * compared exactly, so names that differ only in case are cached separately. An entry is never
     * dropped while the page lives, so later server changes are not seen.
     */
    private Map<String, List<String>> mapApplicationPackages = new HashMap<String, List<String>>();
    private RelatedSoftwareProjectsView relatedProjectsView;

    /**
     * Constructor.
     */
    public ProjectServerPropertyPage() {
        // The JFace page requires noDefaultAndApplyButton to be called before its controls are
        // created, which is why it is called in the constructor.
        super();
        // This page has no Default and Apply buttons
        noDefaultAndApplyButton();
    }

    // Create the property page contents
    protected Control createContents(Composite parent) {
        // The page is expected to be registered for IResource elements. Another element type would
        // make this cast fail.
        IResource	resource = (IResource) getElement();

        // Set selected project
        mprojProps = ProjectProperties.instance(resource);

        // Create the main composite
        GridLayout compositeLayout = new GridLayout();
        // Two columns let the tab folder and Refresh button span the full row through their
        // horizontalSpan of 2.
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        parent.setLayout(compositeLayout);

        // mprojProps must already be set here, because every builder reads it, both for values and
        // for capability checks. setProjectTaskList runs after the widgets exist and only seeds
        // mapProjectActivities, which the related-project validation uses later.
        createParentTabFolder(parent);
        setProjectTaskList();

        IWorkbench wb = PlatformUI.getWorkbench();
        IWorkbenchHelpSystem hs = wb.getHelpSystem();
        hs.setHelp(parent, "com.branerix.ln.studio.apps.help.ProjectServerPropertyPage");

        return null;
    }

    // Software Project Group
    private void addSoftwareProjectGroup(Composite parent) {
        // Each row is a caption label followed by a value widget. The two-column grid pairs them
        // by creation order, so adding a field means adding both widgets together in that order.
        Group projGroup = createGroupBox(parent,"Software Project");
        newLabel(projGroup,"Name:");
        this.projectName = new Label(projGroup,SWT.NONE);
        setGridData(projectName, 100);
        setProjectName();
        new Label(projGroup,SWT.NONE).setText("Description:");
        this.projectDescription = new Label(projGroup,SWT.NONE);
        setGridData(projectDescription, 200);
        setProjectDescription();
        new Label(projGroup,SWT.NONE).setText("Requirement ID:");
        this.projectRequirementID = new Label(projGroup,SWT.NONE);
        setGridData(projectRequirementID, 120);
        setProjectRequirementID();
        new Label(projGroup,SWT.NONE).setText("Development Environment:");
        this.developmentEnvironment = new Label(projGroup,SWT.NONE);
        setGridData(developmentEnvironment, 120);
        setDevelopmentEnvironment();
        new Label(projGroup,SWT.NONE).setText("Development Repository:");
        this.developmentRepositoryAddress = new Label(projGroup,SWT.NONE);
        setGridData(developmentRepositoryAddress, 120);
        setDevelopmentAddress();
        new Label(projGroup,SWT.NONE).setText("Runtime Repository:");
        this.runtimeRepositoryAddress = new Label(projGroup,SWT.NONE);
        setGridData(runtimeRepositoryAddress, 120);
        setRuntimeAddress();
        new Label(projGroup,SWT.NONE).setText("Partial End Allowed:");
        this.partialEndAllowed = new Button(projGroup,SWT.CHECK);
        // The flag checkboxes are disabled so the user can see but not change server values; only
        // the setters change their state.
        this.partialEndAllowed.setEnabled(false);
        setPartialEndAllowed();
        new Label(projGroup,SWT.NONE).setText("Sharing Activities Allowed:");
        this.sharingActivitiesAllowed = new Button(projGroup,SWT.CHECK);
        this.sharingActivitiesAllowed.setEnabled(false);
        setSharingActivitiesAllowed();
        new Label(projGroup,SWT.NONE).setText("Integration with PMC:");
        this.integrationWithPMC = new Button(projGroup,SWT.CHECK);
        this.integrationWithPMC.setEnabled(false);
        setIntegrationWithPMC();
    }

    // Software Task Group
    private void addSoftwareTaskGroup(Composite parent) {
        // Built like the project group, but with activity fields. The cloud row is added only when
        // the capability holds, which keeps the pairs aligned in the grid.
        Group taskGroup = createGroupBox(parent,"Activity");
        newLabel(taskGroup,"Name:");
        this.taskName = new Label(taskGroup,SWT.NONE);
        setGridData(taskName, 120);
        setTaskName();
        new Label(taskGroup,SWT.NONE).setText("Description:");
        this.taskDescription = new Label(taskGroup,SWT.NONE);
        setGridData(taskDescription, 200);
        setTaskDescription();
        new Label(taskGroup,SWT.NONE).setText("Requirement ID:");
        this.taskRequirementID = new Label(taskGroup,SWT.NONE);
        setGridData(taskRequirementID, 120);
        setTaskRequirementID();
        new Label(taskGroup,SWT.NONE).setText("Label:");
        this.taskLabel = new Label(taskGroup,SWT.NONE);
        setGridData(taskLabel, 250);
        setTaskLabel();
        new Label(taskGroup,SWT.NONE).setText("Type:");
        this.taskType = new Label(taskGroup,SWT.NONE);
        setGridData(taskType, 100);
        setTaskType();
        new Label(taskGroup,SWT.NONE).setText("Owner:");
        this.taskOwner = new Label(taskGroup,SWT.NONE);
        setGridData(taskOwner, 250);
        setTaskAssignedAndPermissions();
        new Label(taskGroup,SWT.NONE).setText("VSC Enabled:");
        this.vscEnabled = new Button(taskGroup,SWT.CHECK);
        this.vscEnabled.setEnabled(false);
        setTaskVSCEnabled();
        new Label(taskGroup,SWT.NONE).setText("Internal Dev. System:");
        this.devSystem = new Button(taskGroup,SWT.CHECK);
        this.devSystem.setEnabled(false);
        setDevSystem();
        new Label(taskGroup,SWT.NONE).setText("Development License:");
        this.devLicense = new Button(taskGroup,SWT.CHECK);
        this.devLicense.setEnabled(false);
        setHasDevLicense();
        // Capabilities are looked up by the development environment name with "_admin" appended;
        // an environment named X is checked as "X_admin". refreshUI repeats this exact check, so
        // the optional widget is only touched when it was created.
        if (Capability.supportsCloudDevelopment.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            new Label(taskGroup,SWT.NONE).setText("Cloud Development:");
            this.cloudDevelopment = new Button(taskGroup,SWT.CHECK);
            this.cloudDevelopment.setEnabled(false);
            setCloudDevelopment();
        }
    }

    // Software Application Group
    private void addSoftwareApplicationGroup(Composite parent) {
        Group appGroup = createGroupBox(parent, "Software Application");
        createTabFolder(appGroup);
    }

    /**
     * Adds a push button, spanning both grid columns and aligned to the right, that reloads
     * project data from the server and then from the runtime, and finally redraws every field.
     */
    private void addRefreshButton(Composite parent) {
        // Create Button
        Button refreshButton = new Button(parent, SWT.PUSH);
        refreshButton.setText("Refresh");
        refreshButton.setFont(parent.getFont());

        Listener openerListener = new Listener() {
            @Override
            public void handleEvent(Event event) {
                // reloadFromProjectServer returning false signals that the activity changed on the
                // server. The user is asked to confirm, and any answer but OK leaves both the data
                // and the UI untouched.
                if (!mprojProps.reloadFromProjectServer()) {
                    // The activity was changed at the Project Server; ask whether to refresh.
                    Shell	lShell = FourglstudioUiPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
                    MessageBox messageBox = new MessageBox(lShell, SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION);
                    messageBox.setMessage("The current project (Activity)\n" +
                                          "is changed at the Project Server:\n" +
                                          "\n" +
                                          "\n" +
                                          "The Activity has been deleted, or a code freeze has been performed.\n" +
                                          "To continue working with a changed project you have to refresh the project properties\n" +
                                          "and recover the activity.\n" +
                                          "In case the activity is removed you have to close and remove the activity.\n" +
                                          "Would you like to refresh this activity?\n");
                    messageBox.setText("Project/Activity change detected");
                    int response = messageBox.open();
                    if (response != SWT.OK) {
                        return;
                    }
                }
                // These runtime flags are asked for separately and written into mprojProps before
                // refreshUI, which then reads them back into the checkboxes. The cloud flag is
                // only fetched when its checkbox exists.
                try {
                    // Reload info from LN .
                    mprojProps.setIsVSCEnabled(AppsBseRuntime.isVscEnabled(mprojProps));
                    mprojProps.setIsDevMachine(AppsBseRuntime.isDevSystem(mprojProps));
                    mprojProps.setHasDevelopmentLicense(AppsBseRuntime.hasDevLicense(mprojProps));
                    if (Capability.supportsCloudDevelopment.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
                        mprojProps.setIsCloudDevelopment(AppsBseRuntime.isCloudDevelopment(mprojProps));
                    }
                } catch (Exception e) {
                    // On failure the user sees the exception message and the error is logged, but
                    // control still reaches refreshUI. Fields then show whatever mprojProps now
                    // holds, including flags set before the failing call.
                    Shell	lShell = FourglstudioUiPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getShell();
                    MessageBox messageBox = new MessageBox(lShell, SWT.OK | SWT.ICON_ERROR);
                    messageBox.setMessage(e.getMessage());
                    messageBox.setText("Activity problem detected");
                    messageBox.open();

                    FourglstudioProxyPlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.proxy",0,
                            "Activity.FailureReading", e));
                }


                refreshUI();
            }
        };
        refreshButton.addListener(SWT.Selection, openerListener);
        GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        buttonData.horizontalSpan = 2;
        refreshButton.setLayoutData(buttonData);
    }

    private void createParentTabFolder(Composite composite) {
        // The selection background uses three copies of the composite's own background with stops
        // at 50 and 100 percent. This gives a flat selected tab that matches the page, instead of
        // a gradient.
        parentTabFolder = new CTabFolder(composite, SWT.BORDER | SWT.TOP);
        Color backgroundColor = composite.getBackground();
        parentTabFolder.setSelectionBackground(new Color[] { backgroundColor, backgroundColor, backgroundColor },
                new int[] { 50, 100 }, true);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        parentTabFolder.setLayoutData(data);
        addProjectServerTab();
        addProjectContextTab();
        // Index 0 is the Settings tab because addProjectServerTab runs before
        // addProjectContextTab.
        parentTabFolder.setSelection(0);
    }

    private void createTabFolder(Composite composite) {
        tabFolder = new CTabFolder(composite, SWT.BORDER | SWT.TOP);
        Color backgroundColor = composite.getBackground();
        tabFolder.setSelectionBackground(new Color[] { backgroundColor, backgroundColor, backgroundColor },
                new int[] { 50, 100 }, true);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        tabFolder.setLayoutData(data);
        addPropertiesTab();
        addLanguagesTab();
        addPackagesTab();
        // The Localizations tab is optional and added last, so the other tabs keep fixed indices 0
        // to 2.
        if (Capability.supportsLocalizationDevelopment.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            addLocalizationsTab();
        }
        tabFolder.setSelection(0);
    }

    private void addProjectServerTab() {
        CTabItem tabProjectServer = createParentTabItem("Settings");
        Composite pageComposite = createProjectServerTabContent();
        tabProjectServer.setControl(pageComposite);
    }

    private void addProjectContextTab() {
        CTabItem tabProjectContext = createParentTabItem("Context");
        Composite pageComposite = createProjectContextTabContent();
        tabProjectContext.setControl(pageComposite);
    }

    private Composite createProjectServerTabContent() {
        // Settings tab: project group, activity group, application group with its inner tabs, then
        // the Refresh button. All are children of this composite in that order.
        Composite pageComposite = new Composite(parentTabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        addSoftwareProjectGroup(pageComposite);
        addSoftwareTaskGroup(pageComposite);
        addSoftwareApplicationGroup(pageComposite);
        addRefreshButton(pageComposite);

        return pageComposite;
    }

    private Composite createProjectContextTabContent() {
        Composite pageComposite = new Composite(parentTabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        addRelatedProjectsGroup(pageComposite);

        return pageComposite;
    }

    private void addRelatedProjectsGroup(Composite parent) {
        // The view starts with the current project and activity names. This page registers as its
        // message listener, so validation errors reach handleErrorMessage and handleInfoMessage,
        // and it loads the existing related projects of the resource's project before its UI is
        // built.
        relatedProjectsView = new RelatedSoftwareProjectsView(true, false, false, "", mprojProps.getProjectName(), mprojProps.getTaskName(), false);
        relatedProjectsView.addMessageListener(this);
        relatedProjectsView.loadProjectRelatedSoftwareProjects(((IResource) getElement()).getProject());
        relatedProjectsView.createUI(parent, true);
        relatedProjectsView.setValidator(new DefaultRelatedSoftwareProjectValidator() {
            // The base validator's checks run first. The package checks, which may contact the
            // server through getPackages, run only when the base check returned no message. A null
            // return means the project is valid.
            public String isValidRelatedSoftwareProject(RelatedSoftwareProject relatedProject, List<RelatedSoftwareProject> allProjects) {
                String message = super.isValidRelatedSoftwareProject(relatedProject, allProjects);
                if (message == null) {
                    message = validateProject(relatedProject.getProjectName());
                }
                return message;
            }

            // Activities are validated by the base rules alone; this override adds nothing on top
            // of them.
            public String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity) {
                return super.isValidRelatedSoftwareProjectActivity(relatedActivity);
            }
        });
    }

    private void addPropertiesTab() {
        CTabItem tabProperties = createTabItem("Properties");
        Composite pageComposite = createPropertiesTabContent();
        tabProperties.setControl(pageComposite);
    }

    /**
     * Application properties use the same caption/value pairing. The InContext reference-model row
     * is optional and guarded by its capability, just as in refreshUI.
     */
    private Composite createPropertiesTabContent() {
        Composite pageComposite = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        newLabel(pageComposite,"Name:");
        this.softwareApplicationName = new Label(pageComposite,SWT.SINGLE);
        setGridData(softwareApplicationName, 120);
        setSoftwareApplicationName();
        new Label(pageComposite,SWT.NONE).setText("Description:");
        this.softwareApplicationDescription = new Label(pageComposite,SWT.SINGLE);
        setGridData(softwareApplicationDescription, 200);
        setSoftwareApplicationDescription();
        new Label(pageComposite,SWT.NONE).setText("Base:");
        this.softwareApplicationBase = new Label(pageComposite,SWT.SINGLE);
        setGridData(softwareApplicationBase,150);
        setSoftwareApplicationBase();
        new Label(pageComposite,SWT.NONE).setText("Use SCM:");
        this.softwareApplicationUsesSCM = new Button(pageComposite,SWT.CHECK);
        softwareApplicationUsesSCM.setEnabled(false);
        setSoftwareApplicationUsesSCM();
        new Label(pageComposite,SWT.NONE).setText("Primary Language:");
        this.softwareApplicationPrimaryLanguage = new Label(pageComposite,SWT.SINGLE);
        setGridData(softwareApplicationPrimaryLanguage,150);
        setSoftwareApplicationPrimaryLanguage();
        new Label(pageComposite,SWT.NONE).setText("Release:");
        this.softwareApplicationRelease = new Label(pageComposite,SWT.SINGLE);
        setGridData(softwareApplicationRelease,110);
        setSoftwareApplicationRelease();
        if (Capability.supportsInContextModeler.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            new Label(pageComposite,SWT.NONE).setText("InContext Reference Model:");
            this.softwareApplicationRefModel = new Label(pageComposite,SWT.SINGLE);
            setGridData(softwareApplicationRefModel,200);
            setSoftwareApplicationRefModel();
        }
        return pageComposite;
    }

    private void addPackagesTab() {
        CTabItem tabPackages = createTabItem("Packages");
        Composite pageComposite = createPackagesTabContent();
        tabPackages.setControl(pageComposite);
    }

    private Composite createPackagesTabContent() {
        Composite pageComposite = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        // Single-row selection tables with fixed size hints, so long lists scroll inside the tab
        // instead of growing the dialog.
        tblPackages = new Table(pageComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tblPackages.setHeaderVisible(true);
        GridData gridData = new GridData(SWT.NONE,SWT.NONE, false, true);
        gridData.widthHint = 380;
        gridData.heightHint = 100;
        tblPackages.setLayoutData(gridData);

        TableColumn clmPackage = new TableColumn(tblPackages, SWT.LEFT, 0);
        clmPackage.setText("Package");
        clmPackage.setWidth(70);
        TableColumn clmPackDesc = new TableColumn(tblPackages, SWT.LEFT, 1);
        clmPackDesc.setText("Description");
        clmPackDesc.setWidth(130);
        TableColumn clmActive = new TableColumn(tblPackages, SWT.LEFT, 2);
        clmActive.setText("Active");
        clmActive.setWidth(50);

        // The fourth column exists only with read-only package support. setPackages always builds
        // four cell texts per row regardless of this column.
        if (Capability.supportsReadonlyPackages.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            TableColumn clmReadonly = new TableColumn(tblPackages, SWT.LEFT, 3);
            clmReadonly.setText("Standard Application");
            clmReadonly.setWidth(130);
        }

        setPackages();
        return pageComposite;
    }

    private void addLanguagesTab() {
        CTabItem tabLanguages = createTabItem("Secondary Languages");
        Composite pageComposite = createLanguagesTabContent();
        tabLanguages.setControl(pageComposite);
    }

    private Composite createLanguagesTabContent() {
        Composite pageComposite = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        tblSecondaryLanguages = new Table(pageComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tblSecondaryLanguages.setHeaderVisible(true);
        GridData gridData = new GridData(SWT.NONE,SWT.NONE, false, true);
        gridData.widthHint = 200;
        gridData.heightHint = 100;
        tblSecondaryLanguages.setLayoutData(gridData);

        TableColumn clmLanguage = new TableColumn(tblSecondaryLanguages, SWT.LEFT, 0);
        clmLanguage.setText("Language");
        clmLanguage.setWidth(70);
        TableColumn clmLangDesc = new TableColumn(tblSecondaryLanguages, SWT.LEFT, 1);
        clmLangDesc.setText("Description");
        clmLangDesc.setWidth(145);

        setSecondaryLanguages();
        return pageComposite;
    }

    private void addLocalizationsTab() {
        CTabItem tabLocalizations = createTabItem("Localizations");
        Composite pageComposite = createLocalizationsTabContent();
        tabLocalizations.setControl(pageComposite);
    }

    private Composite createLocalizationsTabContent() {
        Composite pageComposite = new Composite(tabFolder, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false;
        pageComposite.setLayout(layout);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
        pageComposite.setLayoutData(gd);

        // Localization rows show only the name and the active text taken from each
        // ERPLocalization.
        tblLocalizations = new Table(pageComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        tblLocalizations.setHeaderVisible(true);
        GridData gridData = new GridData(SWT.NONE,SWT.NONE, false, true);
        gridData.widthHint = 200;
        gridData.heightHint = 100;
        tblLocalizations.setLayoutData(gridData);

        TableColumn clmLocalization = new TableColumn(tblLocalizations, SWT.LEFT, 0);
        clmLocalization.setText("Localization");
        clmLocalization.setWidth(70);
        TableColumn clmActive = new TableColumn(tblLocalizations, SWT.LEFT, 1);
        clmActive.setText("Active");
        clmActive.setWidth(50);

        setLocalizations();
        return pageComposite;
    }

    // Create Group Box
    private Group createGroupBox(Composite parent, String title) {

        // Define Group Box
        Group aGroup = new Group(parent,SWT.NULL);

        // Set Group Title
        aGroup.setText(title);

        // Setup Grid layout
        GridLayout groupLayout = new GridLayout();
        groupLayout.numColumns = 2;
        aGroup.setLayout(groupLayout);

        // Create group layout data
        GridData groupProjData = new GridData(GridData.FILL_HORIZONTAL);
        groupProjData.horizontalSpan = 2;
        aGroup.setLayoutData(groupProjData);

        return aGroup;
    }


    // Refresh UI data
    private void refreshUI() {
        // Calls every setter that the builders call, so the widgets reflect mprojProps again after
        // a reload. Optional widgets are guarded by the same capability checks used at creation.
        // Adding a field means adding its setter both here and in its builder.
        setProjectName();
        setProjectDescription();
        setProjectRequirementID();
        setDevelopmentEnvironment();
        setRuntimeAddress();
        setDevelopmentAddress();
        setPartialEndAllowed();
        setSharingActivitiesAllowed();
        setIntegrationWithPMC();
        setTaskName();
        setTaskDescription();
        setTaskRequirementID();
        setTaskType();
        setTaskAssignedAndPermissions();
        setTaskVSCEnabled();
        setTaskLabel();
        setSoftwareApplicationName();
        setSoftwareApplicationDescription();
        setSoftwareApplicationRelease();
        setSoftwareApplicationBase();
        setSoftwareApplicationUsesSCM();
        setSoftwareApplicationPrimaryLanguage();
        setSecondaryLanguages();
        setPackages();
        if (Capability.supportsLocalizationDevelopment.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            setLocalizations();
        }
        if (Capability.supportsInContextModeler.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            setSoftwareApplicationRefModel();
        }
        if (Capability.supportsCloudDevelopment.hasCapability(mprojProps.getDevelopmentEnvironment()+"_admin")) {
            setCloudDevelopment();
        }

        setDevSystem();
        setHasDevLicense();
    }

    // Software Project
    private void setProjectName() {
        // Each setter copies one mprojProps value into its widget and relies on the widget having
        // been created first.
        projectName.setText(mprojProps.getProjectName());
    }
    private void setProjectDescription() {
        projectDescription.setText(mprojProps.getProjectDescription());
    }
    private void setProjectRequirementID() {
        projectRequirementID.setText(mprojProps.getProjectRequirementID());
    }
    private void setRuntimeAddress() {
        runtimeRepositoryAddress.setText(mprojProps.getRunTimeRepositoryAddress());
    }
    private void setDevelopmentAddress() {
        developmentRepositoryAddress.setText(mprojProps.getDevelopmentTimeRepositoryAddress());
    }
    private void setDevelopmentEnvironment() {
        developmentEnvironment.setText(mprojProps.getDevelopmentEnvironment());
    }
    private void setPartialEndAllowed() {
        partialEndAllowed.setSelection(mprojProps.isPartialEndAllowed());
    }
    private void setSharingActivitiesAllowed() {
        sharingActivitiesAllowed.setSelection(mprojProps.isSharingActivitiesAllowed());
    }
    private void setIntegrationWithPMC() {
        integrationWithPMC.setSelection(mprojProps.integrationWithPMC());
    }

    // Software Task
    private void setTaskName() {
        taskName.setText(mprojProps.getTaskName());
    }
    private void setTaskDescription() {
        taskDescription.setText(mprojProps.getTaskDescription());
    }
    private void setTaskRequirementID() {
        taskRequirementID.setText(mprojProps.getTaskRequirementID());
    }
    private void setTaskType() {
        taskType.setText(mprojProps.getTypeOfTaskString());
    }
    private void setTaskAssignedAndPermissions() {
        // The owner label shows the assigned user. Its tooltip also names the current Project
        // Server user, so a mismatch is visible: an owner "a" and current user "b" give a tooltip
        // that names both.
        String sAssigned = mprojProps.getTaskAssignedTo();
        String sThisUser = ProjectServer.getCurrentUser();

        taskOwner.setText(sAssigned);
        taskOwner.setToolTipText("The Activity owner is '"+sAssigned+"'.\n" +
                "The Current 'ProjectServer' User is '"+sThisUser+"'.");
    }
    private void setTaskVSCEnabled() {
        vscEnabled.setSelection(mprojProps.isVSCEnabled());
    }
    private void setDevSystem() {
        devSystem.setSelection(mprojProps.isDevMachine());
    }
    private void setHasDevLicense() {
        devLicense.setSelection(mprojProps.hasDevelopmentLicense());
    }
    private void setCloudDevelopment() {
        cloudDevelopment.setSelection(mprojProps.isCloudDevelopment());
    }
    private void setTaskLabel() {
        taskLabel.setText(mprojProps.getTaskLabel());
    }

    // Software Application
    private void setSoftwareApplicationName() {
        softwareApplicationName.setText(mprojProps.getSoftwareApplicationName());
    }
    private void setSoftwareApplicationDescription() {
        softwareApplicationDescription.setText(mprojProps.getSoftwareApplicationDescription());
    }
    private void setSoftwareApplicationRelease() {
        softwareApplicationRelease.setText(mprojProps.getApplicationBaseVRC());
    }
    private void setSoftwareApplicationRefModel() {
        softwareApplicationRefModel.setText(mprojProps.getSoftwareApplicationRefModelDesc());
    }
    private void setSoftwareApplicationBase() {
        softwareApplicationBase.setText(mprojProps.getSoftwareApplicationBase());
    }
    private void setSoftwareApplicationUsesSCM() {
        // Any case of "yes" checks the box, for example "Yes" or "YES"; every other value leaves
        // it unchecked.
        softwareApplicationUsesSCM.setSelection(mprojProps.getSoftwareApplicationUsesSCM().equalsIgnoreCase("yes"));
    }
    private void setSoftwareApplicationPrimaryLanguage() {
        // Shows the primary language as its code and description joined by one space: code "X"
        // with description "Y" appears as "X Y".
        softwareApplicationPrimaryLanguage.setText(
            mprojProps.getPrimaryLanguage().getLanguageCode() +
            " " +
            mprojProps.getPrimaryLanguage().getLanguageDescription());
    }
    private void setSecondaryLanguages() {
        // removeAll comes first so a refresh replaces the rows instead of adding duplicates. The
        // running index inserts each row at the end, keeping the list order.
        List<ERPLanguage> appLanguages = mprojProps.getSecondaryLanguages();
        Iterator<ERPLanguage> it = appLanguages.iterator();
        int i = 0;

        tblSecondaryLanguages.removeAll();
        while (it.hasNext()) {
            ERPLanguage appLanguage = it.next();
            String [] rowText = {
                    appLanguage.getLanguageCode(), appLanguage.getLanguageDescription()};

            TableItem row = new TableItem(tblSecondaryLanguages, SWT.NONE, i++);
            row.setText(rowText);
        }
    }
    private void setPackages() {
        List<ERPPackage> appPackages = mprojProps.getPackages();
        Iterator<ERPPackage> it = appPackages.iterator();
        int i = 0;

        tblPackages.removeAll();
        while (it.hasNext()) {
            ERPPackage erpPackage = it.next();
            String [] rowText = {
                    erpPackage.getPackageName(),
                    erpPackage.getPackageDescription(),
                    erpPackage.getIsActive(),
                    Boolean.valueOf(erpPackage.getIsReadonly()).booleanValue()?"yes":"no"};

            TableItem row = new TableItem(tblPackages, SWT.NONE, i++);
            row.setText(rowText);
        }
    }
    private void setLocalizations() {
        List<ERPLocalization> appLocalizations = mprojProps.getLocalizations();
        int i = 0;

        tblLocalizations.removeAll();
        // Same replace-all pattern as the other tables, so a refresh never leaves stale rows.
        for (ERPLocalization erpLocalization : appLocalizations) {
            String [] rowText = {
                    erpLocalization.getLocalizationName(),
                    erpLocalization.getIsActive()};

            TableItem row = new TableItem(tblLocalizations, SWT.NONE, i++);
            row.setText(rowText);
        }
    }

    private List<String> getPackages(String projName) {
        // Returns the active package names of the named project, contacting the server only on the
        // first request for that name. An empty result is cached too, so a project without
        // packages keeps failing hasPackages without asking the server again.
        List<String> lstPackages = mapApplicationPackages.get(projName);
        if (lstPackages == null) {
            lstPackages = new ArrayList<String>();

            SoftwareProject swp = new SoftwareProject();
            swp.setSoftwareProjectForProject(projName);
            SoftwareApplication swa = new SoftwareApplication();
            // The application is looked up through the project's software application in the
            // current development environment. Only packages reported as active are kept.
            swa.showApplication(swp.getSoftwareProjectApplication(), mprojProps.getDevelopmentEnvironment(), false);
            Iterator<ApplicationPackage> itAppPack = swa.getAppPackages().listIterator();
            while (itAppPack.hasNext()) {
                ApplicationPackage swPackage = itAppPack.next();
                if (swPackage.isActive()) {
                    lstPackages.add(swPackage.getApplicationPackageName());
                }
            }
            mapApplicationPackages.put(projName, lstPackages);

            // Open activities are loaded in the same pass, but only if no map is stored yet,
            // including the null seeded by setProjectTaskList. Tasks with the same name keep the
            // description of the last one read.
            TreeMap<String, String> activities = mapProjectActivities.get(projName);
            if (activities == null) {
                activities = new TreeMap<String, String>();
                List<SoftwareTask> swpTasks = swp.getOpenTasks();
                Iterator<SoftwareTask> itTasks = swpTasks.listIterator();
                while (itTasks.hasNext()) {
                    SoftwareTask swTask = itTasks.next();
                    activities.put(swTask.getSoftwareTaskName(), swTask.getSoftwareTaskDescription());
                }
                mapProjectActivities.put(projName, activities);
            }

        }
        return lstPackages;
    }

    // Utility Methods
    private CTabItem createParentTabItem(String name) {
        CTabItem tabItem = new CTabItem(parentTabFolder, SWT.NONE);
        tabItem.setText(name);
        return tabItem;
    }

    private CTabItem createTabItem(String name) {
        CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
        tabItem.setText(name);
        return tabItem;
    }

    // Set Grid Data
    private void setGridData(Label aLabel, int aLength) {

        GridData gridData = new GridData();
        gridData.widthHint = aLength;
        aLabel.setLayoutData(gridData);

    }

    // Construct New Label
    private void newLabel(Composite aParent, String aText) {
        // General Content
        Label aLabel = new Label(aParent,SWT.NONE);
        setGridData(aLabel, MAX_LABEL_SIZE);
        aLabel.setText(aText);

    }

    /**
     * Checks run in order, and the first failure wins: first that the project has active packages,
     * then that none overlaps another related project. A null result means the project passed
     * both.
     */
    private String validateProject(String projName) {
        String message = hasPackages(projName);
        if (message == null) {
            message = hasOverlappingPackage(projName);
        }
        return message;
    }

    // Returns a message for the first active package of the project that another related project also has
    private String hasOverlappingPackage(String projName) {
        // Checks every package against every other related project, skipping entries with the same
        // name ignoring case. If project A has packages tc and td and related project B has td,
        // the result is "Package td for Project A overlaps with Project B.". Each getPackages call
        // may contact the server once per new project name.
        Iterator itPackages = getPackages(projName).iterator();
        while (itPackages.hasNext()) {
            String pckage = (String) itPackages.next();
            Iterator itRelated = relatedProjectsView.getRelatedProjects().iterator();
            while (itRelated.hasNext()) {
                RelatedSoftwareProject relatedProject = (RelatedSoftwareProject) itRelated.next();
                if (!relatedProject.getProjectName().equalsIgnoreCase(projName)
                        && getPackages(relatedProject.getProjectName()).contains(pckage)) {
                    return "Package " + pckage + " for Project " + projName + " overlaps with Project " + relatedProject.getProjectName() + ".";
                }
            }
        }
        return null;
    }

    private String hasPackages(String projName) {
        // Valid only when at least one active package was found; an unknown project gives an empty
        // list and therefore the message.
        if (getPackages(projName).size() > 0) {
            return null;
        }
        return "No Application or packages found for Project " + projName + ".";
    }

    private void setProjectTaskList() {
        // Asks the server for all projects, keeping only activities that are created or opened and
        // are not of the delivery type: (taskStatus = created OR taskStatus = opened) AND
        // typeOfTask != delivery.
        ListSoftwareProject list = new ListSoftwareProject();
        list.addSelection("Project.*");

        // Create task/activity filter
        BdeFilter.Expression activeTasksFilter = null;
        BdeFilter.Expression resultFilter = null;
        BdeFilter filter = list.getBdeFilter();
        String propection = "taskStatus";
        BdeFilter.Expression taskStatusCreateFilter = filter.createComparisonEqual(propection,
                "created");
        BdeFilter.Expression taskStatusAssignFilter = filter.createComparisonEqual(propection,
                "opened");
        activeTasksFilter = filter.createLogicalOr(taskStatusCreateFilter, taskStatusAssignFilter);
        BdeFilter.Expression taskTypeFilter = filter.createComparisonNotEqual("typeOfTask",
                "delivery");
        resultFilter = filter.createLogicalAnd(activeTasksFilter, taskTypeFilter);

        // Execute command with filter
        if (resultFilter != null) {
            list.addFilter(resultFilter);
        }
        ResponseMessage rspMessage = list.execute();
        // A fault is logged with code 4 and shown in an error dialog. The method then goes on to
        // read the response data area.
        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.properties",
                    4,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            FourglstudioUiPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Project Server Property Page.",
                    "Failed to connect with Server.", status);
        }
        Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();

        // Each SoftwareProject element is expected to hold a projectName element with a text
        // child; its value becomes a key. The containsKey guard keeps activity maps already loaded
        // by getPackages instead of resetting them to null.
        NodeList devProjects = docProjects.getElementsByTagName("SoftwareProject");
        for (int i = 0; i < devProjects.getLength(); i++) {
            Element devElement = (Element) devProjects.item(i);
            Node node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();
            String projName = node.getNodeValue();

            // Add project activities
            if (!mapProjectActivities.containsKey(projName)) {
                mapProjectActivities.put(projName, null);
            }
        }
    }

    @Override
    public boolean performOk() {
        // The cast expects the ProjectProperties implementation that ProjectProperties.instance
        // returned in createContents.
        ProjectProperties projectProps = (ProjectProperties) mprojProps;

        // The edited related projects are stored before the connections are refreshed. Both the CM
        // and the runtime connection are refreshed for the project before the page closes.
        projectProps.setRelatedSoftwareProjects(relatedProjectsView.getRelatedProjects());

        IProject project = projectProps.getProject();
        CMFactory.refreshConnection(project);
        AppsBseRuntimeFactory.refreshConnection(project);

        return super.performOk();
    }

    @Override
    public void handleErrorMessage(String message) {
        // A null message clears the error and makes the page valid again; any other message shows
        // as an error and blocks OK.
        setErrorMessage(message);
        setValid(message == null);
    }

    @Override
    public void handleInfoMessage(String message) {
        // Info messages from the view appear as warnings and do not change whether the page is
        // valid.
        setMessage(message, IMessageProvider.WARNING);
    }

    /**
     * Clears both the error and the warning and marks the page valid, undoing handleErrorMessage
     * and handleInfoMessage together.
     */
    public void clearMessage() {
        setErrorMessage(null);
        setMessage(null, IMessageProvider.WARNING);
        setValid(true);
    }
}
