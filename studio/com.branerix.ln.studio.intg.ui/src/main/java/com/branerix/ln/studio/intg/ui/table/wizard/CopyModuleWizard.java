/*
 * Copies a module chosen in the workbench into an application picked on a wizard page, and saves
 * the copy as a new file beside the source file. init takes the module from the selection.
 * addPages passes that module's application to the page's filter list. performFinish builds the
 * copy, points it at the chosen application and saves it. It then selects the new file in the open
 * parts and opens it in an editor. init has to run before addPages and performFinish, because both
 * use the stored source module without a null check.
 */
package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.core.wizard.INewResourceWizard;
import com.branerix.ln.studio.intg.ui.core.wizard.WizardSelectApplicationPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.ISetSelectionTarget;

/**
 * This wizard is used to copy a specific module.
 * 
 */
@SuppressWarnings("restriction")
public class CopyModuleWizard extends Wizard implements INewResourceWizard {

    private IStructuredSelection selection;
    private IWorkbench workbench;
    /**
     * Null when the first selected element does not adapt to Module, so the wizard only works when
     * started on a module.
     */
    private Module sourceModule;
    private WizardSelectApplicationPage applicationPage;

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(IWorkbench newWorkbench, IStructuredSelection newSelection) {
        selection = newSelection;
        workbench = newWorkbench;
        sourceModule = getSourceModule(newSelection);
    }

