/*
 * Adds a column to a table relationship as a new relationship column whose From reference points
 * at that column. The inherited execute builds the reference and the relationship column, then
 * calls setReferenceColumn for the one side-specific step before inserting it.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

/**
 * The Class AddColumnAsFromColumnToRelation.
 */
public class AddColumnAsFromColumnToRelation extends AddColumnToTableRelationship {

    public AddColumnAsFromColumnToRelation(Column c, TableRelationship relation) {
        super(c, relation);
    }

    /**
     * The position is an index into the relationship's column list. AddColumnAsIndexColumnCommand
     * passes the new index column's index here, so both lists keep the same order.
     */
    public AddColumnAsFromColumnToRelation(Column c, int position, TableRelationship relation) {
        super(c, position, relation);
    }

    public AddColumnAsFromColumnToRelation(String lable, Column c, TableRelationship relation) {
        super(lable, c, relation);
    }

    public AddColumnAsFromColumnToRelation(String lable, Column c, int position, TableRelationship relation) {
        super(lable, c, position, relation);
    }

    @Override
    final void setReferenceColumn(TableRelationshipColumn column, ColumnRefDT refDT) {
        column.setFrom(refDT);
    }

}
