/*
 * Fits the superclass's relationship column deletion to associations, the mirror of the
 * aggregation variant. The referenced column is the to side, the mapped column is the from side,
 * and the mapping command returned clears the to side. These hooks are not final, so a subclass
 * may still override them.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.gef.commands.Command;

public class DeleteAssociationColumnCommand extends DeleteTableRelationshipColumnCommand {

	public DeleteAssociationColumnCommand(TableRelationshipColumn tableRelationshipColumn, TableRelationship tableRelationship) {
		super(tableRelationshipColumn, tableRelationship);
	}

	public DeleteAssociationColumnCommand(Column column, TableRelationship tableRelationship) {
		super(column, tableRelationship);
	}

	@Override
	ColumnRefDT getReferencedColumn(TableRelationshipColumn relationshipColumn) {
		return relationshipColumn.getTo();
	}

	@Override
	ColumnRefDT getMappedColumn(TableRelationshipColumn relationshipColumn) {
		return relationshipColumn.getFrom();
	}

	@Override
	Command getDeleteMappedColumnCommand(TableRelationshipColumn tableRelationshipColumn) {
		return new DeleteAggregationColumnMappingCommand(tableRelationshipColumn);
	}

}
