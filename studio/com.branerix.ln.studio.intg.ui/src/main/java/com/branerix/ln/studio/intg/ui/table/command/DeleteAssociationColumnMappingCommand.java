/*
 * Clears the from side of one relationship column on execute and restores, on undo, the from value
 * captured when the command was built. getCommandFor returns a command for the first relationship
 * column of an association relationship whose to side refers to the given column. It returns null
 * for other types or when nothing matches.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;

import java.util.Iterator;

public class DeleteAssociationColumnMappingCommand extends DeleteColumnMappingCommand {

	public DeleteAssociationColumnMappingCommand(TableRelationshipColumn relColumn) {
		super(relColumn);
	}

	@Override
	public void execute() {
		setColumnFrom(null);
	}

	@Override
	public void undo() {
		setColumnFrom(getSavedFromColumn());
	}

	public static DeleteColumnMappingCommand getCommandFor(TableRelationship relation, Column column) {
		RelationshipTypeDT relationship = relation.getType();

		for (Iterator<TableRelationshipColumn> iter = relation.getTableRelationshipColumn().iterator() ; iter.hasNext() ;) {
			TableRelationshipColumn relColumn = iter.next();

			// Only the first match is wrapped, so when several entries of one relation refer to
			// the column, a single call clears just one of them.
			if (relationship.equals(RelationshipTypeDT.ASSOCIATION_LITERAL)
				  && relColumn.getTo().getIdref().equals(column)) {
				return new DeleteAssociationColumnMappingCommand(relColumn);
			}
		}

		return null;
	}

}
