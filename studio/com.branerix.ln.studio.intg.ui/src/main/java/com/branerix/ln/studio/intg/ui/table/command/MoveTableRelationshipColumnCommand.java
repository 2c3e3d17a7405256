/*
 * Reorders a relationship's column mappings so they follow the column order of an index, comparing
 * each mapping's referenced column, chosen by the subclass, with the index columns. canExecute
 * decides whether a reorder applies, and execute saves the original order and sorts the live list
 * in place. undo restores that saved order, capturing the sorted order the first time it runs, and
 * redo reapplies the captured sorted order. Each restore clears and refills the relationship's
 * list rather than moving single elements.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public abstract class MoveTableRelationshipColumnCommand extends Command {
    private final TableRelationship tableRelationship;
    private final Index index;
    /**
     * The order before sorting, written by execute and read by undo.
     */
    private List<TableRelationshipColumn> savedTableRelationshipColumns;
    /**
     * The sorted order, captured by the first undo from the list as it stands at that moment; redo
     * reads it.
     */
    private ArrayList<TableRelationshipColumn> savedSortedTableRelationshipColumns;

    public MoveTableRelationshipColumnCommand(
            final TableRelationship tableRelationship, final Index index) {
        super();
        this.tableRelationship = tableRelationship;
        this.index = index;

    }

    @Override
    public boolean canExecute() {
        // Applies only when the relationship has exactly as many columns as the index, all of them
        // in the index, and their order differs. The equal size also keeps the index lookups in
        // equalColumnOrder within range.
        if (equalColumnListSize() && allColumnsInIndex()) {
            return !equalColumnOrder();
        } else {
            return false;
        }
    }

    @Override
    public void execute() {
        if (canExecute()) {
            rearrange();
        }
    }

    @Override
    public void undo() {
        if (savedSortedTableRelationshipColumns == null) {
            savedSortedTableRelationshipColumns = new ArrayList<TableRelationshipColumn>(
                    tableRelationship.getTableRelationshipColumn());
        }
        tableRelationship.getTableRelationshipColumn().clear();
        tableRelationship.getTableRelationshipColumn().addAll(
                savedTableRelationshipColumns);
    }

    @Override
    public void redo() {
        tableRelationship.getTableRelationshipColumn().clear();
        tableRelationship.getTableRelationshipColumn().addAll(
                savedSortedTableRelationshipColumns);
    }

    private void rearrange() {
        savedTableRelationshipColumns = new ArrayList<TableRelationshipColumn>(
                tableRelationship.getTableRelationshipColumn());
        sort();
    }

    /**
     * Moves the first misplaced mapping to the slot its column holds in the index, then restarts
     * from the top by recursion. For mappings B, A against index A, B, B sits at 0 but belongs at
     * 1, so it moves to 1, giving A, B, and the nested pass finds everything in place. canExecute
     * has checked that every mapping has a slot, so the -1 result never reaches move.
     */
    private void sort() {
        EList<TableRelationshipColumn> tableRelationshipColumns = tableRelationship
                .getTableRelationshipColumn();
        int size = tableRelationshipColumns.size();
        for (int i = 0; i < size; i++) {
            TableRelationshipColumn relationshipColumn = tableRelationshipColumns
                    .get(i);
            int indexInIndex = getIndexInIndex(relationshipColumn);
            if (i != indexInIndex) {
                // EList.move takes the new position first and the old position second.
                tableRelationshipColumns.move(indexInIndex, i);
                sort();
            }
        }
    }

    /**
     * Returns the position in the index of the column the mapping references, or -1 when the index
     * does not contain it. If the column appears more than once, the first matching index column
     * wins.
     */
    private int getIndexInIndex(
            final TableRelationshipColumn relationshipColumn) {
        Column columnFromRelShip = getReferencedColumn(relationshipColumn)
                .getIdref();
        EList<IndexColumn> indexList = index.getIndexColumn();
        int indexlistSize = indexList.size();
        for (int i = 0; i < indexlistSize; i++) {
            IndexColumn indexColumn = indexList.get(i);
            if (((Object) indexColumn.getColumn().getIdref()).equals(columnFromRelShip)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no mappings the loop never runs and the order counts as equal, so canExecute reports
     * false.
     */
    private boolean equalColumnOrder() {
        EList<TableRelationshipColumn> relationshipColumns = tableRelationship
                .getTableRelationshipColumn();
        int relColSize = relationshipColumns.size();
        EList<IndexColumn> indexColumns = index.getIndexColumn();
        for (int i = 0; i < relColSize; i++) {
            TableRelationshipColumn relationshipColumn = relationshipColumns
                    .get(i);
            IndexColumn indexColumn = indexColumns.get(i);
            if (!((Object) getReferencedColumn(relationshipColumn).getIdref()).equals(
                    indexColumn.getColumn().getIdref())) {
                return false;
            }
        }
        return true;
    }

    private boolean allColumnsInIndex() {
        for (TableRelationshipColumn relationshipColumn : tableRelationship
                .getTableRelationshipColumn()) {
            if (getIndexInIndex(relationshipColumn) == -1) {
                return false;
            }
        }
        return true;
    }

    private boolean equalColumnListSize() {
        int relColSize = tableRelationship.getTableRelationshipColumn()
                .size();
        int indexColSize = index.getIndexColumn().size();
        if (relColSize == indexColSize) {
            return true;
        }
        return false;
    }

    abstract ColumnRefDT getReferencedColumn(
            TableRelationshipColumn relationshipColumn);
}
