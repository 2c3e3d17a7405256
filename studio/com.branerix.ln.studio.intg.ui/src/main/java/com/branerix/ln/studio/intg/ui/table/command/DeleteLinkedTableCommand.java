package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Before deleting the table, deletes every diagram relationship whose target table is this one.
 * Redo collects and deletes the relationships again, then deletes the table again.
 */
public class DeleteLinkedTableCommand extends DeleteTableCommand {
	private List<DeleteTableRelationshipCommand> commands = new ArrayList<DeleteTableRelationshipCommand>();

	public DeleteLinkedTableCommand(Table table) {
		super(table);
	}

	private void collectDeleteCommands() {
		Diagram diagram = Util.getDiagram();

		for (Iterator<EObject> iter = diagram.getContents().iterator() ; iter.hasNext() ;) {
			EObject eObject = iter.next();

			if (eObject instanceof TableRelationship) {
				TableRelationship tableRelationship = (TableRelationship)eObject;
				TableRefDT tableRefDT = tableRelationship.getToTable();

				// The comparison is written as getTable().equals(idref), so a null idref does not
				// match and does not throw.
				if (getTable().equals(tableRefDT.getIdref())) {
					commands.add(new DeleteTableRelationshipCommand(tableRelationship));
				}
			}
		}
	}

	private void executeDeleteCommands() {
		for (Iterator<DeleteTableRelationshipCommand> iter = commands.iterator() ; iter.hasNext() ;) {
			Command command = iter.next();
			command.execute();
		}
	}

	@Override
	public void execute() {
		collectDeleteCommands();
		executeDeleteCommands();

		super.execute();
	}

	@Override
	public void undo() {
		// The table is restored before its relationships, because the relationships point at it.
		super.undo();

		for (Iterator<DeleteTableRelationshipCommand> iter = commands.iterator() ; iter.hasNext() ;) {
			Command commandToUndo = iter.next();
			commandToUndo.undo();
		}

		// Cleared so that the next execute or redo does not run stale or duplicate relationship
		// commands.
		commands.clear();
	}

	@Override
	public void redo() {
		collectDeleteCommands();
		executeDeleteCommands();

		super.redo();
	}

}
