package com.branerix.ln.studio.intg.ui.core.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;

/**
 * Extends {@link BasicNewResourceWizard} with helper facilities for Studio new resource wizards. For example, the Studio nature is checked by the default implementation of the
 * #validateProjectNature(IProject) method.
 */
public abstract class StudioNewResourceWizard extends BasicNewResourceWizard implements INewResourceWizard {
    /**
     * Sub class of WizardNewFileCreationPage for model content pages of the models. It allows to alter messages and the initial contents of the created file.
     */
    private class StudioNewFileCreationPage extends WizardNewFileCreationPage {

        /**
         * Create the Studio new file creation page with the given initial selection.
         */
        public StudioNewFileCreationPage(IStructuredSelection selection) {
            super("newFilePage1", selection); //$NON-NLS-1$
        }

        /**
         * Get the description for the new file.
         *
         * @return The description for the new file.
         */
        @Override
        protected String getNewFileLabel() {
            return label;
        }

        /**
         * Get the initial contents for the new file.
         *
         * @return The initial contents for the new file.
         */
        @Override
        protected InputStream getInitialContents() {
            return initialContentStream;
        }

        /**
         * Return true, if current data in the GUI is complete and valid.
         */
        @Override
        protected boolean validatePage() {
            // The base check runs first, but its result is used only at the end. Each Studio check
            // below sets its own message and returns early, replacing any message the base check
            // set.
            boolean validPage = super.validatePage();
            if (!((StudioNewResourceWizard) getWizard()).validateProjectNature(getProject())) {
                return false;
            }
            if (!((StudioNewResourceWizard) getWizard()).validateName(getProject(), getFileName())) {
                return false;
            }
            if (getContainerFullPath() == null) {
                setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.FolderIsEmpty")); //$NON-NLS-1$
                return false;
            }
            if (!((StudioNewResourceWizard) getWizard()).validateFolder()) {
                setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.FolderisNotValidModelFolder")); //$NON-NLS-1$
                return false;
            }
            if (!((StudioNewResourceWizard) getWizard()).validateAdditionalInformation(getProject(), this)) {
                return false;
            }
            // Clear a message left from an earlier pass only when base validation also passed;
            // otherwise keep the base message.
            if (validPage) {
                setErrorMessage(null);
            }
            return validPage;
        }

        /**
         * Helper method to get the project of the container full path.
         */
        public IProject getProject() {
            // With no container path, fall back to UICoreUtil.findProject(null), the same fallback
            // addPages uses to pick a workspace project.
            IPath path = getContainerFullPath();
            if (path != null) {
                IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
                IResource resource = root.findMember(path);
                if (resource == null) {
                    return root.getProject(path.segment(0));
                }
                return resource.getProject();
            }
            return UICoreUtil.findProject(null);
        }

        /**
         * Returns the container as a project-relative folder. Example: project /P and container
         * /P/model/sub give model/sub. A container equal to /P leaves no segments, so "model" is
         * used.
         */
        public IFolder getFolder() {
            IProject project = getProject();
            IPath projectPath = project.getFullPath();
            IPath containerPath = getContainerFullPath();
            int matchingSegments = projectPath.matchingFirstSegments(containerPath);
            if (matchingSegments > 0) {
                containerPath = containerPath.removeFirstSegments(matchingSegments);
            }
            if (containerPath.segmentCount() == 0) {
                containerPath = containerPath.append("model"); //$NON-NLS-1$
            }
            return project.getFolder(containerPath);
        }

        /**
         * Create specific controls after model file name.
         */
        @Override
        protected void createAdvancedControls(Composite parent) {
            appendSpecificMainPageControls(parent);
        }

        /**
         * Override which suppresses the validation of linked resources.
         */
        @Override
        protected IStatus validateLinkedResource() {
            // Always OK, so linked-resource checks never block the page.
            return new Status(IStatus.OK, IDEWorkbenchPlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK, "", null); //$NON-NLS-1$
        }

        /**
         * Override which suppresses the ECLIPSE link button.
         */
        @Override
        protected void createLinkTarget() {
        }
    }

