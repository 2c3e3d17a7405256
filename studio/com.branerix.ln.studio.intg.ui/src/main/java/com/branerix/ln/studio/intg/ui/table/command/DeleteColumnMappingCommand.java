/*
 * Base for commands that clear one side of a relationship column. The constructor records the
 * current references on both sides so that a subclass can null one side and later restore it. The
 * setters skip the call when the relationship column is null, but the constructor already reads
 * from it, so a null argument fails there first.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;

import org.eclipse.gef.commands.Command;

public abstract class DeleteColumnMappingCommand extends Command {
	private TableRelationshipColumn relColumn;
	private ColumnRefDT savedFromColumn;
	private ColumnRefDT savedToColumn;


	public DeleteColumnMappingCommand(TableRelationshipColumn relColumn) {
		this.relColumn = relColumn;
		savedFromColumn = relColumn.getFrom();
		savedToColumn = relColumn.getTo();
	}

	final void setColumnFrom(ColumnRefDT columnRefDT) {
		if (relColumn != null) {
			relColumn.setFrom(columnRefDT);
		}
	}

	final void setColumnTo(ColumnRefDT columnRefDT) {
		if (relColumn != null) {
			relColumn.setTo(columnRefDT);
		}
	}

	final ColumnRefDT getSavedFromColumn() {
		return savedFromColumn;
	}

	final ColumnRefDT getSavedToColumn() {
		return savedToColumn;
	}

}
