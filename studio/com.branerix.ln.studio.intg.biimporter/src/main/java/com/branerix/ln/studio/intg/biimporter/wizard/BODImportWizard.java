/*
 * An import wizard that opens a single page for picking files with the "xsd" extension and starts
 * it on the model folder of the project the user has selected. The constructor binds the wizard to
 * the dialog settings section "FileSystemBiImportWizard", which it creates on first use. init
 * stores the workbench and works out the starting selection, and addPages then builds the page
 * from those stored values, so init has to run before addPages. Finishing is handed entirely to
 * the page.
 */
package com.branerix.ln.studio.intg.biimporter.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.biimporter.BiImporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.datatransfer.FileSystemImportWizard;

/**
 * Implements a standard import wizard whereby resources can be imported into
 * the workbench from the local file system.
 * 
 * 
 */

public class BODImportWizard extends FileSystemImportWizard implements
        IImportWizard {

    private IWorkbench workbench;

    private IStructuredSelection selection;

    private WizardFileSystemBIImportPage mainPage;

    private final static String BI_IMPORT_WIZARD_IMAGE = "bi_import_wiz.gif";

    /**
     * ImportWizard uses the same section name, so both wizards read and write the same stored
     * settings.
     */
    public BODImportWizard() {
        IDialogSettings workbenchSettings = getDialogSettings();
        IDialogSettings section = workbenchSettings.getSection("FileSystemBiImportWizard");//$NON-NLS-1$
        if (section == null) {
            section = workbenchSettings.addNewSection("FileSystemBiImportWizard");//$NON-NLS-1$
        }
        setDialogSettings(section);
    }

    /**
     * Add the pages to the wizard
     * 
     */
    public void addPages() {
        // The page is built from the selection as init left it, which is either the project's
        // model folder, the resources found, or the original selection.
        mainPage = new WizardFileSystemBIImportPage(workbench, selection, "xsd");//$NON-NLS-1$
        addPage(mainPage);
    }

    /**
     * Initializes this wizard with the given workbench and selection.
     * 
     * @param currentWorkbench
     *            the workbench
     * @param currentSelection
     *            the current selection
     */
    public void init(final IWorkbench currentWorkbench,
            final IStructuredSelection currentSelection) {
        workbench = currentWorkbench;
        selection = currentSelection;

        // If the given selection holds no resources, the active window's selection is tried
        // instead; any exception there, such as a selection that is not a StructuredSelection,
        // leaves the original empty list in place.
        List<?> selectedResources = IDE.computeSelectedResources(currentSelection);
        if (selectedResources.isEmpty()) {
            try {
                selectedResources = IDE.computeSelectedResources((StructuredSelection) workbench
                        .getActiveWorkbenchWindow().getSelectionService()
                        .getSelection());
            } catch (Exception e) {
            }
        }

        // The selection is only replaced when resources were found, so an empty result keeps the
        // selection that was passed in.
        if (!selectedResources.isEmpty()) {
            selection = new StructuredSelection((List) selectedResources);
        }

        IFolder modelFolder = null;
        // Only the first element matters: an EModelObject gives its resource, a ModelTypeNode
        // gives its project, and any other adaptable is adapted to IResource; a non-adaptable
        // first element leaves modelFolder null.
        Object firstElement = selection.getFirstElement();
        if (firstElement instanceof IAdaptable) {
            Object resource = null;
            if (firstElement instanceof EModelObject) {
                resource = ((EModelObject) firstElement).getResource();                
            } else if (firstElement instanceof ModelTypeNode) {
                resource = ((ModelTypeNode) firstElement).getProject();
            } else {
                resource = ((IAdaptable) firstElement)
                .getAdapter(IResource.class);  
            }
            if (resource != null) {
                IResource selectedResource = (IResource) resource;
                // Every branch ends at the project, so selecting a file deep inside a project
                // still leads to that project's model folder.
                modelFolder = StudioProjectSettings
                        .getModelFolder(selectedResource.getProject());
            } 
        }
        // If a valid resource was selected, navigate to its project's
        // model folder in the import wizard
        if (modelFolder != null) {
            // The new selection holds the folder alone and drops any other selected items.
            selection = new StructuredSelection(modelFolder);            
        } 

        setWindowTitle(BiImporterPlugin.getString("DataTransfer.xsd.importTitle"));//$NON-NLS-1$
        setDefaultPageImageDescriptor(BiImporterPlugin
                .getImageDescriptor(BI_IMPORT_WIZARD_IMAGE));
        setNeedsProgressMonitor(true);
    }

    /**
     * Imports files here based on file name pattern
     * 
     * @return boolean
     */
    @Override
    public boolean performFinish() {
        // The boolean from the page decides whether the wizard closes.
        return mainPage.finish();
    }
}
