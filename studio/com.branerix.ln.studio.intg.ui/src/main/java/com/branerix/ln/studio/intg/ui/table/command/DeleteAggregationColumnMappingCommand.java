/*
 * Clears the to side of one relationship column on execute and restores, on undo, the to value
 * captured when the command was built. getCommandFor searches an aggregation relationship for the
 * first relationship column whose from side refers to a given column and wraps it. It returns null
 * for other relationship types or when nothing matches.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;

import java.util.Iterator;

public class DeleteAggregationColumnMappingCommand extends DeleteColumnMappingCommand {

	public DeleteAggregationColumnMappingCommand(TableRelationshipColumn relColumn) {
		super(relColumn);
	}

	@Override
	public void execute() {
		setColumnTo(null);
	}

	@Override
	public void undo() {
		setColumnTo(getSavedToColumn());
	}

	public static DeleteColumnMappingCommand getCommandFor(TableRelationship relation, Column column) {
		RelationshipTypeDT relationship = relation.getType();

		for (Iterator<TableRelationshipColumn> iter = relation.getTableRelationshipColumn().iterator() ; iter.hasNext() ;) {
			TableRelationshipColumn relColumn = iter.next();

			// The type test does not change inside the loop, so a non-aggregation relation is
			// scanned to the end and yields null. Only the first match is wrapped; later entries
			// referring to the same column are left alone.
			if (relationship.equals(RelationshipTypeDT.AGGREGATION_LITERAL)
				  && relColumn.getFrom().getIdref().equals(column)) {
				return new DeleteAggregationColumnMappingCommand(relColumn);
			}
		}

		return null;
	}

}
