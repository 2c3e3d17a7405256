/*
 * Runs the wizard that creates a new software component. The first page lets the user pick a
 * project and a component type. One type-specific page follows, chosen from a constructor argument
 * or else from the Task Explorer selection, with the session controller page as the last fallback.
 * Each getXxxPage helper builds a fresh page for the selected project, stores it in its field and
 * records its type in componentFileType, which is later handed to the first page as its default
 * selection. Navigation does not walk the page list in order; it looks pages up by name, based on
 * the current page's name and the first page's type text. On finish, a CreateComponent built from
 * the first page creates the file, which is then either returned to a launching browse dialog as
 * name and description or opened in an editor.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.internal.ui.CreateComponent;
import com.branerix.ln.studio.apps.ui.dialogs.AbstractBrowseDialog;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * This class is responsible for creating new
 * Software Studio component from the new wizard menu bar
 */
@SuppressWarnings("restriction")
public class NewSwComponentWizard extends AbstractNewComponentWizard implements INewWizard {

    /**
     * Written only through setComponentType and passed to the first page in addPages; it is
     * separate from componentFileType, which the page helpers set.
     */
    private ComponentFileType componentType;
    private NewSwComponentPage newComponentPage;
    private NewControllerPage newControllerPage;
    private NewReportManualPage newReportManualPage;
    private NewReportGeneratePage newReportGeneratePage;
    private NewReportSelectionPage newReportSelectionPage;
    private NewFunctionPage newFunctionPage;
    private NewLibraryPage newLibraryPage;
    private NewDomainPage newDomainPage;
    private NewLabelPage newLabelPage;
    private NewTablePage newTablePage;
    private NewMenuPage newMenuPage;
    private NewAdditionalFilePage newAdditionalFilePage;
    private NewMessagePage newMessagePage;
    private NewQuestionPage newQuestionPage;
    /**
     * Non-null when launched from a browse dialog; finish then hands the name and description back
     * to the dialog instead of opening an editor, and getDefaultPageImage skips past the first
     * page.
     */
    private AbstractBrowseDialog browseDialog = null;
    /**
     * Filled in by the type-specific pages during validation, as NewTablePage.validatePage does,
     * and read by performFinish in browse-dialog mode.
     */
    private String componentName;
    private String componentDescription;
    /**
     * Type of the most recently built type-specific page, set as a side effect of every getXxxPage
     * helper.
     */
    private ComponentFileType componentFileType;
    /**
     * Page chosen by the four-argument constructor; when set, addPages adds it instead of
     * consulting the Task Explorer.
     */
    private AbstractNewComponentPage defaultPage = null;

    public NewSwComponentWizard() {
    }

    /**
     * Wizard constructor for a preselected project.
     *
     * @param aProject
     */
    public NewSwComponentWizard(IProject aProject) {
        // A null project leaves the selection unset, so addPages can take it from the first page's
        // combo instead.
        if (aProject != null) {
            setSelectedProject(aProject);
        }
    }

