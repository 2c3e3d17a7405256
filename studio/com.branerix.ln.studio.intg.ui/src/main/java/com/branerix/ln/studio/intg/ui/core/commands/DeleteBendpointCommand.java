/*
 * Removes the bendpoint at a given index from a connection's display-only bendpoint list and
 * restores it on undo. canExecute resolves and caches BendpointsInfo from the active editor's
 * DisplayRegistry, just as the create command does. execute remembers the bendpoint object at
 * index before removing it, so undo and redo both act on that same object.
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
 * Command to delete a bendpoint from a connection
 * 
 *
 */
public class DeleteBendpointCommand extends Command
    implements IGraphicalOnlyCommand {

    private EObject model;
    private int index;
    private BendpointDimensions deletedBendpoint;
    private BendpointsInfo info;

    /**
     * @param model the model of the connection
     * @param index the index of the bendpoint to delete
     */
    public DeleteBendpointCommand(EObject model, int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public boolean canExecute() {
        // Failures in this lookup are caught and turned into false, and a successful result is
        // cached for later calls.
        if (info == null) {
            try {
                IStudioGEFEditor editor = (IStudioGEFEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                    .getActivePage().getActiveEditor();
                DisplayRegistry reg = editor.getDisplayRegistry();
                info = (BendpointsInfo) reg.getDisplayObject(model);
            } catch (Exception e) {
                return false;
            }
        }

        if ((this.model != null) && (info != null)) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // index must address an existing entry; for three bendpoints that is 0 to 2. canExecute
        // does not check it.
        deletedBendpoint = info.getBendpoints().get(index);
        redo();
    }

    @Override
    public void redo() {
        info.getBendpoints().remove(deletedBendpoint);
    }

    @Override
    public void undo() {
        // Reinserting at the original index restores the order. Deleting index 1 from a, b, c
        // leaves a, c, and undo gives a, b, c again.
        info.getBendpoints().add(index, deletedBendpoint);
    }

}
