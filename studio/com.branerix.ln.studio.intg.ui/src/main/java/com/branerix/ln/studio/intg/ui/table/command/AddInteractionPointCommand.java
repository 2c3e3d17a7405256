package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * The Class AddInteractionPointCommand.
 */
public class AddInteractionPointCommand extends Command {

    /** The parent. */
    private final Table parent;

    /** The interaction point. */
    private InteractionPoint interactionPoint;

    /**
     * Instantiates a new adds the interactionPoint command.
     * 
     * @param parent the parent
     */
    public AddInteractionPointCommand(Table parent) {

        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    @Override
    public boolean canExecute() {
        // Only a missing table blocks the command.
        if (parent != null) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        interactionPoint = TableFactory.eINSTANCE.createInteractionPoint();
        final String newName = IStudioUIPlugin.getString("AddInteractionPointCommand.InteractionPoint");//$NON-NLS-1$
        // NameUtil derives the new name from the localized base name and the table's existing
        // interaction points.
        interactionPoint.setName(NameUtil.getNewName(newName, parent.getInteractionPoint()));
        // An interaction point gets no position; it is just appended.
        parent.getInteractionPoint().add(interactionPoint);
        // set focus to the interactionPoint text box
        StudioDirectEditManager.requestDirectEdit(interactionPoint);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Redo appends the same interaction point at the end again and requests no direct edit.
        parent.getInteractionPoint().remove(interactionPoint);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        parent.getInteractionPoint().add(interactionPoint);
    }

}
