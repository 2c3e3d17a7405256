/*
 * Removes one column mapping from a relationship, first running a companion delete command when
 * the mapping also has a mapped counterpart. The mapping is either given directly or found lazily
 * in canExecute by matching each mapping's referenced column against the given column, so execute
 * relies on canExecute to resolve it. Through the three abstract hooks, subclasses choose which
 * side of a mapping is matched, which side counts as mapped and what command deletes it. undo
 * reverts the companion and reinserts the mapping at its saved position.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public abstract class DeleteTableRelationshipColumnCommand extends Command {
    private TableRelationshipColumn tableRelationshipColumn;
    private final TableRelationship tableRelationship;
    private final Column column;
    private boolean tableRelationshipColumnInitialized;
    /**
     * Only the column lookup sets this. When the mapping is passed in directly it keeps its
     * default 0, so undo reinserts that mapping at the front of the list.
     */
    private int tableRelationshipColumnIndex;
    /**
     * Holds the companion command only when one was actually created, so undo knows whether there
     * is anything to revert.
     */
    private Command executedCommand;

    public DeleteTableRelationshipColumnCommand(final Column column,
            final TableRelationship tableRelationship) {
        super();
        this.tableRelationship = tableRelationship;
        this.column = column;
    }

    public DeleteTableRelationshipColumnCommand(
            TableRelationshipColumn tableRelationshipColumn,
            TableRelationship tableRelationship) {
        super();
        this.column = null;
        this.tableRelationship = tableRelationship;
        this.tableRelationshipColumn = tableRelationshipColumn;
        tableRelationshipColumnInitialized = true;
    }

    @Override
    public void execute() {
        // When no mapping matches the column, nothing is changed.
        if (canExecute()) {
            ColumnRefDT mappedColumn = getMappedColumn(tableRelationshipColumn);
            if (mappedColumn != null) {
                executedCommand = getDeleteMappedColumnCommand(tableRelationshipColumn);
                if (executedCommand != null) {
                    executedCommand.execute();
                }
            }
            tableRelationship.getTableRelationshipColumn().remove(
                    tableRelationshipColumn);
        }
    }

    @Override
    public boolean canExecute() {
        initTableRelationshipColumn();
        if (tableRelationshipColumn != null) {
            return true;
        }
        return false;
    }

    private void initTableRelationshipColumn() {
        // Runs once, because after a match the flag stays set and later calls reuse the result.
        // The loop does not stop at the first match, so if several mappings reference the column,
        // the last one is kept. The saved index is its position before removal.
        if (!tableRelationshipColumnInitialized) {
            EList<TableRelationshipColumn> tableRelationshipColumns = tableRelationship
                    .getTableRelationshipColumn();
            Iterator<TableRelationshipColumn> iter = tableRelationshipColumns
                    .iterator();
            while (iter.hasNext()) {
                TableRelationshipColumn relationshipColumn = iter.next();
                ColumnRefDT columnRefDT = getReferencedColumn(relationshipColumn);
                if (columnRefDT != null && ((Object) columnRefDT.getIdref()).equals(column)) {
                    tableRelationshipColumnIndex = tableRelationshipColumns
                            .indexOf(relationshipColumn);
                    tableRelationshipColumn = relationshipColumn;
                    tableRelationshipColumnInitialized = true;
                }
            }
        }
    }

    @Override
    public void undo() {
        // The companion command is reverted once and then cleared, so a repeated undo does not
        // revert it again. It is reverted first, so the column goes back whole.
        if (executedCommand != null) {
            executedCommand.undo();
            executedCommand = null;
        }
        tableRelationship.getTableRelationshipColumn().add(
                tableRelationshipColumnIndex, tableRelationshipColumn);
    }

    abstract ColumnRefDT getReferencedColumn(
            TableRelationshipColumn tableRelationshipColumn);

    abstract ColumnRefDT getMappedColumn(
            TableRelationshipColumn tableRelationshipColumn);

    abstract Command getDeleteMappedColumnCommand(
            TableRelationshipColumn tableRelationshipColumn);
}
