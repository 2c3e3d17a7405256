/*
 * Inserts a bendpoint into a connection's display-only bendpoint list and takes it out again on
 * undo. canExecute looks up the connection's BendpointsInfo once, through the active editor's
 * DisplayRegistry, and caches it. execute and redo then insert the stored BendpointDimensions at
 * the given index, so both depend on canExecute having set info first.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.editor.IStudioGEFEditor;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.PlatformUI;

/**
 * Command to create a bendpoint for a connection
 * 
 *
 */
public class CreateBendpointCommand extends Command
    implements IGraphicalOnlyCommand {

    private EObject model;
    private int index;
    private BendpointDimensions bendpointDims;
    private BendpointsInfo info;

    /**
     * @param model the model of the connection
     * @param index the index where to create the bendpoint
     * @param dims the bendpoint dimensions
     */
    public CreateBendpointCommand(EObject model, int index, BendpointDimensions dims) {
        this.model = model;
        this.index = index;
        this.bendpointDims = dims;
    }

    @Override
    public boolean canExecute() {
        // The lookup runs only while info is still null, so later calls reuse the first result.
        if (info == null) {
            try {
                // A failure here is caught and reported as not executable, such as a missing
                // window, page or editor, an editor that is not an IStudioGEFEditor, or a display
                // object that is not a BendpointsInfo.
                IStudioGEFEditor editor = (IStudioGEFEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                    .getActivePage().getActiveEditor();
                DisplayRegistry reg = editor.getDisplayRegistry();
                info = (BendpointsInfo) reg.getDisplayObject(model);
            } catch (Exception e) {
                return false;
            }
        }

        if ((this.model != null) && (this.bendpointDims != null) && (info != null)) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        redo();
    }

    @Override
    public void redo() {
        info.getBendpoints().add(index, bendpointDims);
    }

    @Override
    public void undo() {
        // This removes the first element equal to bendpointDims rather than the entry at index.
        info.getBendpoints().remove(bendpointDims);
    }

}
