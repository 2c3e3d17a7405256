package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * The Class AddColumnCommand.
 */
public class AddColumnCommand extends Command {

    /** The parent. */
    private final Table parent;

    /** The column. */
    private Column column;

    /**
     * Instantiates a new adds the column command.
     * 
     * @param parent the parent
     */
    public AddColumnCommand(Table parent) {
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
        column = TableFactory.eINSTANCE.createColumn();
        final String newName = IStudioUIPlugin.getString("AddColumnCommand.Column");//$NON-NLS-1$
        // NameUtil derives the new name from the localized base name and the table's existing
        // columns.
        column.setName(NameUtil.getNewName(newName, parent.getColumn()));
        parent.getColumn().add(column);
        // Position is 1-based because it is set after the add, e.g. 5 when four columns existed.
        column.setPosition(parent.getColumn().size());
        // set focus to the column text box
        StudioDirectEditManager.requestDirectEdit(column);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Redo appends the same column at the end again and requests no direct edit.
        parent.getColumn().remove(column);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        parent.getColumn().add(column);
    }

}