    /** Main wizard page. */
    private StudioNewFileCreationPage mainPage;

    /** Window title */
    private String windowTitle;

    /** Page title of the main page. */
    private String pageTitle;

    /** Page description of the main page. */
    private String description;

    /** New file label from main page. */
    private String label;

    /** Extension of the new model file. */
    private String extension;

    /** The inputstream for the (constant) initial contents. */
    private InputStream initialContentStream;

    /**
     * Create a UI New Resource Wizard based on the constructor param.
     *
     * @param prefix The prefix where to find the string resources, e.g. publishWizard or integrateWizard.
     * @param modelType The model type which provides the extension of the new model file.
     */
    public StudioNewResourceWizard(String prefix, ModelType modelType) {
        // Keys are the prefix plus a suffix, e.g. "publishWizard.shellTitle"; all four strings
        // come from the same prefix.
        windowTitle = IStudioUIPlugin.getString(prefix + ".shellTitle"); //$NON-NLS-1$
        pageTitle = IStudioUIPlugin.getString(prefix + ".pageTitle"); //$NON-NLS-1$
        description = IStudioUIPlugin.getString(prefix + ".description"); //$NON-NLS-1$
        label = IStudioUIPlugin.getString(prefix + ".label"); //$NON-NLS-1$
        // performFinish appends this extension when the entered name lacks it.
        extension = modelType.getExtension();
    }

    /**
     * Create a UI New Resource Wizard with the given parameters.
     */
    public StudioNewResourceWizard(String windowTitle, String pageTitle, String description, String label, String extension) {
        this.windowTitle = windowTitle;
        this.pageTitle = pageTitle;
        this.description = description;
        this.label = label;
        this.extension = extension;
    }

    /**
     * Overridden method which creates the main page.
     */
    @Override
    public void addPages() {
        // super.addPages runs first; the main page is added after any pages it contributes.
        super.addPages();

        // ModelTypeNode and IProject entries become the project's model folder, or the project if
        // it has none, so the container field starts in the model folder. Other entries are passed
        // on unchanged.
        List<Object> selection = new ArrayList<Object>();
        Iterator<?> iter = getSelection().iterator();
        while (iter.hasNext()) {
            Object sel = iter.next();
            if (sel instanceof ModelTypeNode) {
                IProject project = ((ModelTypeNode) sel).getProject();
                IFolder folder = StudioProjectSettings.getModelFolder(project);
                if (folder != null) {
                    sel = folder;
                } else {
                    sel = project;
                }
            } else if (sel instanceof IProject) {
                IProject project = (IProject) sel;
                IFolder folder = StudioProjectSettings.getModelFolder(project);
                if (folder != null) {
                    sel = folder;
                } else {
                    sel = project;
                }
            }
            selection.add(sel);
        }
        // An empty selection yields at most one project; if the workspace has none, the page
        // starts with no container.
        if (selection.isEmpty()) {
            // If no selection, try to get a project from the workbench selection.
            IProject project = UICoreUtil.findProject(getSelection());
            if (project == null) {
                // If still no project, try to get any project from the workspace.
                project = UICoreUtil.findProject(null);
            }
            if (project != null) {
                selection.add(project);
            }
        }
        // mainPage exists only from here on; the validate methods and getProject need addPages to
        // have run.
        mainPage = new StudioNewFileCreationPage(new StructuredSelection(selection));
        mainPage.setTitle(pageTitle);
        mainPage.setDescription(description);

        addPage(mainPage);
    }

    /**
     * Append specific controls to the parent composite.
     *
     * @param parent must be a Composite.
     */
    protected void appendSpecificMainPageControls(Composite parent) {
        // Do nothing by default.
    }

