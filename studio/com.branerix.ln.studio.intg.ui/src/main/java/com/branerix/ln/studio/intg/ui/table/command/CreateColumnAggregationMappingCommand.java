package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.gef.commands.Command;

/**
 * The Class CreateColumnAggregationMappingCommand.
 */
public class CreateColumnAggregationMappingCommand extends Command {

    /**
     * Relationship column whose to side is set.
     */
    TableRelationshipColumn sourceColumn;

    /**
     * Must be set through setColumn before execute.
     */
    Column targetColumn;

    /**
     * Instantiates a new creates the column aggregation mapping command.
     * 
     * @param column the column
     */
    public CreateColumnAggregationMappingCommand(TableRelationshipColumn column) {
        sourceColumn = column;
    }

    /**
     * Sets the column.
     * 
     * @param column the new column
     */
    public void setColumn(Column column) {
        targetColumn = column;
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        final ColumnRefDT columnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
        columnRefDT.setIdref(targetColumn);
        columnRefDT.setValue(targetColumn.getName());
        // The reference holds both the column object and its name.
        sourceColumn.setTo(columnRefDT);
    }

    @Override
    public void undo() {
        // Undo clears the to side instead of restoring an earlier value.
        sourceColumn.setTo(null);
    }

}
