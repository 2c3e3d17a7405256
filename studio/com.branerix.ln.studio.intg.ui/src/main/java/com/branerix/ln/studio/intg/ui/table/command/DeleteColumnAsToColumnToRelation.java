/*
 * Removes from a relationship every relationship column whose to side refers to a given column,
 * and keeps the removed ones so that undo can put them back and redo can take them out again.
 * execute must run first, because only it fills the kept list; undo and redo act on that list
 * alone.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.gef.commands.Command;

public class DeleteColumnAsToColumnToRelation extends Command {
	private final Column column;
	private final TableRelationship relation;
	private final List<TableRelationshipColumn> relColumns = new ArrayList<>();


	public DeleteColumnAsToColumnToRelation(Column column, TableRelationship relation) {
		this.column = column;
		this.relation = relation;
	}

	public DeleteColumnAsToColumnToRelation(String label, Column column, TableRelationship relation) {
		super(label);
		this.column = column;
		this.relation = relation;
	}

	@Override
	public void execute() {
		ListIterator<TableRelationshipColumn> iter = relation.getTableRelationshipColumn().listIterator();

		while (iter.hasNext()) {
			TableRelationshipColumn relColumn = iter.next();
			// This local shadows the field; the test below compares it with this.column, the
			// column being deleted.
			Column column = relColumn.getTo().getIdref();

			if (column.equals(this.column)) {
				// Every matching relationship column is remembered, so undo and redo act on all of them.
				relColumns.add(relColumn);
				iter.remove();
			}
		}
	}

	@Override
	public void redo() {
		// Removes the remembered elements directly instead of scanning the list again.
		relation.getTableRelationshipColumn().removeAll(relColumns);
	}

	@Override
	public void undo() {
		// Restored entries go to the front in removal order, so original positions are not kept.
		// Example: removing b and d from [a,b,c,d] leaves [a,c], and undo gives [b,d,a,c].
		relation.getTableRelationshipColumn().addAll(0, relColumns);
	}

}
