/*
 * Removes one entry from an index. When the index is a primary key, it first runs a compound of
 * aggregation column deletions, one for each diagram relationship where such a deletion reports it
 * can execute for the entry's column. getCommandFor finds the entry for a column and returns null
 * on null arguments or no match. Undo reinserts the entry at its old position, undoes the compound
 * and renumbers positions.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DeleteIndexColumnCommand extends Command {
	private final Index index;
	private final IndexColumn indexColumn;
	private int columnIndex;
	/**
	 * For an index that is not a primary key, this stays empty, so undoing it changes nothing.
	 */
	private CompoundCommand commands = new CompoundCommand();


	public DeleteIndexColumnCommand(Index index, IndexColumn indexColumn) {
		this.index = index;
		this.indexColumn = indexColumn;
	}

	public static DeleteIndexColumnCommand getCommandFor(Index index, Column column) {
		if (index != null && column != null) {
			EList<IndexColumn> indexColumns = index.getIndexColumn();

			for (Iterator<IndexColumn> iter = indexColumns.iterator() ; iter.hasNext() ;) {
				IndexColumn indexColumn = iter.next();
				ColumnRefDT columnRefDT = indexColumn.getColumn();

				// Only the first entry referring to the column is wrapped.
				if (columnRefDT.getIdref().equals(column)) {
					return new DeleteIndexColumnCommand(index, indexColumn);
				}
			}
		}

		return null;
	}

	@Override
	public void execute() {
		// First delete the column from any relationship if it is a primary key.
		if (index.isIsPrimaryKey()) {
			// The earlier compound is discarded and replaced, so a repeated execute does not rerun
			// commands gathered before.
			commands.dispose();
			commands = new CompoundCommand();

			for (Iterator<EObject> iter = Util.getDiagram().getContents().iterator() ; iter.hasNext() ;) {
				EObject eobject = iter.next();

				if (eobject instanceof TableRelationship) {
					DeleteAggregationColumnCommand command = new DeleteAggregationColumnCommand(indexColumn.getColumn().getIdref(), (TableRelationship)eobject);

					if (command.canExecute()) {
						commands.add(command);
					}
				}
			}

			commands.execute();
		}

		EList<IndexColumn> indexColumns = index.getIndexColumn();
		// Stored before removal so that undo can reinsert the entry at the same place.
		columnIndex = indexColumns.indexOf(indexColumn);
		indexColumns.remove(indexColumn);

		UICoreUtil.reorganizePositionNumbers(index.getIndexColumn());
	}

	@Override
	public void undo() {
		index.getIndexColumn().add(columnIndex, indexColumn);

		// The entry is restored before the relationship deletions are undone, the reverse of
		// execute's order.
		commands.undo();

		UICoreUtil.reorganizePositionNumbers(index.getIndexColumn());
	}

	@Override
	public boolean canExecute() {
		return true;
	}

}
