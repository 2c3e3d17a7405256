package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * Removes all columns from a table relationship.
 */
public class ClearRelationshipColumnsCommand extends Command {

    /** The table relationship. */
    private final TableRelationship tableRelationship;

    /** The save columns. */
    private List<TableRelationshipColumn> saveColumns;

    /**
     * Instantiates a new clear relationship columns command.
     * 
     * @param tableRelationship the table relationship
     */
    public ClearRelationshipColumnsCommand(TableRelationship tableRelationship) {
        this.tableRelationship = tableRelationship;
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        final EList<TableRelationshipColumn> relColumns = tableRelationship.getTableRelationshipColumn();
        // The copy is taken before clearing so undo can restore the columns in their original
        // order.
        saveColumns = new ArrayList<TableRelationshipColumn>(relColumns);
        relColumns.clear();
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        // Redo clears again; the copy from execute stays valid for the next undo.
        tableRelationship.getTableRelationshipColumn().clear();
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    @Override
    public void undo() {
        // addAll appends, so any columns added after the clear come before the restored ones.
        tableRelationship.getTableRelationshipColumn().addAll(saveColumns);
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    @Override
    public boolean canExecute() {
        // A relationship without columns has nothing to clear, so the command is disabled.
        return !tableRelationship.getTableRelationshipColumn().isEmpty();
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#canUndo()
     */
    @Override
    public boolean canUndo() {
        // Undo is only offered after an execute that removed at least one column.
        return (saveColumns != null) && !saveColumns.isEmpty();
    }

}
