/*
 * Deletes a column from its table after clearing its uses elsewhere. For each index of the table
 * it gathers a command removing the column's index entry, and for each diagram relationship a
 * command clearing a mapping whose to side is the column. The gathered commands run before the
 * column leaves the table's list. Undo first reinserts the column and renumbers positions, then
 * undoes the gathered commands in the order they ran and empties the list. Because execute only
 * appends to that shared list, each execute should be followed by undo before the next execute.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

public class DeleteColumnCommand extends Command {
	private Table table;
	private Column column;
	/**
	 * Filled during execute and emptied by undo.
	 */
	private ArrayList<Command> commands = new ArrayList<Command>();
	private int columnIndex;


	public DeleteColumnCommand(Table table, Column column) {
		this.table = table;
		this.column = column;
	}

	@Override
	public void execute() {
		/*
		 * First delete the column from any index in which it participates.
		 */
		for (Iterator<Index> iter = table.getIndex().iterator() ; iter.hasNext() ;) {
			Index index = iter.next();
			collectDeleteCommandFor(index);
		}

		/*
		 * Delete the column from any relationship in which it is participating.
		 */
		for (Iterator<EObject> iter = Util.getDiagram().getContents().iterator() ; iter.hasNext() ;) {
			EObject eobject = iter.next();

			if (eobject instanceof TableRelationship) {
				collectDeleteCommandFor((TableRelationship)eobject);
			}
		}

		executeDeleteCommands();

		EList<Column> columns = table.getColumn();

		// Taken before removal. Example: deleting the third of five columns stores 2, and undo
		// inserts the column back at 2, ahead of the former fourth.
		columnIndex = columns.indexOf(column);
		columns.remove(column);

		UICoreUtil.reorganizePositionNumbers(table.getColumn());
	}

	private void collectDeleteCommandFor(Index index) {
		// Covers at most one entry per index, the first that refers to the column.
		DeleteIndexColumnCommand command = DeleteIndexColumnCommand.getCommandFor(index, column);

		if (command != null) {
			commands.add(command);
		}
	}

	private void collectDeleteCommandFor(TableRelationship tableRelationship) {
		DeleteColumnMappingCommand command = DeleteAssociationColumnMappingCommand.getCommandFor(tableRelationship, column);

		if (command != null) {
			commands.add(command);
		}
	}

	private void executeDeleteCommands() {
		for (Iterator<Command> iter = commands.iterator() ; iter.hasNext() ;) {
			Command command = iter.next();
			command.execute();
		}
	}

	private void undoDeleteCommands() {
		for (Iterator<Command> iter = commands.iterator() ; iter.hasNext() ;) {
			Command command = iter.next();
			command.undo();
		}

		commands.clear();
	}

	@Override
	public void undo() {
		// With delivery off, the insertion sends no notification of its own; after delivery is
		// back on, a single hand-built ADD for the column feature is sent instead, carrying the
		// column as new value and no list position.
		table.eSetDeliver(false);
		table.getColumn().add(columnIndex, column);
		table.eSetDeliver(true);
		table.eNotify(new ENotificationImpl((InternalEObject)table, Notification.ADD, TablePackage.TABLE__COLUMN, null, column));

		UICoreUtil.reorganizePositionNumbers(table.getColumn());

		// The column is back in the table before the index and mapping changes are reversed.
		undoDeleteCommands();
	}

}
