/*
 * Drives the first page of a wizard for new software components, where the user picks an activity
 * (workspace project) and a component type from two combos. Choosing a type adds that type's
 * follow-up pages to the enclosing NewSwComponentWizard once, then resets the completion flags of
 * every other page so that only the chosen type's pages hold back finishing. Page validity comes
 * from ValidateComponent, which is given this page; before each check the type combo's text is
 * copied into componentTypeText. The selected project and component type are shared state, written
 * by the constructor, the project modify listener and the type selection listener. The page must
 * already belong to a NewSwComponentWizard when createControl runs, because the initial type
 * selection adds pages to it.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.internal.ui.ValidateComponent;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Wizard Page that allows for the selection of an Component type and its corresponding wizard page.
 * 
 */
public class NewSwComponentPage extends WizardPage implements
        Listener
{

    /**
     * Initialize with the component types available
     */
    private static final ComponentFileType[] AVAILABLE_COMPONENT_TYPES = { ComponentFileType.Session,
            ComponentFileType.Report,
            ComponentFileType.Table,
            ComponentFileType.Domain,
            ComponentFileType.Library,
            ComponentFileType.Function,
            ComponentFileType.Menu,
            ComponentFileType.Label,
            ComponentFileType.Message,
            ComponentFileType.Question,
            ComponentFileType.Additional
    };

    /**
     * Captured once when the page is built and used only to fill the project combo; the getProject
     * methods fetch the root again instead.
     */
    private IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace()
            .getRoot();

    // Project from which the activity is called from.
    private IProject selectedProject;

    /**
     * Starts as the constructor argument, which may be null, and is overwritten by each selection
     * in the type combo.
     */
    private ComponentFileType swComponentType;

    /**
     * Editable drop-down, so the user may type a name that is not in the list; the modify listener
     * turns whatever is typed into a project handle.
     */
    private Combo projectName;

    private ComboViewer componentType;

    private Composite composite;

    private GridData gridData;

    /**
     * Snapshot of the type combo's text, refreshed by validatePage just before ValidateComponent
     * runs, so it is current only after a validation.
     */
    private String componentTypeText;

    /**
     * Like the page fields below it, this is set only when this page creates the follow-up page;
     * the wizard holds its own reference through its setter.
     */
    private NewControllerPage newControllerPage;

    private NewReportManualPage manualReportPage;

    private NewReportGeneratePage newReportGeneratePage;

    private NewReportSelectionPage newReportSelectionPage;

    private NewLibraryPage newLibraryPage;

    private NewLabelPage newLabelPage;

    private NewFunctionPage newFunctionPage;

    private NewTablePage newTablePage;

    private NewDomainPage newDomainPage;

    private NewMenuPage newMenuPage;

    private NewQuestionPage newQuestionPage;

    private NewMessagePage newMessagePage;

    private NewAdditionalFilePage newAdditonalFilePage;

    /**
     * Set through setDefaultSelectedType; if non-null when addComponentType runs, it wins over
     * swComponentType for the initial selection.
     */
    private ComponentFileType defaultCompType;

    /**
     * NewSwComponentPage
     * @param aProject
     *            the selected project
     * @param aComponentType
     *            the selected component type
     */
    protected NewSwComponentPage(IProject aProject,
            ComponentFileType aComponentType)
    {
        // "selectComponent" is the page's name within the wizard.
        super("selectComponent");
        this.setTitle(LNStudioCommonUIPlugin.getResourceString("erp.software.component"));
        this.setDescription("Create a new Infor LN Software Component in your Activity.");
        // With no project given, the page falls back to the single qualifying workspace project;
        // with none or several, selectedProject stays null.
        if (aProject != null)
        {
            this.setSelectedProject(aProject);
        }
        else
        {
            IProject projFromWorkspace = getFirstProjectFromWorkspace();
            if (projFromWorkspace != null)
            {
                this.setSelectedProject(projFromWorkspace);
            }
        }
        swComponentType = aComponentType;
    }

    /**
     * Returns a project only if exactly one accessible project with the studio nature exists, and
     * null for zero or more than one. Example: A has the nature, B lacks it, C has it, so project
     * ends as C with projCount 2, and the result is null.
     */
    private IProject getFirstProjectFromWorkspace()
    {
        IProject[] taskList = ResourcesPlugin.getWorkspace()
                .getRoot()
                .getProjects();

        // check if any accessible projects are in the workspace
        int projCount = 0;
        IProject project = null;
        for (int i = 0; i < taskList.length; i++)
        {
            // After three matches the rest of the array is skipped; two matches are already enough
            // to make the result null.
            if (projCount < 3)
            {
                try
                {
                    if (taskList[i].isAccessible()
                            && (taskList[i]
                                    .hasNature("com.branerix.ln.studio.apps.core.fourglStudio")))
                    {
                        project = taskList[i];
                        projCount++;
                    }

                }
                catch (CoreException e1)
                {
                    // A project whose nature cannot be read is logged and passed over, and the
                    // loop goes on with the next one.
                    FourglstudioUiPlugin.log(e1);
                }

            }
        }
        // Several candidates make the choice ambiguous, so nothing is picked.
        if (projCount > 1)
        {
            project = null;
        }
        return project;
    }

    /**
     * @param parent
     *            The container of this wizard
     */
    @Override
    public void createControl(Composite parent)
    {
        // Two columns hold each label on the left and its combo on the right.
        composite = new Composite(parent, SWT.NONE);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.numColumns = 2;
        compositeLayout.makeColumnsEqualWidth = false;
        composite.setLayout(compositeLayout);
        GridData compGridData = new GridData();
        compGridData.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(compGridData);

        // addComponentType selects an initial type, which fires its listener and validates, so the
        // project combo and selectedProject must already be set up before it runs.
        addProjectName();
        addComponentType();
        // Validates again once both combos exist, so the first completion state matches the
        // filled-in fields.
        setPageComplete(validatePage());
        setControl(composite);
        // The help context is attached to the parent container only when one is given.
        if (parent != null)
        {
            final IWorkbench wb = PlatformUI.getWorkbench();
            final IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.NewSwComponentPage");
        }
    }

    /**
     * Returns true only when ValidateComponent accepts this page; both branches simply return the
     * flag.
     */
    private boolean validatePage()
    {
        boolean isPageValid = true;
        // ValidateComponent receives this page, so the combo text is copied first and its getters
        // then see the current value.
        setComponentTypeText(componentType.getCombo()
                .getText());
        ValidateComponent vc = new ValidateComponent(this);
        if (!vc.isValid())
        {
            isPageValid = false;
            return isPageValid;
        }

        return isPageValid;
    }

    private void addProjectName()
    {
        // The ampersand makes the following letter the keyboard mnemonic.
        new Label(composite, SWT.NONE).setText("&Activity:");

        projectName = new Combo(composite, SWT.BORDER | SWT.DROP_DOWN);
        addProjectsFromWorkspace();
        projectName.setToolTipText("Select an Activity to create the new Component in.");

        // The name is filled in only for an open project, because only open projects are listed;
        // otherwise focus goes to the combo so the user can type.
        if ((getSelectedProject() != null) && (getSelectedProject()
                .isOpen()))
        {
            projectName.setText(getSelectedProject()
                    .getName());
        }
        else
        {
            projectName.setFocus();
        }

        // The listener is added after the text is first set, so setting that text does not resolve
        // or validate anything.
        projectName.addModifyListener(new ModifyListener()
        {

            @Override
            public void modifyText(ModifyEvent e)
            {
                // Fires on every keystroke. A non-empty name gives a workspace handle even for a
                // project that does not exist yet; empty text falls back to the single workspace
                // project, which may be null.
                setSelectedProject(getProject(projectName.getText()));
                setPageComplete(validatePage());
            }

        });

        // The gridData field is reused for the type combo; each combo gets a new instance and a
        // 200-pixel width hint.
        gridData = new GridData();
        gridData.widthHint = 200;
        projectName.setLayoutData(gridData);

    }

    /**
     * Lists each open project that lacks the delivery nature and whose properties either allow
     * shared activities or give the current user full permission.
     */
    private void addProjectsFromWorkspace()
    {
        try
        {

            // get all the resources in the workspace and populate the wizard page project combo
            IResource[] rootContents = workspaceRoot.members();
            for (int i = 0; i < rootContents.length; i++)
            {
                if (rootContents[i] instanceof IProject)
                {
                    IProject aProject = (IProject) rootContents[i];

                    // Project must be open
                    if (aProject.isOpen())
                    {
                        // Project must be a Activity
                        // 1. Not a delivery
                        boolean isDeliveryActivity = aProject
                                .hasNature("com.branerix.ln.studio.common.core.deliveryNature");

                        // 2. have rights to access the Activity
                        boolean isSharingAllowed = ProjectProperties.instance(aProject)
                                .isSharingActivitiesAllowed();
                        boolean hasFullPermission = ProjectProperties.instance(aProject)
                                .hasFullPermission(ProjectServer
                                        .getCurrentUser());

                        // Show valid project
                        if ((isDeliveryActivity == false)
                                && (isSharingAllowed || hasFullPermission))
                        {
                            // Projects passing the filter are added in the order the workspace
                            // returns them.
                            projectName.add(aProject
                                    .getName());
                        }
                    }
                }
            }
        }
        catch (CoreException e)
        {
            // The catch sits outside the loop, so a failure from members() leaves the list empty,
            // and a failure while checking one project stops the listing of any projects after it.
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.apps.ui.wizards",
                    IStatus.ERROR,
                    "Unable to retrieve Workspace Root members",
                    e));
        }

    }

    /**
     * Adds component Type combo box to the composite.
     */
    private void addComponentType()
    {

        new Label(composite, SWT.NONE).setText("Component T&ype:");
        // The viewer wraps an SWT combo; its text is read through getCombo for validation.
        componentType = new ComboViewer(composite, SWT.BORDER | SWT.DROP_DOWN);
        componentType.setContentProvider(new ArrayContentProvider());
        componentType.addSelectionChangedListener(new ISelectionChangedListener()
        {

            @Override
            public void selectionChanged(SelectionChangedEvent event)
            {
                // The viewer's current selection is read instead of the event's; the empty check
                // guards against a cleared selection.
                ISelection selection = componentType.getSelection();

                if (!selection.isEmpty())
                {
                    IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                    swComponentType = (ComponentFileType) structuredSelection
                            .getFirstElement();
                    // Pages are added first so that setPagesComplete also sees the pages just
                    // created, and validation runs last on the updated state.
                    addComponentSpecificPage(swComponentType);
                    setPagesComplete(swComponentType);
                    setPageComplete(validatePage());
                }
            }
        });

        componentType.setLabelProvider(new LabelProvider()
        {

            @Override
            public String getText(Object element)
            {
                // Entries show each type's item name instead of the enum constant name.
                ComponentFileType cft = (ComponentFileType) element;
                return cft.getItemName();
            }
        });

        // The viewer shows the types in array order, with Session first.
        componentType.setInput(AVAILABLE_COMPONENT_TYPES);
        componentType.getCombo()
                .setToolTipText("Select a Component Type.");

        gridData = new GridData();
        gridData.widthHint = 200;
        componentType.getCombo()
                .setLayoutData(gridData);

        // The initial type is chosen in this order: defaultCompType, then the constructor's
        // swComponentType, then the first array entry (Session). Because setSelection fires the
        // selection listener, the matching pages are added while the page is built.
        if (defaultCompType == null)
        {
            if (swComponentType == null)
            {
                componentType.setSelection(new StructuredSelection(AVAILABLE_COMPONENT_TYPES[0]),
                        true);
            }
            else
            {
                componentType.setSelection(new StructuredSelection(swComponentType),
                        true);
            }
        }
        else
        {
            componentType.setSelection(new StructuredSelection(defaultCompType),
                    true);
        }
    }

    /**
     * @return the project name as string
     */
    public String getProjectName()
    {
        // Returns the raw combo text, which may be empty or may name a project that does not
        // exist.
        return projectName.getText();
    }

    /**
     * This method is used to create the IProject from the name typed in the Project Text Field
     * @return IProject object
     */
    public IProject getProject()
    {
        // Empty text falls back to the single qualifying project and also stores it as
        // selectedProject; non-empty text returns a handle without storing it.
        if (projectName.getText()
                .length() == 0)
        {
            IProject projFromWorkspace = getFirstProjectFromWorkspace();
            if (projFromWorkspace != null)
            {
                this.setSelectedProject(projFromWorkspace);
            }
            return projFromWorkspace;
        }
        else
        {
            IWorkspaceRoot currentWorkspaceRoot = ResourcesPlugin.getWorkspace()
                    .getRoot();

            IProject proj = currentWorkspaceRoot.getProject(projectName.getText());
            return proj;
        }
    }

    /**
     * This method is used to create the IProject from the name typed in the Project Text Field
     * @param projName
     *            Name of the project
     * @return IProject object
     */
    public IProject getProject(String projName)
    {
        // Same resolution as getProject() but for a given name; a null name would fail at
        // length().
        if (projName.length() == 0)
        {
            IProject projFromWorkspace = getFirstProjectFromWorkspace();
            if (projFromWorkspace != null)
            {
                this.setSelectedProject(projFromWorkspace);
            }
            return projFromWorkspace;
        }
        else
        {
            IWorkspaceRoot currentWorkspaceRoot = ResourcesPlugin.getWorkspace()
                    .getRoot();

            IProject proj = currentWorkspaceRoot.getProject(projName);
            return proj;
        }
    }

    @Override
    public void handleEvent(Event event)
    {
        // Revalidates on any event delivered to this page as a Listener; nothing in this page
        // registers it.
        setPageComplete(validatePage());
    }

    /**
     * @return the selectedProject
     */
    public IProject getSelectedProject()
    {
        return selectedProject;
    }

    /**
     * @param selectedProject
     *            the selectedProject to set
     */
    public void setSelectedProject(IProject selectedProject)
    {
        // Only the field changes; the project combo's text is not updated to match.
        this.selectedProject = selectedProject;
    }

    /**
     * @return the componentTypeText
     */
    public String getComponentTypeText()
    {
        return componentTypeText;
    }

    /**
     * @param componentTypeText
     *            the componentTypeText to set
     */
    public void setComponentTypeText(String componentTypeText)
    {
        this.componentTypeText = componentTypeText;
    }

    /**
     * @return the swComponentType
     */
    public ComponentFileType getSwComponentType()
    {
        // May be null if the page was built without a type and no selection has happened yet.
        return swComponentType;
    }

    /**
     * @param compType
     *            Default setting for component type
     */
    public void setDefaultSelectedType(ComponentFileType compType)
    {
        // Has an effect only if called before createControl, since the default is read only once
        // while the type combo is built.
        defaultCompType = compType;
    }

    /**
     * Each type's pages are created once: the wizard's getter decides, so picking the same type
     * again reuses the existing pages. A new page gets the project selected when it is created.
     * Pages are never removed when the type changes; setPagesComplete handles the pages left over.
     */
    private void addComponentSpecificPage(ComponentFileType swComponentType)
    {
        NewSwComponentWizard wzPage = (NewSwComponentWizard) getWizard();
        switch (swComponentType)
        {
        case Session:
            if (wzPage.getNewControllerPage() == null)
            {
                newControllerPage = new NewControllerPage(getSelectedProject());
                wzPage.addPage(newControllerPage);
                wzPage.setNewControllerPage(newControllerPage);
            }
            break;
        case Report:
            // Report adds three pages in this order: generate, selection, manual.
            if (wzPage.getNewReportGeneratePage() == null)
            {
                newReportGeneratePage = new NewReportGeneratePage(getSelectedProject());
                wzPage.addPage(newReportGeneratePage);
                wzPage.setNewReportGeneratePage(newReportGeneratePage);
            }
            if (wzPage.getNewReportSelectionPage() == null)
            {
                newReportSelectionPage = new NewReportSelectionPage(getSelectedProject());
                wzPage.addPage(newReportSelectionPage);
                wzPage.setNewReportSelectionPage(newReportSelectionPage);
            }
            if (wzPage.getNewReportManualPage() == null)
            {
                manualReportPage = new NewReportManualPage(getSelectedProject());
                wzPage.addPage(manualReportPage);
                wzPage.setNewReportManualPage(manualReportPage);
            }
            break;
        case Table:
            if (wzPage.getNewTablePage() == null)
            {
                newTablePage = new NewTablePage(getSelectedProject());
                wzPage.addPage(newTablePage);
                wzPage.setNewTablePage(newTablePage);
            }
            break;
        case Domain:
            if (wzPage.getNewDomainPage() == null)
            {
                newDomainPage = new NewDomainPage(getSelectedProject());
                wzPage.addPage(newDomainPage);
                wzPage.setNewDomainPage(newDomainPage);
            }
            break;
        case Library:
            if (wzPage.getNewLibraryPage() == null)
            {
                newLibraryPage = new NewLibraryPage(getSelectedProject());
                wzPage.addPage(newLibraryPage);
                wzPage.setNewLibraryPage(newLibraryPage);
            }
            break;
        case Function:
            if (wzPage.getNewFunctionPage() == null)
            {
                newFunctionPage = new NewFunctionPage(getSelectedProject());
                wzPage.addPage(newFunctionPage);
                wzPage.setNewFunctionPage(newFunctionPage);
            }
            break;
        case Menu:
            if (wzPage.getNewMenuPage() == null)
            {
                newMenuPage = new NewMenuPage(getSelectedProject());
                wzPage.addPage(newMenuPage);
                wzPage.setNewMenuPage(newMenuPage);
            }
            break;
        case Label:
            if (wzPage.getNewLabelPage() == null)
            {
                newLabelPage = new NewLabelPage(getSelectedProject());
                wzPage.addPage(newLabelPage);
                wzPage.setNewLabelPage(newLabelPage);
            }
            break;
        case Message:
            if (wzPage.getNewMessagePage() == null)
            {
                newMessagePage = new NewMessagePage(getSelectedProject());
                wzPage.addPage(newMessagePage);
                wzPage.setNewMessagePage(newMessagePage);
            }
            break;
        case Question:
            if (wzPage.getNewQuestionPage() == null)
            {
                newQuestionPage = new NewQuestionPage(getSelectedProject());
                wzPage.addPage(newQuestionPage);
                wzPage.setNewQuestionPage(newQuestionPage);
            }
            break;
        case Additional:
            if (wzPage.getNewAdditionalFilePage() == null)
            {
                newAdditonalFilePage = new NewAdditionalFilePage(getSelectedProject());
                wzPage.addPage(newAdditonalFilePage);
                wzPage.setNewAdditionalFilePage(newAdditonalFilePage);
            }
            break;
        // Types not handled here add no page.
        default:
            break;
        }

    }

    /**
     * Marks the pages belonging to the selected component type as incomplete and all other pages as complete.
     * @param swComponentType
     *            the selected component type
     */
    private void setPagesComplete(ComponentFileType swComponentType)
    {
        // Walks all wizard pages, including pages for types chosen earlier, and sets each one's
        // completion from the current type.
        IWizardPage[] pages = getWizardPage().getPages();
        for (int i = 0; i < pages.length; i++)
        {
            WizardPage wp = (WizardPage) pages[i];
            // This page is skipped; its own completion comes from validatePage.
            if (!(wp instanceof NewSwComponentPage))
            {
                switch (swComponentType)
                {
                case Session:
                    if (wp instanceof NewControllerPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                // For Report the selection page and all unrelated pages are marked complete, while
                // the manual and generate pages are marked incomplete.
                case Report:
                    if (wp instanceof NewReportSelectionPage)
                    {
                        wp.setPageComplete(true);
                    }
                    else if (wp instanceof NewReportManualPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else if (wp instanceof NewReportGeneratePage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Table:
                    if (wp instanceof NewTablePage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Domain:
                    if (wp instanceof NewDomainPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Library:
                    if (wp instanceof NewLibraryPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Function:
                    if (wp instanceof NewFunctionPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Menu:
                    if (wp instanceof NewMenuPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Label:
                    if (wp instanceof NewLabelPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Message:
                    if (wp instanceof NewMessagePage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Question:
                    if (wp instanceof NewQuestionPage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                case Additional:
                    if (wp instanceof NewAdditionalFilePage)
                    {
                        wp.setPageComplete(false);
                    }
                    else
                    {
                        wp.setPageComplete(true);
                    }
                    break;
                // For a type with no case here, no page's flag is changed.
                default:
                    break;
                }
            }

        }
    }

    /**
     * @return the wizard
     */
    private NewSwComponentWizard getWizardPage()
    {
        // The cast throws ClassCastException if the page is hosted by another wizard type.
        return (NewSwComponentWizard) getWizard();
    }

    /**
     * @return the newReportSelectionPage
     */
    public NewReportSelectionPage getNewReportSelectionPage()
    {
        // Holds a value only if this page created the selection page or the setter below was
        // called; the wizard's own reference is separate.
        return newReportSelectionPage;
    }

    /**
     * @param newReportSelectionPage
     *            the newReportSelectionPage to set
     */
    public void setNewReportSelectionPage(NewReportSelectionPage newReportSelectionPage)
    {
        // Replaces only this page's reference; the wizard's page list and its stored reference are
        // left unchanged.
        this.newReportSelectionPage = newReportSelectionPage;
    }
}
