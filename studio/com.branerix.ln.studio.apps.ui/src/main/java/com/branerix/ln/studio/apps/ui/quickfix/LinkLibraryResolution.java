/*
 * Quick fix that lets the user pick a library and records it as a new module relationship on the
 * resource's module. It acts only when the marker's resource is a file that the project's
 * administration reports as checked out; after the dialog closes with OK it opens the editor,
 * appends a ModuleRelationship built from the dialog's name and description to the DR_Module's
 * list, and touches the script document. Positions for new entries come from getNextPosition, one
 * past the largest numeric position already present. Editor and document failures are reported in
 * error dialogs titled with this fix's label.
 */
package com.branerix.ln.studio.apps.ui.quickfix;

import com.branerix.ln.studio.apps.ui.dialogs.SelectLibraryDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Marker resolution which links a selected library to the module of the resource.
 * 
 * 
 */
public class LinkLibraryResolution implements IMarkerResolution {

    /**
     * Label shown for this fix and also used as the title of its error dialogs.
     */
    String label;

    /**
     * Creates a new <code>LinkLibraryResolution</code> object.
     * 
     * @param label
     *            The label of this marker resolution.
     */
    public LinkLibraryResolution(String label) {
        this.label = label;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IMarkerResolution#getLabel()
     */
    public String getLabel() {
        return label;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.IMarkerResolution#run(org.eclipse.core.resources.IMarker)
     */
    public void run(IMarker marker) {
        // retrieve the file
        IResource resource = marker.getResource();
        // Markers on anything other than a file, or on files that are not checked out, make the
        // fix do nothing.
        if (resource instanceof IFile) {
            IFile sourceFile = (IFile) resource;
            IProject project = resource.getProject();
            IAdministration admin = Administration.getAdministration(project);

            if (admin.isCheckedout(sourceFile)) {
                // Show select library selector dialog
                SelectLibraryDialog selectLibraryDialog = new SelectLibraryDialog(PlatformUI
                        .getWorkbench().getActiveWorkbenchWindow().getShell(),
                        sourceFile);

                // Cancelling the dialog leaves the module untouched.
                if (selectLibraryDialog.open() == IDialogConstants.OK_ID) {
                    // Passing false opens the editor without activating it.
                    try {
                        // Open the editor for the file
                        IEditorPart editorPart = IDE.openEditor(PlatformUI
                                .getWorkbench().getActiveWorkbenchWindow()
                                .getActivePage(), (IFile) marker.getResource(),
                                false);

                        if (editorPart instanceof AbstractFourglEditor) {
                            TDEProperties tde = ((AbstractFourglEditor) editorPart).getTDE();

                            // Only a module TDE carries module relationships; other editors or TDE
                            // types get no change and no message.
                            if (tde instanceof DR_Module) {
                                List<ModuleRelationship> lstModules = ((DR_Module) tde).getModuleRelationship();

                                ModuleRelationship newModule = new ModuleRelationship();
                                newModule.setModuleName(selectLibraryDialog.getLibraryName());
                                newModule.setDescription(selectLibraryDialog.getLibraryDescription());
                                newModule.setDocumentation("");
                                // The position is computed over the entries already in the list,
                                // before the new module is added.
                                newModule.setPosition(this.getNextPosition(lstModules));
                                newModule.setParent(tde);
                                // versionID is copied from the parent TDE so the new relationship
                                // carries the same version value.
                                newModule.versionID = tde.versionID;

                                lstModules.add(newModule);

                                // Only text editors get the document touch; the relationship has
                                // already been added either way.
                                if (editorPart instanceof ITextEditor) {
                                    ITextEditor textEditor = (ITextEditor) editorPart;

                                    IDocument doc = textEditor
                                            .getDocumentProvider().getDocument(
                                                    textEditor.getEditorInput());
                                    // determine the end of the script
                                    int lastPosition = doc.getLength();

                                    // touch the document at the end of the script
                                    doc.replace(lastPosition, 0, "");
                                }
                            }
                        }
                    } catch (PartInitException e) {
                        // The corresponding editor could not be retrieved
                        MessageDialog.openError(PlatformUI.getWorkbench()
                                .getActiveWorkbenchWindow().getShell(), getLabel(),
                                "The editor could not be opened: " + e.getMessage());
                    } catch (BadLocationException e) {
                        // Unable to append line to script.
                        MessageDialog.openError(PlatformUI.getWorkbench()
                                .getActiveWorkbenchWindow().getShell(), getLabel(),
                                "The script could not be updated: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns the next free position: the biggest used position plus one,
     * or "1" when there is no module list.
     * 
     * @param lstModules The object list containing all modules.
     * @return nextPostion The next position which could be used to insert.
     */
    public String getNextPosition(List<ModuleRelationship> lstModules) {
        String nextPosition;
        int    positionIntMax = 0;
        
        // A null list gives 1; an empty list gives 0 + 1, also 1.
        if (lstModules != null) {
            Iterator<ModuleRelationship> iter = lstModules.iterator();

            // Get the biggest index value.
            while (iter.hasNext()) {
                ModuleRelationship moduleRel = iter.next();
                // Entries with a null position are skipped; all others must parse as integers, or
                // a NumberFormatException escapes to the caller.
                if (moduleRel.getPosition() != null) {
                    String positionValue = moduleRel.getPosition();
                    Integer positionInt  = new Integer(positionValue);
                    
                    // Because the maximum starts at 0, zero or negative positions never raise it.
                    if (positionInt > positionIntMax) {
                        positionIntMax = positionInt;
                    }
                }
            }
            
            // Make it to an string.
            nextPosition = new Integer(positionIntMax + 1).toString();
            
            // For example positions 1, 3 and null give a maximum of 3 and return 4; a maximum of
            // Integer.MAX_VALUE would wrap the sum to a negative number.
            return nextPosition;
        } else {
            nextPosition = "1";
            
            return nextPosition;
        }
    }
}
