package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

/**
 * The Class CreateColumnAssociationMappingCommand.
 */
public class CreateColumnAssociationMappingCommand extends Command {

    /**
     * Column placed on the from side.
     */
    Column sourceColumn;

    /**
     * Must be set through setRelationshipColumn before execute.
     */
    TableRelationshipColumn targetColumn;

    /**
     * Instantiates a new creates the column association mapping command.
     * 
     * @param column the column
     */
    public CreateColumnAssociationMappingCommand(Column column) {
        sourceColumn = column;
    }

    /**
     * Sets the relationship column.
     * 
     * @param column the new relationship column
     */
    public void setRelationshipColumn(TableRelationshipColumn column) {
        targetColumn = column;
    }

    /* (non-Javadoc)
     * @see org.eclipse.gef.commands.Command#execute()
     */
    @Override
    public void execute() {
        final ColumnRefDT columnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
        columnRefDT.setIdref(sourceColumn);
        columnRefDT.setValue(sourceColumn.getName());
        // The reference holds both the column object and its name.
        targetColumn.setFrom(columnRefDT);
        // notify listeners of the source column so its figure gets refreshed
        sourceColumn.eNotify(new ENotificationImpl((InternalEObject) sourceColumn, 10, TablePackage.COLUMN__NAME, null, null));
    }

    @Override
    public void undo() {
        // Undo clears the from side instead of restoring an earlier value.
        targetColumn.setFrom(null);
        // Sends the same notification as execute so the column's figure refreshes after the
        // change.
        sourceColumn.eNotify(new ENotificationImpl((InternalEObject) sourceColumn, 10, TablePackage.COLUMN__NAME, null, null));
    }
}
