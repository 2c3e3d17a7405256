/*
 * An import wizard that opens a single page for picking files with the "bi" extension and starts
 * it on the model folder of the project the user has selected. It differs from BODImportWizard
 * only in that extension and in its title key. The constructor attaches the dialog settings
 * section "FileSystemBiImportWizard", creating it if absent. init records the workbench and
 * computes the starting selection, which addPages then passes to the page, so the order init then
 * addPages is required. performFinish returns whatever the page's finish returns.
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

public class ImportWizard extends FileSystemImportWizard implements IImportWizard {

    private IWorkbench workbench;

    private IStructuredSelection selection;

    private WizardFileSystemBIImportPage mainPage;

    private final static String BI_IMPORT_WIZARD_IMAGE = "bi_import_wiz.gif";

    /**
     * Sharing the section name with BODImportWizard means values stored by one wizard are seen by
     * the other.
     */
    public ImportWizard() {
        final IDialogSettings workbenchSettings = getDialogSettings();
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
        // The selection handed over here is the one init finally chose.
        mainPage = new WizardFileSystemBIImportPage(workbench, selection, "bi");//$NON-NLS-1$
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
    public void init(final IWorkbench currentWorkbench, final IStructuredSelection currentSelection) {
        workbench = currentWorkbench;
        selection = currentSelection;

        // When the supplied selection yields no resources, the active window's selection is used
        // instead; an exception there, for example from the cast, keeps the empty list.
        List selectedResources = IDE.computeSelectedResources(currentSelection);
        if (selectedResources.isEmpty()) {
            try {                    
                selectedResources = IDE.computeSelectedResources((StructuredSelection) workbench.getActiveWorkbenchWindow()
                .getSelectionService().getSelection());
            } catch (Exception e) {                    
            }
        }

        // A non-empty resource list replaces the selection, otherwise the original selection
        // stays.
        if (!selectedResources.isEmpty()) {
            selection = new StructuredSelection(selectedResources);
        }

        IFolder modelFolder = null;
        // The first element is resolved to a resource: an EModelObject's resource, a
        // ModelTypeNode's project, or the adapter to IResource for any other adaptable.
        Object firstElement = selection.getFirstElement();
        if (firstElement instanceof IAdaptable) {
            Object resource = null;
            if (firstElement instanceof EModelObject) {
                resource = ((EModelObject)firstElement).getResource();                
            } else if (firstElement instanceof ModelTypeNode) {
                resource = ((ModelTypeNode)firstElement).getProject();
            } else {
                resource = ((IAdaptable) firstElement).getAdapter(IResource.class);  
            }
            if(resource != null) {                
                final IResource selectedResource = (IResource) resource;
                // The project of that resource gives the model folder, so any resource inside a
                // project leads to the same folder.
                modelFolder = StudioProjectSettings.getModelFolder(selectedResource.getProject());
            } 
        }
        // If a valid resource was selected, navigate to its project's
        // model folder in the import wizard
        if(modelFolder != null) {            
            // Only the folder remains selected, so the page opens there.
            selection = new StructuredSelection(modelFolder);            
        } 

        // The title comes from the plugin's string key for this wizard, the image is shared with
        // BODImportWizard, and a progress monitor is requested.
        setWindowTitle(BiImporterPlugin.getString("DataTransfer.bi.importTitle"));//$NON-NLS-1$
        setDefaultPageImageDescriptor(BiImporterPlugin.getImageDescriptor(BI_IMPORT_WIZARD_IMAGE));
        setNeedsProgressMonitor(true);
    }

    /**
     * Imports files here based on file name pattern
     * 
     * @return boolean
     */
    public boolean performFinish() {
        // Returning false from the page keeps the wizard open.
        return mainPage.finish();
    }
}