    /**
     * Paints flat borders around the controls of the given composite. The form toolkit that
     * paints them is disposed together with the composite.
     */
    protected void paintBordersFor(Composite composite) {
        final FormToolkit toolkit = new FormToolkit(composite.getDisplay());
        toolkit.paintBordersFor(composite);
        composite.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                toolkit.dispose();
            }
        });
    }

    /**
     * Null arguments leave the combo untouched. Items are appended, so existing items stay;
     * clearSelection only clears the text selection.
     */
    protected void fillComboData(CCombo combo, EModelObject[] eModelObjects) {
        if (combo == null || eModelObjects == null) {
            return;
        }
        combo.clearSelection();
        for (int i = 0; i < eModelObjects.length; i++) {
            String text = eModelObjects[i].getDisplayName();
            IResource resource = eModelObjects[i].getResource();
            if (resource != null) {
                // BI entries show as "displayName - resourceName" to tell apart BI models with
                // equal display names.
                if (ModelType.BI.getExtension().equals(resource.getFileExtension())) {
                    // append the resource name for BI models
                    text += " - " + resource.getName(); //$NON-NLS-1$
                }
            }
            combo.add(text);
        }
        // The drop-down shows at most 7 rows: 3 objects give 3 rows, 12 give 7 with scrolling.
        combo.setVisibleItemCount(Math.min(eModelObjects.length, 7));
        // An empty array selects nothing; otherwise the first item is selected with the caret at
        // the start.
        if (eModelObjects.length >= 1) {
            combo.select(0);
            combo.setSelection(new Point(0, 0));
        }
    }

    /**
     * This validator method allows to check additional information which must depend on the Wizard. Default implementation return true.
     *
     * @param project The project which is selected in GUI
     * @param page The specific wizard page with all information already entered.
     * @return True, when validation of all GUI information was successful.
     */
    protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
        return true;
    }

    /**
     * This validator method checks, whether the Studio nature is assigned to the current project; if not, an error message is set on the main page.
     *
     * @param project The project which is selected in GUI
     * @return True, when the Studio nature is assigned.
     */
    protected boolean validateProjectNature(IProject project) {
        try {
            // A CoreException, e.g. for a closed project, is treated as a missing nature and gets
            // the same error.
            if (project != null && project.hasNature("com.branerix.ln.studio.intg.core.nature")) { //$NON-NLS-1$
                return true;
            }
        } catch (CoreException ce) {
            /* Error. */
        }
        mainPage.setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.NoStudioNature")); //$NON-NLS-1$
        return false;
    }

    /**
     * This validator method verifies the format of the entered model name and of the project name. Both must start with a letter, followed by word characters and dots; the project name may
     * also contain spaces.
     *
     * @param project The project which is selected in GUI.
     * @param name The full model filename entered in GUI.
     * @return True, when both, the model name and the project name have the correct form.
     */
    protected boolean validateName(IProject project, String name) {
        boolean nameIsValid = false;
        if (name != null) {
            // The full filename must start with an ASCII letter, followed by word characters and
            // dots: "Orders.xml" passes; "1Orders" and "my-model" fail.
            nameIsValid = name.matches("[a-zA-Z][\\w_\\.]*"); //$NON-NLS-1$
        }
        boolean projectNameIsValid = false;
        if (project != null) {
            projectNameIsValid = project.getName().matches("[a-zA-Z][\\w_\\. ]*"); //$NON-NLS-1$
        }
        // If both names are invalid, the project-name message is set last and is the one shown.
        if (!nameIsValid) {
            mainPage.setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidName")); //$NON-NLS-1$
        }
        if (!projectNameIsValid) {
            mainPage.setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidProjectName")); //$NON-NLS-1$
        }
        if (nameIsValid && projectNameIsValid) {
            return true;
        }
        return false;
    }

    /**
     * This validator method verifies, if selected folder of the model file is a Studio model folder.
     */
    protected boolean validateFolder() {
        IFolder folder = mainPage.getFolder();
        return StudioProjectSettings.isValidModelFolder(folder);
    }

    /**
     * Initializes this creation wizard using the passed workbench and object selection. This method is called after the no argument constructor and before other methods are called.
     */
    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        // super.init stores the selection that addPages reads later, so it must run first.
        super.init(workbench, currentSelection);
        setWindowTitle(windowTitle);
        setNeedsProgressMonitor(true);
    }

    /**
     * Validate the main page during the events of WizardPage class (carefully to avoid illegal object states).
     */
    public void validateMainPage() {
        // Hook for subclass controls to re-run the full page validation and update the Finish
        // state.
        mainPage.setPageComplete(mainPage.validatePage());
    }

    /**
     * Modified parent method for customized file creation and custom filename/objectnames configuration from GUI.
     */
    @Override
    public boolean performFinish() {
        Cursor cursor = null;
        try {
            // The wait cursor is created here and disposed in finally, on every exit path.
            cursor = new Cursor(getShell().getDisplay(), SWT.CURSOR_WAIT);
            getShell().setCursor(cursor);
            // Object name first, then filename; both hooks return their input by default.
            String name = getObjectName(mainPage.getFileName());
            String filename = getFileName(name);
            // "Orders" with extension "x" gives file "Orders.x" and object "Orders". "Orders.x"
            // keeps the filename, and the last dot suffix is stripped from the object name. "a.b"
            // gives "a.b.x" and object "a.b".
            if (!(filename).endsWith(('.' + extension))) {
                filename = filename + '.' + extension;
            } else {
                int index = name.lastIndexOf('.');
                if (index > 0) {
                    name = name.substring(0, index);
                }
            }
            // Writes the final name back so createNewFile uses the name with its extension.
            mainPage.setFileName(filename);
            EModelObject modelObject = createModelObject(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // The URI is built from the container path and the object name without the
                // extension; false means the path is not encoded.
                URI uri = URI.createPlatformResourceURI(mainPage.getContainerFullPath().append(name).toString(), false);
                modelObject.save(out, uri);
                out.close();
            } catch (IOException ex) {
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, ex.getMessage(), ex); //$NON-NLS-1$
                IStudioUIPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), null, null, error);
                // Returning false keeps the wizard open after the save error is logged and shown.
                return false;
            }
            // Must be set before createNewFile, which reads it through getInitialContents.
            initialContentStream = new ByteArrayInputStream(out.toByteArray());
            IFile file = mainPage.createNewFile();
            if (file == null) {
                // A null file means no file was created; the wizard stays open.
                return false;
            }
            // Select the new file resource in the current view.
            selectAndReveal(file);

            // Open editor on new file.
            IWorkbenchWindow dw = getWorkbench().getActiveWorkbenchWindow();
            try {
                if (dw != null) {
                    IWorkbenchPage page = dw.getActivePage();
                    if (page != null) {
                        // true activates the editor.
                        IDE.openEditor(page, file, true);
                    }
                }
            } catch (PartInitException ex) {
                // The file already exists at this point, so an editor failure is only reported and
                // the wizard still finishes.
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, ex.getMessage(), ex); //$NON-NLS-1$
                IStudioUIPlugin.getDefault().getLog().log(error);
                ErrorDialog.openError(getShell(), null, null, error);
            }
        } finally {
            // Reset the shell cursor before disposing, so the shell never holds a disposed cursor.
            if (cursor != null) {
                getShell().setCursor(null);
                cursor.dispose();
            }
        }
        return true;
    }

    /**
     * Return the project object.
     */
    @Override
    public IProject getProject() {
        return mainPage.getProject();
    }

    public WizardNewFileCreationPage getMainPage() {
        return mainPage;
    }

    /**
     * Return the name of the physical model file.
     */
    protected String getFileName(String name) {
        // Hook: maps the object name to the physical filename; identity by default.
        return name;
    }

    /**
     * Return the name of the logical model object.
     */
    protected String getObjectName(String name) {
        // Hook: maps the entered filename to the logical object name; identity by default.
        return name;
    }

    /**
     * Abstract method to create the emodel object. The implementation takes name and extension and creates a new model in given model class.
     *
     * @param name The name of the model object without extension.
     */
    protected abstract EModelObject createModelObject(String name);

    /**
     * Any failure while loading the default image yields null, meaning no page image.
     */
    @Override
    public Image getDefaultPageImage() {
        Image defaultPageImage = null;
        try {
            defaultPageImage = super.getDefaultPageImage();
        } catch (Exception ex) {
            /* Ignore failures while loading the default page image. */
        }
        return defaultPageImage;
    }
}