    /**
     * Constructor when launched from a browse dialog for a given component type. The page for that type
     * lets the user specify the name and description of the new component.
     *
     * @param project
     * @param componentType
     */
    public NewSwComponentWizard(IProject project, ComponentFileType componentType, AbstractBrowseDialog browseDialog, String context) {

        // Must come before getDefaultPage, which builds the type page with the currently selected
        // project.
        setSelectedProject(project);
        this.browseDialog = browseDialog;

        // Select the page for the component type passed as argument
        defaultPage = getDefaultPage(componentType);
        // The context string goes to the page untouched; getDefaultPage has also set
        // componentFileType, which addPages later preselects on the first page.
        defaultPage.setContext(context);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        // set wizard pane title
        setWindowTitle("Create a New Infor LN Software Component");
        // set wizard pane image
        setDefaultPageImageDescriptor(getImageDescriptor("wizban/open_task.gif")); //$NON-NLS-1$

        // Set current Project
        setSelectedProject(getProjectFromTaskExplorer());
        // The line above replaces any project set by a constructor with the one from the Task
        // Explorer, which may be null; properties are reloaded from the project server only when a
        // project was found.
        if (getSelectedProject() != null) {
            ProjectProperties properties = ProjectProperties.instance(getSelectedProject());
            properties.reloadFromProjectServer();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() {

        // componentType stays null unless setComponentType was called before the pages were added.
        newComponentPage = new NewSwComponentPage(getSelectedProject(), getComponentType());
        addPage(newComponentPage);

        // project was not selected before the wizard was loaded
        // get project from new component page combo box selection
        if (getSelectedProject() == null) {
            // Pages built after this point get the project chosen in the first page's combo.
            setSelectedProject(newComponentPage.getSelectedProject());
        }

        // If launched for a given component type, preselect that type and add
        // the page which is passed in.
        if (defaultPage != null) {
            // componentFileType was set when the constructor built defaultPage, so the first page
            // shows the same type as the added page.
            newComponentPage.setDefaultSelectedType(componentFileType);
            addPage(defaultPage);
        } else {
            addDefaultPage(newComponentPage); // basic wizard.
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.wizard.Wizard#getDefaultPageImage()
     */
    @Override
    public Image getDefaultPageImage() {
        if (browseDialog != null) {
            // In browse-dialog mode the type is already fixed, so whenever the first page is
            // current, the container is moved straight to the page registered under the first
            // page's type text.
            if (super.getContainer().getCurrentPage() instanceof NewSwComponentPage) {
                getContainer().showPage(super.getPage(newComponentPage.getComponentTypeText()));
            }
        }
        return super.getDefaultPageImage();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        // The decision rests on the container's current page; the page argument is used only for
        // the type test below.
        IWizardPage lCurrentPage = getContainer().getCurrentPage();
        // Select Component page
        if (lCurrentPage.getName().equalsIgnoreCase("selectComponent")) {
            // From the page named selectComponent, any of these page types leads to the page
            // registered under the first page's type text.
            if (page instanceof NewControllerPage || page instanceof NewLabelPage || page instanceof NewTablePage || page instanceof NewFunctionPage
                    || page instanceof NewReportSelectionPage || page instanceof NewDomainPage || page instanceof NewLibraryPage || page instanceof NewMenuPage
                    || page instanceof NewAdditionalFilePage || page instanceof NewMessagePage || page instanceof NewQuestionPage
                            || page instanceof NewSwComponentPage) {
                return super.getPage(newComponentPage.getComponentTypeText());
            } else {
                // Wizard.getPage with a null name matches no page, so no next page is offered.
                return super.getPage(null);
            }
        }
        // Report Selection Page.
        if (lCurrentPage.getName().equalsIgnoreCase("Report")) {
            // The page named Report is taken to be a NewReportSelectionPage; the generate and
            // manual report pages must have been registered through their setters, because no code
            // in this class builds them.
            NewReportSelectionPage n = (NewReportSelectionPage) lCurrentPage;
            // Choosing to generate leads to the generate page; otherwise the manual page follows.
            // Both are found by name.
            if (n.isGenerateReportSelected()) {
                return super.getPage(newReportGeneratePage.getName());
            }
            return super.getPage(newReportManualPage.getName());
        }
        // Any other page is treated as a last page.
        return super.getPage(null);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.Wizard#getPreviousPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getPreviousPage(IWizardPage page) {
        IWizardPage lCurrentPage = getContainer().getCurrentPage();
        // Select Component page
        if (lCurrentPage.getName().equalsIgnoreCase("selectComponent")) {
            // The first page has nothing before it.
            return super.getPage(null);
        }
        if (lCurrentPage.getName().equalsIgnoreCase("ReportGenerate") || lCurrentPage.getName().equalsIgnoreCase("ReportManual")) {
            // Both report branches step back to the report selection page.
            return super.getPage(newReportSelectionPage.getName());
        }
        // Every other page steps back to the page registered under the first page's type text.
        return super.getPage(newComponentPage.getComponentTypeText());
    }

    public void setNewControllerPage(NewControllerPage newControllerPage) {
        this.newControllerPage = newControllerPage;
    }

    /**
     * This method adds the page matching the current selection in the Task Explorer,
     * or the controller page if none matches
     * @param firstPage
     */
    private void addDefaultPage(NewSwComponentPage firstPage) {
        AbstractNewComponentPage selectPage = null;
        final TaskExplorer te = TaskExplorer.getTaskExplorerIfExist();
        if (te != null) {
            // Only the first element of a structured selection counts; any other selection kind
            // leaves the fallback in place.
            final ISelection s = te.getCommonViewer().getSelection();
            if (s instanceof StructuredSelection) {
                StructuredSelection ss = (StructuredSelection) s;
                Object o = ss.getFirstElement();
                if (o instanceof IFile) {
                    selectPage = getDefaultBasedOnFile((IFile) o);
                } else if (o instanceof IFolder) {
                    selectPage = getDefaultBasedOnFolder((IFolder) o);
                }
            }
        }
        if (selectPage == null) {
            // Nothing matched, so a controller page is used, which also sets componentFileType to
            // Session.
            selectPage = getControllerPage();
        }

        addPage(selectPage);
        // Must run after a getXxxPage helper has set componentFileType, so the first page
        // preselects the same type as the page just added.
        firstPage.setDefaultSelectedType(componentFileType);
    }

    /**
     * Provides context sensitive wizard page load i.e based on the selected file in Task Explorer
     *
     * @param selectedFile
     * @return
     */
    private AbstractNewComponentPage getDefaultBasedOnFile(IFile selectedFile) {
        // A file that maps to no component type yields null, and addDefaultPage then falls back to
        // the controller page.
        ComponentFileType cft = ComponentFileType.getType(selectedFile);
        if (cft != null) {
            return getDefaultPage(cft);
        }
        return null;
    }

    /**
     * Provides context sensitive wizard page load i.e based on the selected folder in Task Explorer
     *
     * @param selectedFolder
     * @return
     */
    private AbstractNewComponentPage getDefaultBasedOnFolder(IFolder selectedFolder) {
        for (ComponentFileType cft : ComponentFileType.values()) {
            // Types are tried in declaration order, and the first one wins whose item type equals,
            // ignoring case, either the trimmed folder name or its parent's trimmed name. For
            // example, a folder whose own name matches nothing still selects a type if its parent
            // is named after that type.
            if (selectedFolder.getName().trim().equalsIgnoreCase(cft.getItemType()) || selectedFolder.getParent().getName().trim().equalsIgnoreCase(cft.getItemType())) {
                return getDefaultPage(cft);
            }
        }
        return null;
    }

    /**
     * Maps a type to a freshly built page through the helpers below; types without a case give
     * null.
     */
    private AbstractNewComponentPage getDefaultPage(ComponentFileType sct) {
        switch (sct) {
        case Session:
            return getControllerPage();
        case Report:
            return getReportPage();
        case Table:
            return getTablePage();
        case Domain:
            return getDomainPage();
        case Library:
            return getLibraryPage();
        case Function:
            return getFunctionPage();
        case Menu:
            return getMenuPage();
        case Label:
            return getLabelPage();
        case Message:
            return getMessagePage();
        case Question:
            return getQuestionPage();
        case Additional:
            return getAdditionalFilePage();
        default:
            return null;
        }

    }

    private AbstractNewComponentPage getControllerPage() {
        // Each helper builds a new page for the currently selected project, so it must run after
        // the project is known; calling it again replaces the stored page. It also records the
        // matching type in componentFileType.
        setNewControllerPage(new NewControllerPage(getSelectedProject()));
        componentFileType = ComponentFileType.Session;
        return getNewControllerPage();
    }

    private AbstractNewComponentPage getReportPage() {
        // The report selection page is the entry to the report branch; getNextPage picks the
        // generate or manual page after it.
        setNewReportSelectionPage(new NewReportSelectionPage(getSelectedProject()));
        componentFileType = ComponentFileType.Report;
        return getNewReportSelectionPage();
    }

    private AbstractNewComponentPage getTablePage() {
        setNewTablePage(new NewTablePage(getSelectedProject()));
        componentFileType = ComponentFileType.Table;
        return getNewTablePage();
    }

    private AbstractNewComponentPage getDomainPage() {
        setNewDomainPage(new NewDomainPage(getSelectedProject()));
        componentFileType = ComponentFileType.Domain;
        return getNewDomainPage();
    }

    private AbstractNewComponentPage getLibraryPage() {
        setNewLibraryPage(new NewLibraryPage(getSelectedProject()));
        componentFileType = ComponentFileType.Library;
        return getNewLibraryPage();
    }

    private AbstractNewComponentPage getFunctionPage() {
        setNewFunctionPage(new NewFunctionPage(getSelectedProject()));
        componentFileType = ComponentFileType.Function;
        return getNewFunctionPage();
    }

    private AbstractNewComponentPage getLabelPage() {
        setNewLabelPage(new NewLabelPage(getSelectedProject()));
        componentFileType = ComponentFileType.Label;
        return getNewLabelPage();
    }

    private AbstractNewComponentPage getMenuPage() {
        setNewMenuPage(new NewMenuPage(getSelectedProject()));
        componentFileType = ComponentFileType.Menu;
        return getNewMenuPage();
    }

    private AbstractNewComponentPage getAdditionalFilePage() {
        setNewAdditionalFilePage(new NewAdditionalFilePage(getSelectedProject()));
        componentFileType = ComponentFileType.Additional;
        return getNewAdditionalFilePage();
    }

    private AbstractNewComponentPage getMessagePage() {
        setNewMessagePage(new NewMessagePage(getSelectedProject()));
        componentFileType = ComponentFileType.Message;
        return getNewMessagePage();
    }

    private AbstractNewComponentPage getQuestionPage() {
        setNewQuestionPage(new NewQuestionPage(getSelectedProject()));
        componentFileType = ComponentFileType.Question;
        return getNewQuestionPage();
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    @Override
    public boolean performFinish() {
        // Attempt to create the component.
        final CreateComponent cc = new CreateComponent(newComponentPage);
        // isCreated returns the newly created local file, or null when the file was not created
        // locally.
        final IFile newComponent = cc.isCreated(this);

        if (newComponent != null) {
            // If launched from a browse dialog, no need to open the editor.
            if (browseDialog != null) {
                // Set the component name and description
                String compName = getComponentName();
                // Both values come from the fields the type page filled during validation.
                String compDescription = getComponentDescription();

                // Return the component name and description
                browseDialog.setSelectedColumns(new String[] { compName, compDescription });
                // Closing the dialog after handing over the values returns control to it; no
                // editor is opened in this mode.
                browseDialog.close();
                return true;
            }

            try {
                // Opens the new file in the active workbench page and then validates it. If the
                // editor cannot be initialised, the exception is swallowed and validation is
                // skipped, but finish still succeeds.
                IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), newComponent, true);
                validateComponent(newComponent);
            } catch (PartInitException e) {
                // editor init problem
            }
            return true;
        }

        // The file was not created on the local machine.
        // Upon server connection failure, it is possible that the file
        // was still created on the server.

        if (cc.isCreatedOnBackend()) {
            // Even without a local file, a component created on the server still closes the
            // wizard.
            return true;
        }
        // Returning false keeps the wizard open so the user can try again.
        return false;
    }

    public String getProjectName() {
        // Delegates to the first page, so it works only after addPages has created that page.
        return newComponentPage.getProjectName();
    }

    /**
     * Method to get project instance.
     *
     * @return
     */
    public IProject getProject() {
        return newComponentPage.getProject();
    }

    /**
     * This method gets the forglStudio controller page
     *
     * @return
     */
    public NewControllerPage getNewControllerPage() {
        // Null until getControllerPage or setNewControllerPage has run.
        return newControllerPage;
    }

    /**
     * This method gets the Manual Report page
     *
     * @return
     */
    public NewReportManualPage getNewReportManualPage() {
        // Set only through the setter below; getNextPage navigates to this page by its name.
        return newReportManualPage;
    }

    /**
     * This method sets the Manual Report page
     *
     * @param aManualReportPage
     */
    public void setNewReportManualPage(NewReportManualPage aManualReportPage) {
        newReportManualPage = aManualReportPage;
    }

    public NewFunctionPage getNewFunctionPage() {
        return newFunctionPage;
    }

    public void setNewFunctionPage(NewFunctionPage newFunctionPage) {
        this.newFunctionPage = newFunctionPage;
    }

    public NewLibraryPage getNewLibraryPage() {
        return newLibraryPage;
    }

    public void setNewLibraryPage(NewLibraryPage newLibraryPage) {
        this.newLibraryPage = newLibraryPage;
    }

    public NewDomainPage getNewDomainPage() {
        return newDomainPage;
    }

    public void setNewDomainPage(NewDomainPage newDomainPage) {
        this.newDomainPage = newDomainPage;
    }

    public NewTablePage getNewTablePage() {
        return newTablePage;
    }

    public void setNewTablePage(NewTablePage newTablePage) {
        this.newTablePage = newTablePage;
    }

    public NewSwComponentPage getNewComponentPage() {
        return newComponentPage;
    }

    public void setNewComponentPage(NewSwComponentPage newComponentPage) {
        this.newComponentPage = newComponentPage;
    }

    public ComponentFileType getComponentType() {
        return componentType;
    }

    public void setComponentType(ComponentFileType componentType) {
        this.componentType = componentType;
    }

    /**
     * Get Project from Task Explorer
     *
     * @return
     */
    private IProject getProjectFromTaskExplorer() {

        // Get Project
        IProject aProject = null;
        // Looks the view up by id in the active workbench page; the result is null when the view
        // is not open.
        IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.branerix.ln.studio.apps.ui.views.TaskExplorer");
        if (viewPart != null && viewPart instanceof TaskExplorer) {
            ISelection selection = ((TaskExplorer) viewPart).getCommonViewer().getSelection();
            // The selection is cast without a type check; only a resource as first element yields
            // a project, and anything else leaves the result null.
            Object obj = ((IStructuredSelection) selection).getFirstElement();
            if (obj instanceof IResource) {
                IResource aResource = (IResource) obj;
                aProject = aResource.getProject();
            }
        }
        return aProject;
    }

    /**
     * This method gets the Label page
     *
     * @return
     */
    public NewLabelPage getNewLabelPage() {
        return newLabelPage;

    }

    /**
     * This method sets the Label page
     *
     * @param newLabelPage
     */
    public void setNewLabelPage(NewLabelPage newLabelPage) {
        this.newLabelPage = newLabelPage;
    }

    /**
     * Question Page
     *
     * @return
     */
    public NewQuestionPage getNewQuestionPage() {
        return newQuestionPage;
    }

    public void setNewQuestionPage(NewQuestionPage newQuestionPage) {
        this.newQuestionPage = newQuestionPage;
    }

    public void setNewMessagePage(NewMessagePage newMessagePage) {
        this.newMessagePage = newMessagePage;
    }

    public NewMessagePage getNewMessagePage() {
        return newMessagePage;
    }

    public void setNewMenuPage(NewMenuPage newMenuPage) {
        this.newMenuPage = newMenuPage;
    }

    public NewMenuPage getNewMenuPage() {
        return newMenuPage;
    }

    public void setNewAdditionalFilePage(NewAdditionalFilePage newAdditionalPage) {
        newAdditionalFilePage = newAdditionalPage;
    }

    public NewAdditionalFilePage getNewAdditionalFilePage() {
        return newAdditionalFilePage;
    }

    public String getComponentDescription() {
        return componentDescription;
    }

    public void setComponentDescription(String componentDescription) {
        this.componentDescription = componentDescription;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * Get Generate Report Page.
     *
     * @return NewReportGeneratePage
     */
    public NewReportGeneratePage getNewReportGeneratePage() {
        // Must be set before the report branch is used, since getNextPage reads its name.
        return newReportGeneratePage;
    }

    /**
     * Set Generate Report Page.
     *
     * @param newReportGeneratePage
     */
    public void setNewReportGeneratePage(NewReportGeneratePage newReportGeneratePage) {
        this.newReportGeneratePage = newReportGeneratePage;
    }

    /**
     * Get Report Selection Page.
     *
     * @return newReportSelectionPage
     */
    public NewReportSelectionPage getNewReportSelectionPage() {
        return newReportSelectionPage;
    }

    /**
     * Set new report page.
     *
     * @param newReportSelectionPage
     */
    public void setNewReportSelectionPage(NewReportSelectionPage newReportSelectionPage) {
        this.newReportSelectionPage = newReportSelectionPage;
    }
}
