/*
 * Builds and runs a workbench property page where a project's output folder and model folder are
 * chosen, both as project-relative paths, next to a related-software-projects section.
 * createContents lays out the widgets, fills them from the stored project settings and runs a
 * first validatePage. After that, typing, losing focus and browse choices all lead back to
 * validatePage, which sets the page's error message and validity. The related-projects view
 * reports back through the message-listener callbacks. Those callbacks keep their last error in
 * relatedProjectError, and validatePage shows it again once the folder checks pass. performOk
 * validates once more, then stores the folders and related projects, touches the project and
 * refreshes explorer views.
 */
package com.branerix.ln.studio.intg.ui.properties;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.preferences.DefaultRelatedSoftwareProjectValidator;
import com.branerix.ln.studio.common.ui.preferences.IRelatedProjectMessageListener;
import com.branerix.ln.studio.common.ui.preferences.RelatedSoftwareProjectsView;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.StudioExplorer;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Property page used for choosing the output folder and the model folder for a
 * project.
 */
public class IStudioPropertyPage extends PropertyPage implements Listener, FocusListener,
        IRelatedProjectMessageListener {
    /**
     * Looked up once, when the class is initialised, from the plugin's string table rather than on
     * each page creation.
     */
    private static final String PATH_TITLE = IStudioUIPlugin.getString("IStudioPropertyPage.PathLabel"); //$NON-NLS-1$
    /**
     * Used as the GridData width hint for both text fields, which still stretch because their data
     * is FILL_HORIZONTAL.
     */
    private static final int TEXT_FIELD_WIDTH = 50;
    /**
     * Holds the output folder as a project-relative path; getOutputFolder turns this text into an
     * IFolder.
     */
    private Text outputNameField;
    private Button outputBrowseButton;
    /**
     * Holds the model folder as a project-relative path; getModelFolder turns this text into an
     * IFolder.
     */
    private Text modelNameField;
    private Button modelBrowseButton;
    /**
     * Created in createContents; performDefaults and performOk dereference it, so they rely on the
     * contents having been built.
     */
    private RelatedSoftwareProjectsView relatedProjectsView;
    /**
     * Last error reported by the related-projects view through handleErrorMessage, and cleared by
     * clearMessage; validatePage shows it only when every folder check passes.
     */
    private String relatedProjectError;

    /**
     * Create instance of the property page. Initialise title and description.
     */
    public IStudioPropertyPage() {
        super();

        // Set the title
        super.setTitle(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectPropertiesTitle")); //$NON-NLS-1$
        super.setDescription(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectPropertiesDescription")); //$NON-NLS-1$
    }

    /**
     * Add the first section to the property page.
     * 
     * @param parent
     *            The parent composite.
     */
    private void addFirstSection(Composite parent) {
        // Two columns, so the label and the read-only path value sit on one row.
        Composite composite = createDefaultComposite(parent);

        // Label for path:
        Label pathLabel = new Label(composite, SWT.NONE);
        pathLabel.setText(PATH_TITLE);

        // Path text field
        Text pathValueText = new Text(composite, SWT.WRAP | SWT.READ_ONLY);
        // For a project the full path is workspace-relative with a leading slash, e.g. "/demo". A
        // read-only Text is used so the value can still be selected.
        pathValueText.setText(((IResource) getElement()).getFullPath().toString());
    }

    /**
     * Add a group with entry fields and browse buttons for the output folder
     * and the model folder.
     * 
     * @param parent
     *            The parent composite.
     */
    protected final void createDestinationGroup(Composite parent) {
        Font font = parent.getFont();

        // destination specification group
        Group group = new Group(parent, SWT.SHADOW_NONE);
        group.setText(IStudioUIPlugin.getString("IStudioPropertyPage.FolderLabel")); //$NON-NLS-1$
        group.setFont(font);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        group.setLayout(layout);
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite containerGroup = new Composite(group, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 3;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        containerGroup.setFont(font);

        Label outputLabel = new Label(containerGroup, SWT.NONE);
        outputLabel.setText(IStudioUIPlugin.getString("IStudioPropertyPage.OutputFolderLabel")); //$NON-NLS-1$
        outputLabel.setFont(font);
        // data entry field
        outputNameField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        // Modify events go to handleEvent, which revalidates on every keystroke.
        outputNameField.addListener(SWT.Modify, this);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = TEXT_FIELD_WIDTH;
        outputNameField.setLayoutData(data);
        outputNameField.setFont(font);
        // The page itself is the focus listener; focusLost revalidates when the field is left.
        outputNameField.addFocusListener(this);

        // browse button
        outputBrowseButton = new Button(containerGroup, SWT.PUSH);
        outputBrowseButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.Browse")); //$NON-NLS-1$
        outputBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        outputBrowseButton.addListener(SWT.Selection, this);
        outputBrowseButton.setFont(font);
        // DialogPage computes a button width hint from the dialog font here and sets the button's
        // layout data again.
        setButtonLayoutData(outputBrowseButton);

        Label modelLabel = new Label(containerGroup, SWT.NONE);
        modelLabel.setText(IStudioUIPlugin.getString("IStudioPropertyPage.ModelFolderLabel")); //$NON-NLS-1$
        modelLabel.setFont(font);
        // data entry field
        modelNameField = new Text(containerGroup, SWT.SINGLE | SWT.BORDER);
        modelNameField.addListener(SWT.Modify, this);
        GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
        data2.widthHint = TEXT_FIELD_WIDTH;
        modelNameField.setLayoutData(data2);
        modelNameField.setFont(font);
        modelNameField.addFocusListener(this);

        // browse button
        modelBrowseButton = new Button(containerGroup, SWT.PUSH);
        modelBrowseButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.Browse")); //$NON-NLS-1$
        modelBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        modelBrowseButton.addListener(SWT.Selection, this);
        modelBrowseButton.setFont(font);
        setButtonLayoutData(modelBrowseButton);

        // Both fields exist before either setText below, because setText raises Modify and
        // validatePage reads both fields.
        IFolder folder = StudioProjectSettings.getOutputFolder((IProject) getElement());
        IFolder modelfolder = StudioProjectSettings.getModelFolder((IProject) getElement());

        // A missing stored folder leaves the field empty, which validatePage then reports as no
        // output (or no model) folder.
        if (folder != null) {
            outputNameField.setText(folder.getProjectRelativePath().toString());
        }
        if (modelfolder != null) {
            modelNameField.setText(modelfolder.getProjectRelativePath().toString());
        }
    }

    /**
     * Defines keyboard and mouse click handler.
     * 
     * @param event
     *            Event we should react on.
     */
    public void handleEvent(Event event) {
        // Selection events come only from the two buttons; every other event routed here is a
        // Modify from a text field.
        Widget source = event.widget;
        if (source == outputBrowseButton) {
            handleOutputBrowseButtonPressed();
        } else if (source == modelBrowseButton) {
            handleModelBrowseButtonPressed();
        } else {
            // Every text change revalidates, so the page state follows each keystroke. A browse
            // choice revalidates through the Modify event of the field it sets.
            validatePage();
        }
    }

    /** Open a dialog that allows choosing the output folder. */
    protected void handleOutputBrowseButtonPressed() {
        // The dialog preselects the folder currently typed in the field, or nothing when the field
        // is blank.
        IContainer container =
                chooseContainer(
                        IStudioUIPlugin.getString("IStudioPropertyPage.ChooseOutputFolderTitle"), //$NON-NLS-1$
                        IStudioUIPlugin.getString("IStudioPropertyPage.ChooseOutputFolderDescription"), //$NON-NLS-1$
                        getOutputFolder());

        if (container != null) {
            // Choosing the project itself is refused. The error is shown and the field keeps its
            // old text.
            if (container instanceof IProject) {
                setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectNotAllowedAsOutputFolder")); //$NON-NLS-1$
                return;
            }
            // The output folder may not contain model files anywhere beneath it. The same check
            // runs again in validatePage for typed paths.
            if (hasIStudioFiles(container)) {
                setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.FolderContainsIStudioFiles")); //$NON-NLS-1$
                return;
            }
            // getLocation is null when the resource's file-system location cannot be determined;
            // the choice is then dropped without a message.
            IPath containerPath = container.getLocation();
            if (containerPath != null) {
                // Clearing first lets the setText below, through its Modify event, leave
                // validatePage to decide the final message.
                setErrorMessage(null);
                outputNameField.setText(container.getProjectRelativePath().toString());
            }
        }
    }

    /** Open a dialog that allows choosing the model folder. */
    protected void handleModelBrowseButtonPressed() {
        IContainer container =
                chooseContainer(
                        IStudioUIPlugin.getString("IStudioPropertyPage.ChooseModelFolderTitle"), //$NON-NLS-1$
                        IStudioUIPlugin.getString("IStudioPropertyPage.ChooseModelFolderDescription"), //$NON-NLS-1$
                        getModelFolder());

        if (container != null) {
            if (container instanceof IProject) {
                setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.ProjectNotAllowedAsModelFolder")); //$NON-NLS-1$
                return;
            }
            IPath containerPath = container.getLocation();
            if (containerPath != null) {
                setErrorMessage(null);
                modelNameField.setText(container.getProjectRelativePath().toString());
            }
        }
    }

    /**
     * Let the user select a container in this workspace.
     * 
     * @param title
     *            The title for the dialog.
     * @param description
     *            The description for the dialog.
     * @param current
     *            The initially selected folder. Can be <code>null</code>.
     * @return Returns the selection. Can be <code>null</code>.
     */
    private IContainer chooseContainer(String title, String description, IFolder current) {
        final IProject project = (IProject) this.getElement();
        // Only this page's project and its folders pass, compared by reference to the project, so
        // other projects in the workspace tree are hidden.
        ViewerFilter filter = new ViewerFilter() {
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                if (((element instanceof IProject) || (element instanceof IFolder))
                        && ((IResource) element).getProject() == project) {
                    return true;
                }
                return false;
            }
        };

        ILabelProvider lp = new WorkbenchLabelProvider();
        ITreeContentProvider cp = new WorkbenchContentProvider();

        IResource initSelection = current;

        FolderSelectionDialog dialog = new FolderSelectionDialog(getShell(), lp, cp);
        dialog.setTitle(title);
        dialog.setMessage(description);
        dialog.addFilter(filter);
        // The tree root is the whole workspace, so the project itself appears as a selectable top
        // node; the browse handlers reject it.
        dialog.setInput(project.getWorkspace());
        dialog.setInitialSelection(initSelection);

        if (dialog.open() == Window.OK) {
            // The filter admits only projects and folders, both IContainer, so the first selected
            // element is cast to that.
            return (IContainer) dialog.getFirstResult();
        }

        // Cancel or close returns null, and the callers then leave the fields untouched.
        return null;
    }

    /**
     * Add the path, folder and related projects sections to the property page.
     * 
     * @param parent
     *            The parent composite.
     * @return The default control.
     */
    protected Control createContents(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        // Centred vertically and allowed to take spare horizontal space in the page's layout.
        GridData data = new GridData(GridData.VERTICAL_ALIGN_CENTER);
        data.grabExcessHorizontalSpace = true;
        composite.setLayoutData(data);

        addFirstSection(composite);
        createDestinationGroup(composite);

        boolean isTestProject = false;
        try {
            // hasNature throws CoreException, for example when the project is not open; in that
            // case the project is treated as not a test project.
            isTestProject =
                    ((IProject) getElement())
                            .hasNature("com.branerix.ln.studio.intg.core.testNature"); //$NON-NLS-1$
        } catch (CoreException ex) {
            // ignore
        }
        // The listener is registered before loading and UI creation, so any message those steps
        // send already reaches this page.
        relatedProjectsView = new RelatedSoftwareProjectsView(isTestProject);
        relatedProjectsView.addMessageListener(this);
        relatedProjectsView.loadProjectRelatedSoftwareProjects((IProject) getElement());
        // The related-projects UI is created in parent, not in the returned composite, so it lays
        // out as a sibling of that composite.
        relatedProjectsView.createUI(parent, true);
        relatedProjectsView.setValidator(new DefaultRelatedSoftwareProjectValidator());

        // Runs last so the initial state reflects the loaded folders and any related-project error
        // already stored in relatedProjectError.
        validatePage();
        return composite;
    }

    /**
     * Create a default composite.
     * 
     * @param parent
     *            Parent composite.
     * @return The default composite.
     */
    private Composite createDefaultComposite(Composite parent) {
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);

        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);

        return composite;
    }

    /**
     * Restores the default folders and related projects from the preferences.
     */
    @Override
    protected void performDefaults() {
        // A fresh store is read on each call. "output" and "model" are used when the preference
        // keys are absent.
        IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();

        // Each setText raises Modify, so the page revalidates against the restored names.
        outputNameField.setText(preferenceStore.getString(
                "outputFolder", "output")); //$NON-NLS-1$ //$NON-NLS-2$
        modelNameField.setText(preferenceStore.getString(
                "modelFolder", "model")); //$NON-NLS-1$ //$NON-NLS-2$
        relatedProjectsView.restoreDefaultRelatedProjects(preferenceStore);

        // Called after the fields and related projects are reset, so the base page's default
        // handling runs on the restored state.
        super.performDefaults();
    }

    /**
     * Save output folder and model folder. Only project relative locations are
     * allowed.
     * 
     * @return If <code>false</code> the settings could not be saved.
     */
    public boolean performOk() {
        IProject project = (IProject) getElement();
        // Read before validation. Once validatePage leaves no error, both are non-null, which the
        // equals calls below rely on.
        IFolder outputFolder = getOutputFolder();
        IFolder modelFolder = getModelFolder();

        // Any error, including one from the related-projects view, blocks the save. Nothing is
        // written and the dialog stays open.
        validatePage();
        if (getErrorMessage() != null) {
            return false; // don't update anything
        }

        // The old values are read before the setters run, so the change checks below compare
        // against what was stored before this save.
        IFolder oldModelFolder = StudioProjectSettings.getModelFolder(project);
        IFolder oldOutputFolder = StudioProjectSettings.getOutputFolder(project);

        StudioProjectSettings.setOutputFolder(project, outputFolder);
        StudioProjectSettings.setModelFolder(project, modelFolder);

        // touch the project when one of the folders changed
        if (!outputFolder.equals(oldOutputFolder) || !modelFolder.equals(oldModelFolder)) {
            try {
                // touch reports the project as changed even though its content is not, so builders
                // and resource listeners react. A failure is ignored because the settings are
                // already stored.
                project.touch(new NullProgressMonitor());
            } catch (CoreException e) {
            }
        }

        // refresh explorer view
        if ((oldModelFolder != null) && (!oldModelFolder.equals(modelFolder))) {
            // Explorers are refreshed only when a model folder was stored before and it differs
            // now; a change of output folder alone does not refresh them.
            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchWindow wwindows[] = workbench.getWorkbenchWindows();
            for (int i = 0; i < wwindows.length; i++) {
                IWorkbenchPage pages[] = wwindows[i].getPages();
                for (int j = 0; j < pages.length; j++) {
                    IWorkbenchPage page = pages[j];
                    IViewReference viewReference[] = page.getViewReferences();
                    for (int k = 0; k < viewReference.length; k++) {
                        // getView(false) does not restore views that were never opened, so those
                        // return null and fail the instanceof test.
                        IViewPart viewpart = viewReference[k].getView(false);
                        if (viewpart instanceof StudioExplorer) {
                            try {
                                ((StudioExplorer) viewpart).refresh();
                            } catch (Exception e) {
                                // A refresh failure is logged under the plugin id with the
                                // exception's message, and the loop goes on with the remaining
                                // views.
                                IStatus error =
                                        new Status(
                                                IStatus.ERROR,
                                                "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
                                                0,
                                                IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), //$NON-NLS-1$
                                                e);
                                IStudioUIPlugin.getDefault().getLog().log(error);
                            }
                        }
                    }
                }
            }
        }
        // finally store related projects
        ProjectProperties.instance(project).setRelatedSoftwareProjects(
                relatedProjectsView.getRelatedProjects());

        // Touch and refresh failures do not change the result; true closes the page with all
        // settings stored.
        return true;
    }

    /**
     * Recursively check if the given file or folder is or contains a model
     * file.
     * 
     * @param resource
     *            A file or folder to check.
     * @return Returns <code>true</code> if there are any model files in this
     *         resource.
     */
    private boolean hasIStudioFiles(IResource resource) {
        // Depth-first: each direct member is checked with ModelType and then searched itself, so
        // the first model file found at any depth ends the scan with true.
        if (resource instanceof IContainer) {
            IContainer container = (IContainer) resource;
            try {
                // members throws CoreException, for example when the container does not exist. The
                // scan then counts this container as holding no model files.
                IResource[] members = container.members();
                for (int i = 0; i < members.length; i++) {
                    IResource child = members[i];

                    if (ModelType.getModelType(child) != null) {
                        return true;
                    }
                    if (hasIStudioFiles(child)) {
                        return true;
                    }
                }
            } catch (CoreException e) {
                // ignore
            }
        } else {
            // A plain file answers only for itself.
            if (ModelType.getModelType(resource) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the model folder for this project from the name text field.
     * 
     * @return Returns the model folder. Can be <code>null</code> if no folder
     *         name is entered.
     */
    private IFolder getModelFolder() {
        IProject project = (IProject) getElement();
        IFolder folder = null;
        String modelName = modelNameField.getText();
        // Blank or whitespace-only text yields null, and validatePage reports that as a missing
        // model folder.
        if (modelName != null && !modelName.trim().isEmpty()) {
            try {
                // Any exception from getFolder for an unusable path is swallowed, so it also ends
                // as null. The untrimmed text is passed on as typed.
                folder = project.getFolder(modelName);
            } catch (Exception e) {
                // Ignore
            }
        }

        return folder;
    }

    /**
     * Get the output folder for this project from the name text field.
     * 
     * @return Returns the output folder. Can be <code>null</code> if no folder
     *         name is entered.
     */
    private IFolder getOutputFolder() {
        IProject project = (IProject) getElement();
        IFolder folder = null;
        String outputName = outputNameField.getText();
        // Same rule as getModelFolder: blank text or a getFolder exception both give null.
        if (outputName != null && !outputName.trim().isEmpty()) {
            try {
                folder = project.getFolder(outputName);
            } catch (Exception e) {
                // ignore
            }
        }

        return folder;
    }

    /** Ensure that the given folder name is valid. */
    private void validatePage() {
        // Checks run in a fixed order, and the first failure sets the message and returns, so only
        // one error shows at a time.
        IProject project = (IProject) this.getElement();
        IFolder outputfolder = this.getOutputFolder();
        IFolder modelfolder = this.getModelFolder();

        // Cleared first so an error fixed by the last edit disappears.
        this.setErrorMessage(null);

        if (outputfolder == null) {
            this.setErrorMessage(IStudioUIPlugin.getString(("IStudioPropertyPage.NoOutputFolder"))); //$NON-NLS-1$
            setValid(false);
            return;
        }

        // The folder must already exist in the workspace; this page does not create it.
        if (!outputfolder.exists()) {
            this.setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.OutputFolderDoesNotExist")); //$NON-NLS-1$
            setValid(false);
            return;
        }

        // A model folder is required too: the else branch reports a blank one.
        if (modelfolder != null) {
            if (!modelfolder.exists()) {
                this.setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.ModelFolderDoesNotExist")); //$NON-NLS-1$
                setValid(false);
                return;
            }

            IPath modelPath = modelfolder.getProjectRelativePath();
            IPath projectPath = outputfolder.getProjectRelativePath();

            // Any shared leading segment counts as a conflict. For example, "src/model" and
            // "src/out" share "src" (1), so both are refused, while "model" and "output" share
            // none (0) and pass.
            if (modelPath.matchingFirstSegments(projectPath) > 0) {
                this.setErrorMessage(IStudioUIPlugin.getString("IStudioPropertyPage.ModelOutputConflicting")); //$NON-NLS-1$
                setValid(false);
                return;
            }

            // The project's own project-relative path is empty, so this refuses an output path
            // that resolves to the project root.
            if (outputfolder.getProjectRelativePath().equals(project.getProjectRelativePath())) {
                this.setErrorMessage(IStudioUIPlugin
                        .getString("IStudioPropertyPage.NotAllowedToSelectRootOfProject")); //$NON-NLS-1$
            } else if (hasIStudioFiles(outputfolder)) {
                this.setErrorMessage(IStudioUIPlugin
                        .getString("IStudioPropertyPage.FolderContainsIStudioFiles")); //$NON-NLS-1$
            } else {
                // Only when every folder check passes does the related-projects error take effect;
                // a null value leaves the message cleared.
                this.setErrorMessage(relatedProjectError);
            }

            // Validity follows whichever message the branches above left in place.
            if (this.getErrorMessage() != null) {
                setValid(false);
            } else {
                setValid(true);
            }
        } else {
            this.setErrorMessage(IStudioUIPlugin.getString(("IStudioPropertyPage.NoModelFolder"))); //$NON-NLS-1$
            setValid(false);
        }
    }

    /**
     * Focus was gained.
     * 
     * @param anE
     *            Focus event object.
     */
    public void focusGained(FocusEvent anE) {
        // NOTE: requires no actions upon gaining focus.
    }

    /** Losing focus triggers a validate check. */
    public void focusLost(FocusEvent anEvent) {
        validatePage();
    }

    @Override
    public void handleErrorMessage(String message) {
        // Stored so that later validatePage runs show this error again once the folder checks
        // pass.
        relatedProjectError = message;
        this.setErrorMessage(message);
        // This error replaces any folder message until the next validatePage recomputes one; the
        // page is valid exactly when no message is given.
        setValid(message == null);
    }

    @Override
    public void handleInfoMessage(String message) {
        // Shown at warning level through setMessage, so it informs without changing the page's
        // validity.
        this.setMessage(message, WARNING);
    }

    @Override
    public void clearMessage() {
        this.setMessage(null, WARNING);
        // Marks the page valid without rerunning the folder checks; the next validatePage call
        // recomputes them.
        relatedProjectError = null;
        this.setErrorMessage(null);
        setValid(true);
    }
}
