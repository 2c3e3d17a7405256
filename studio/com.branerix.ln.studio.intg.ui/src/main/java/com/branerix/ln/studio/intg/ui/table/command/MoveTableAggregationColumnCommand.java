package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

/**
 * Moves the aggregation relationshipcolumns to the right position according to
 * a change in the index's column positions.
 * 
 * 
 */
public class MoveTableAggregationColumnCommand extends
    MoveTableRelationshipColumnCommand {

    public MoveTableAggregationColumnCommand(
            final TableRelationship tableRelationship, final Index index) {
        super(tableRelationship, index);
    }

    /**
     * For aggregations the "from" column is matched against the index, so the relationship columns
     * follow the index order of their from columns.
     */
    @Override
    ColumnRefDT getReferencedColumn(
            final TableRelationshipColumn relationshipColumn) {
        return relationshipColumn.getFrom();
    }
}
