/*
 * Deletes an index by first running a compound of index column deletions, one per entry, then
 * removing the index from its table and noting its position. Undo puts the index back first and
 * then undoes the entries. Redo reruns the stored compound and removes the index again, noting its
 * position afresh.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DeleteIndexCommand extends Command {
	private final Table table;
	private final Index index;
	private int indexIndex;
	private CompoundCommand commands = new CompoundCommand();


	public DeleteIndexCommand(Table table, Index index) {
		this.table = table;
		this.index = index;
	}

	@Override
	public void execute() {
		commands.dispose();

		// Commands are only gathered here and run after the loop, because each one removes its
		// entry from this same list, which would disturb the iteration.
		for (Iterator<IndexColumn> iter = index.getIndexColumn().iterator() ; iter.hasNext() ;) {
			IndexColumn indexColumn = iter.next();
			Command command = new DeleteIndexColumnCommand(index, indexColumn);
			commands.add(command);
		}

		commands.execute();

		indexIndex = table.getIndex().indexOf(index);
		table.getIndex().remove(index);
	}

	@Override
	public void undo() {
		table.getIndex().add(indexIndex, index);
		commands.undo();
	}

	@Override
	public void redo() {
		commands.redo();

		indexIndex = table.getIndex().indexOf(index);
		table.getIndex().remove(index);
	}

}
