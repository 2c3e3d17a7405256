/*
 * Fits the superclass's relationship column deletion to aggregations by naming which side of a
 * relationship column is the referenced column (from) and which is the mapped column (to). It also
 * supplies the command that clears a mapping. The hooks are final, so subclasses cannot swap the
 * sides.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.gef.commands.Command;

public class DeleteAggregationColumnCommand extends DeleteTableRelationshipColumnCommand {

	public DeleteAggregationColumnCommand(TableRelationshipColumn tableRelationshipColumn, TableRelationship tableRelationship) {
		super(tableRelationshipColumn, tableRelationship);
	}

	public DeleteAggregationColumnCommand(Column column, TableRelationship tableRelationship) {
		super(column, tableRelationship);
	}

	@Override
	final ColumnRefDT getReferencedColumn(TableRelationshipColumn relationshipColumn) {
		return relationshipColumn.getFrom();
	}

	@Override
	final ColumnRefDT getMappedColumn(TableRelationshipColumn relationshipColumn) {
		return relationshipColumn.getTo();
	}

	@Override
	final Command getDeleteMappedColumnCommand(TableRelationshipColumn tableRelationshipColumn) {
		// The returned command clears the from side of the given relationship column on execute
		// and puts back its saved value on undo.
		return new DeleteAssociationColumnMappingCommand(tableRelationshipColumn);
	}

}
