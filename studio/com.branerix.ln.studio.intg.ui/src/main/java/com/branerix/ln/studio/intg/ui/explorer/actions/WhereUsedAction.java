/*
 * Writes a plain-text report of where the selected model object is used, then opens it in an
 * editor. run takes the first element of the active page's selection and passes a list to
 * canDelete; a false result means the object has references, and the list then holds them. When
 * references exist, run creates a uniquely named text file in a where-used folder under the
 * project's output folder. It lists each using object under a header naming its resource, plus
 * that resource's project when it differs from the selected object's project. With no references
 * the user only gets an information message.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Action to produce a table of references, where an EModelObject is used in.
 * 
 */
public class WhereUsedAction extends SelectionListenerAction {

    /**
     * Supplies the active page whose selection run reads and the shell for its dialogs.
     */
    private IWorkbenchWindow workbench;
    
    /** The newly created file. */
    private IFile newFile;

    /**
     * Constructor.
     * 
     * @param part
     *            Workbench part.
     */
    public WhereUsedAction(IWorkbenchPart part) {
        super(IStudioUIPlugin.getString("WhereUsedAction.text")); //$NON-NLS-1$
        // Only the window is kept, so run reads whatever is selected in the window's active page
        // when it runs, not this part's own selection.
        workbench = part.getSite().getWorkbenchWindow();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.action.Action#run()
     */
    public void run() {
        EModelObject modelObject = null;
        boolean hasReferences = false;
        // The casts expect a StructuredSelection whose first element is an EModelObject;
        // updateSelection makes no such check.
        StructuredSelection selection = (StructuredSelection) this.workbench
                .getActivePage().getSelection();
        if (!selection.isEmpty()) {
            modelObject = (EModelObject) selection.getFirstElement();
            List<EObject> list = new ArrayList<EObject>();
            // The report lists exactly the elements that canDelete left in this list.
            hasReferences = !modelObject.canDelete(list);

            if (hasReferences) {
                try {
                    IResource resource = modelObject.getResource();
                    IProject project = resource.getProject();
                    IFolder outputFolder = StudioProjectSettings
                            .getOutputFolder(project);
                    // The folder is created on first use; create(false, true, null) does not force
                    // and marks the folder as local.
                    IFolder whereUsedFolder = outputFolder.getFolder(IStudioUIPlugin.getString("WhereUsedAction.folder")); //$NON-NLS-1$
                    if (!whereUsedFolder.exists()) {
                        whereUsedFolder.create(false, true, null);
                    }
                    String modelObjectName = modelObject.getLongDisplayName();
                    IPath newFilePath = whereUsedFolder.getFullPath().append(modelObjectName + ".txt"); //$NON-NLS-1$
                    newFile = ResourcesPlugin.getWorkspace().getRoot()
                            .getFile(newFilePath);
                    int i = 0;
                    // Example: if Order.txt and Order_0.txt both exist, the loop tries Order_0.txt
                    // and then Order_1.txt and stops there, so earlier reports are never
                    // overwritten.
                    while (newFile.exists()) {
                        newFilePath = whereUsedFolder.getFullPath().append(modelObjectName + "_" + i++ //$NON-NLS-1$
                                + ".txt"); //$NON-NLS-1$
                        newFile = ResourcesPlugin.getWorkspace().getRoot()
                                .getFile(newFilePath);
                    }
                    // The file is created empty so the workspace knows it; its content is then
                    // written straight to its file-system location through java.io.
                    newFile.create(null, true, null);

                    // Create the output stream to the file
                    OutputStreamWriter outputStreamWriter = 
                            new OutputStreamWriter(new FileOutputStream(newFile.getLocation().toFile()));
                    BufferedWriter writer = new BufferedWriter(outputStreamWriter);
                    // resourceName holds the last resource header written, so consecutive users
                    // from the same resource share one header; an empty value forces a new header.
                    String resourceName = ""; //$NON-NLS-1$
                    // Write the usage header
                    writer.write(IStudioUIPlugin.getString("WhereUsedAction.usage", 
                        new Object[] { modelObjectName, new Date(System.currentTimeMillis()).toString() }));
                    writer.newLine();

                    Iterator<EObject> iter = list.iterator();
                    while (iter.hasNext()) {
                        EObject element = iter.next();

                        if(element.eContainer() instanceof EModelObject) {
                            EModelObject usedObject = (EModelObject) element.eContainer();
                            IResource foundObjectResource = usedObject.getResource();
                            // A header is written whenever the resource name changes, so a
                            // resource that reappears after another one gets a second header.
                            // Example: users in A, A and then B give the headers A and B; if B
                            // lies in another project named Other, its header reads "B (Other):".
                            if(!resourceName.equals(foundObjectResource.getName())) {
                                String projectPrefix = ""; //$NON-NLS-1$
                                if(!project.equals(foundObjectResource.getProject())) {
                                    projectPrefix = " (" + foundObjectResource.getProject().getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                                }
                                resourceName = foundObjectResource.getName();
                                writer.newLine();
                                writer.write(resourceName + projectPrefix + ":");
                                writer.newLine();
                            }
                            writer.write(" - " + usedObject.getLongDisplayName()); //$NON-NLS-1$
                            writer.newLine();
                             
                        } else {
                            // An element without an EModelObject container is written as its URI
                            // on a line of its own, and the reset makes the next user start a new
                            // header.
                            writer.newLine();
                            writer.write(EcoreUtil.getURI(element).toString());
                            resourceName = ""; //$NON-NLS-1$
                            writer.newLine();
                        }
                    }                      
                    // Closing flushes the buffered content before the editor opens the file, which
                    // the workspace then reads from disk.
                    writer.close();
                    // The content was written outside the workspace, so refreshing this one file
                    // syncs it before the editor opens it.
                    newFile.refreshLocal(IResource.DEPTH_ZERO, null);
                    UICoreUtil.openEditor(newFile);
                } catch (Exception e) {
                    // Any failure, from creating the folder to writing the file, is shown in one
                    // error dialog whose ERROR status carries the exception.
                    IStatus status = new Status(IStatus.ERROR,
                            "com.branerix.ln.studio.intg.ui", 0, e.getMessage(), e); //$NON-NLS-1$
                    ErrorDialog.openError(workbench.getShell(), IStudioUIPlugin
                            .getString("WhereUsedAction.title"), IStudioUIPlugin
                            .getString("WhereUsedAction.error"), status);
                }

            } else {
                MessageDialog.openInformation(workbench.getShell(),
                    IStudioUIPlugin.getString("WhereUsedAction.title"),
                    IStudioUIPlugin.getString("WhereUsedAction.noReferences"));
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
     */
    protected boolean updateSelection(IStructuredSelection selection) {
        // Enablement follows the superclass alone; the selection's type is not checked here.
        return super.updateSelection(selection);
    }

}
