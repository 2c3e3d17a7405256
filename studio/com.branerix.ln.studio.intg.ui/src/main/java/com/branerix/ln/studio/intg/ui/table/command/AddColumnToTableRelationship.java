/*
 * Abstract undoable command that wraps a Column in a new ColumnRefDT and attaches that reference
 * to a fresh TableRelationshipColumn. The subclass's setReferenceColumn decides whether the
 * reference fills the From or the To side. The command then inserts the relationship column into
 * the relationship's column list, either at the end or at a fixed index. Execute creates the
 * relationship column once, and redo and undo then re-add and remove that same instance.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.gef.commands.Command;

/**
 * The Class AddColumnToTableRelationship.
 */
public abstract class AddColumnToTableRelationship extends Command {

    /** The constant to append a column instead of inserting it at a position. */
    private static final int APPEND = -1;

    private final Column column;

    /**
     * Either APPEND or a list index, which must lie between 0 and the list size when execute or
     * redo runs; otherwise the positional add fails.
     */
    private final int position;

    private final TableRelationship relation;

    private TableRelationshipColumn relColumn;

    public AddColumnToTableRelationship(Column column, int position, TableRelationship relation) {
        super();
        this.column = column;
        this.position = position;
        this.relation = relation;
    }

    public AddColumnToTableRelationship(Column column, TableRelationship relation) {
        super();
        this.column = column;
        this.position = APPEND;
        this.relation = relation;
    }

    public AddColumnToTableRelationship(String label, Column column, int position, TableRelationship relation) {
        super(label);
        this.column = column;
        this.position = position;
        this.relation = relation;
    }

    public AddColumnToTableRelationship(String label, Column column, TableRelationship relation) {
        super(label);
        this.column = column;
        this.position = APPEND;
        this.relation = relation;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        final ColumnRefDT refDT = TableFactory.eINSTANCE.createColumnRefDT();
        refDT.setIdref(column);
        // The value is a copy of the column name taken at execute time, so a later rename of the
        // column does not update it.
        refDT.setValue(column.getName()); 
        relColumn = TableFactory.eINSTANCE.createTableRelationshipColumn();
        setReferenceColumn(relColumn, refDT);
        addColumn();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#redo()
     */
    @Override
    public void redo() {
        // This guard makes redo do nothing if execute never ran, since there is then no
        // relationship column to re-insert.
        if (relColumn != null)
            addColumn();
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    @Override
    public void undo() {
        // The column is removed by identity, so its index is not recorded. Redo re-inserts it at
        // the stored position, which matches the original slot only if the list has not changed
        // since.
        relation.getTableRelationshipColumn().remove(relColumn);
    }

    abstract void setReferenceColumn(TableRelationshipColumn TableRelationshipColumn, ColumnRefDT refDT);

    private void addColumn() {
        // For example, with columns [a, b, c] and position 1, the result is [a, new, b, c]; with
        // APPEND it is [a, b, c, new].
        if (position == APPEND)
            relation.getTableRelationshipColumn().add(relColumn);
        else
            relation.getTableRelationshipColumn().add(position, relColumn);
    }
}
