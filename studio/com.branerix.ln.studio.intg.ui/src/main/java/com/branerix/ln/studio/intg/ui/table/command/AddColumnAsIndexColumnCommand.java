package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * The Class AddColumnAsIndexColumnCommand.
 */
public class AddColumnAsIndexColumnCommand extends Command {

    /** The column. */
    private final Column column;

    /** The index. */
    private Index index;

    /** The index column. */
    private IndexColumn indexColumn;

    /** The index column to put the new one after (optional). */
    private IndexColumn indexColumnToPutAfter;

    /**
     * Collects the commands that add the column to aggregation relationships when the index is a
     * primary key; undo and redo replay them.
     */
    private CompoundCommand commands = new CompoundCommand();

    /**
     * Place of the new index column in the index list after any move; redo reinserts it there, and
     * it is the insertion position in each aggregation relationship.
     */
    private int indexColumnIndex;

    /**
     * Instantiates a new adds the column as index column command.
     * 
     * @param column
     *            the column
     * @param index
     *            the index
     */
    public AddColumnAsIndexColumnCommand(Column column, Index index) {
        this.column = column;
        this.index = index;
    }

    /**
     * Instantiates a new adds the column as index column command.
     * 
     * @param column
     *            the column
     * @param indexColumnToPutAfter
     *            the index column to put the new one after
     */
    public AddColumnAsIndexColumnCommand(Column column, IndexColumn indexColumnToPutAfter) {
        // The target index is the container of the given index column, which must therefore sit
        // inside an Index.
        this(column, (Index) indexColumnToPutAfter.eContainer());

        this.indexColumnToPutAfter = indexColumnToPutAfter;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    @Override
    public boolean canExecute() {
        // A column can only join an index of its own table.
        if (!shareSameTable(column, index)) {
            return false;
        }

        // A column already in the index, matched by name, cannot be added twice.
        for (final IndexColumn indexColumn : index.getIndexColumn()) {
            final Column c = indexColumn.getColumn().getIdref();

            if (c.getName().equals(column.getName())) {
                return false;
            }

        }
        return true;

    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        indexColumn = TableFactory.eINSTANCE.createIndexColumn();
        final ColumnRefDT columnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
        columnRefDT.setIdref(column);
        columnRefDT.setValue(column.getName());
        indexColumn.setColumn(columnRefDT);
        index.getIndexColumn().add(indexColumn);
        // Position is 1-based because it is set after the add, e.g. 3 when the index now holds
        // three columns.
        indexColumn.setPosition(index.getIndexColumn().size());
        if (indexColumnToPutAfter != null) {
            // The new column is moved only when MoveCommand allows it; otherwise it stays at the
            // end.
            Command command = new MoveCommand(indexColumn, indexColumnToPutAfter, index.getIndexColumn());
            if (command.canExecute()) {
                command.execute();
            }
        }

        indexColumnIndex = index.getIndexColumn().indexOf(indexColumn);
        if (index.isIsPrimaryKey()) {
            // Disposes commands collected by an earlier execute before new ones are added.
            commands.dispose();
            Iterator<EObject> iter = Util.getDiagram().getContents().iterator();
            while (iter.hasNext()) {
                EObject eobject = iter.next();
                if (eobject instanceof TableRelationship) {
                    TableRelationship tableRelationship = (TableRelationship) eobject;
                    // Every aggregation relationship in the diagram gets the column as a from
                    // column, at the same index it has in the index list.
                    if (tableRelationship.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)) {
                        Command command = new AddColumnAsFromColumnToRelation(column, indexColumnIndex, tableRelationship);
                        if (command.canExecute()) {
                            commands.add(command);
                        }

                    }
                }
            }

            commands.execute();
        }

    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Relationship changes are undone first, then the index column is removed.
        commands.undo();
        index.getIndexColumn().remove(indexColumn);
    }

    @Override
    public void redo() {
        // Reinserts at the recorded index so a moved column keeps its place.
        index.getIndexColumn().add(indexColumnIndex, indexColumn);
        commands.redo();
    }

    /**
     * Gets the e object.
     * 
     * @return the e object
     */
    public EObject getEObject() {
        return indexColumn;
    }

    /**
     * Share same table.
     * 
     * @param column
     *            the column
     * @param index
     *            the index
     * 
     * @return true, if successful
     */
    private boolean shareSameTable(final EModelObject column, final EModelObject index) {
        return ((Object) Util.getMyTable(column)).equals(Util.getMyTable(index));
    }

}