    /**
     * Returns the workbench the wizard was initialized with.
     * 
     * @return the workbench
     */
    public IWorkbench getWorkbench() {
        return workbench;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IProject getProject() {
        // Returns null if no module was found or the module has no workspace resource.
        IProject project = null;
        Module classModule = getSourceModule();
        if (classModule != null) {
            IResource resource = classModule.getResource();
            if (resource != null) {
                project = resource.getProject();
            }
        }
        return project;
    }

    private WizardSelectApplicationPage getApplicationPage() {
        return applicationPage;
    }

    @Override
    public void addPages() {
        super.addPages();
        applicationPage = new WizardSelectApplicationPage();
        // The source module's own application is the one entry passed to the page's filter list.
        applicationPage.setFilteredApplications(new EModelObject[]{getSourceModule().getApplication().getIdref()});

        applicationPage.setTitle(IStudioUIPlugin.getString("CopyModuleWizard.title"));
        applicationPage.setDescription(IStudioUIPlugin.getString("CopyModuleWizard.description"));
        addPage(applicationPage);
    }

    private Module getSourceModule() {
        return sourceModule;
    }

    /**
     * Only the first element is looked at. An empty selection yields null from getFirstElement,
     * which fails the instanceof test and gives a null module.
     */
    private Module getSourceModule(IStructuredSelection newSelection) {
        Object selectedObject = newSelection.getFirstElement();
        Module module = null;
        if (selectedObject instanceof IAdaptable) {
            IAdaptable adaptableObject = (IAdaptable) selectedObject;
            module = adaptableObject.getAdapter(Module.class);
        }
        return module;
    }

    /**
     * Create a copy of the module
     * 
     * @param sourceModule
     *        The module to copy
     * @return Copied module
     */
    protected EModelObject createCopiedModelObject(Module sourceModule) {
        // The copy is a separate model object, so changes below leave the source module untouched.
        Module targetModule = (Module) EModelUtil.copyEModelObject(sourceModule);
        // The copy gets its own id on saving, as a new module does.
        targetModule.setId(null);
        // If no application was picked, the copy keeps the application reference it got from the
        // source.
        Application newApplication = getApplicationPage().getApplication();
        if (newApplication != null) {
            ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE.createApplicationRefDT();
            applicationRefDT.setIdref(newApplication);
            applicationRefDT.setValue(newApplication.getName());
            targetModule.setApplication(applicationRefDT);
        }
        // Remove all module relationships from the copy
        targetModule.getModuleRelationship().clear();

        targetModule.setSchemaVersion("1.3.020");
        return targetModule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean performFinish() {
        Module sourceModule = getSourceModule();
        Module targetModule = (Module) createCopiedModelObject(sourceModule);

        // The file name joins the target application name and the module name, so a module
        // "Orders" copied to application "Sales" is saved as "Sales_Orders".
        String moduleName = targetModule.getApplication().getIdref().getName() + "_" + targetModule.getName();

        IResource sourceResource = sourceModule.getResource();
        // The cast assumes the module's resource is a file; its extension is reused for the copy.
        IFile sourceFile = (IFile) sourceResource;
        String moduleExtension = sourceFile.getFileExtension();
        IPath sourcePath = sourceFile.getFullPath();
        // Dropping the last segment keeps only the source's folder, so /proj/mod/Orders.mod leads
        // to /proj/mod/Sales_Orders.mod.
        IPath destinationPath = sourcePath.removeLastSegments(1);
        IPath newFilePath = destinationPath.append(moduleName).addFileExtension(moduleExtension);
        IFile copiedFile = null;
        try {
            copiedFile = ResourcesPlugin.getWorkspace().getRoot().getFile(newFilePath);
            // If saving fails, the error dialog is shown and false is returned, which keeps the
            // wizard open and skips the select and open steps.
            targetModule.saveAs(copiedFile);
        } catch (IOException exception) {
            exception.printStackTrace();
            ErrorDialog.openError(getShell(), null, null, new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, exception.getMessage(), exception));
            return false;
        }
        // The file exists only after saveAs, so selecting and opening it must come after the save.
        IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
        selectAndReveal(copiedFile, window);
        UICoreUtil.openEditor(copiedFile);
        return true;
    }

    /**
     * Selects and reveals the resource in the open parts of the active page.
     * 
     * @param newResource
     *        Resource to select and reveal
     * @param window2
     *        Workbench window
     */
    private void selectAndReveal(IResource newResource, IWorkbenchWindow window2) {
        // With no window, no resource or no active page there is nothing to reveal in, so the
        // method does nothing.
        if (window2 == null || newResource == null) {
            return;
        }

        IWorkbenchPage page = window2.getActivePage();
        if (page == null) {
            return;
        }

        List<IWorkbenchPart> parts = new ArrayList<IWorkbenchPart>();
        IViewReference[] viewReferences = page.getViewReferences();
        for (int i = 0; i < viewReferences.length; i++) {
            // getPart(false) does not create parts that are not yet instantiated, so only views
            // that already exist are collected.
            IWorkbenchPart part = ((IWorkbenchPartReference) viewReferences[i]).getPart(false);
            if (part != null) {
                parts.add(part);
            }
        }
        IEditorReference[] editorReferences = page.getEditorReferences();
        for (int i = 0; i < editorReferences.length; i++) {
            // Editors are collected the same way, after the views.
            if (((IWorkbenchPartReference) editorReferences[i]).getPart(false) != null) {
                parts.add(((IWorkbenchPartReference) editorReferences[i]).getPart(false));
            }
        }
        final ISelection selection = new StructuredSelection(newResource);
        Iterator<IWorkbenchPart> iter = parts.iterator();
        while (iter.hasNext()) {
            IWorkbenchPart part = iter.next();
            ISetSelectionTarget target = null;
            if (part instanceof ISetSelectionTarget) {
                target = (ISetSelectionTarget) part;
            } else {
                // Parts that do not implement the interface themselves may still offer it through
                // their adapter.
                target = part.getAdapter(ISetSelectionTarget.class);
            }
            if (target != null) {
                final ISetSelectionTarget finalTarget = target;
                // Each reveal is queued with asyncExec on the window's display, so it runs in a
                // later UI event rather than during performFinish.
                window2.getShell().getDisplay().asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        finalTarget.selectReveal(selection);
                    }
                });
            }
        }
    }

}
