package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;

import org.eclipse.gef.commands.Command;

/**
 * Command that can remove a procedure argument.
 * 
 * 
 */
public class DeleteProcedureArgumentCommand extends Command {

	private Procedure procedure;
	private ProcedureArgument argument;
	private int index;

	/**
	 * Constructor.
	 * 
	 */
	public DeleteProcedureArgumentCommand(Procedure procedure, ProcedureArgument argument) {
		this.procedure = procedure;
		this.argument = argument;
	}

	@Override
	public void execute() {
		// Unlike relationships, the remaining arguments are not renumbered here.
		index = procedure.getProcedureArgument().indexOf(argument);
		procedure.getProcedureArgument().remove(argument);
	}

	@Override
	public void undo() {
		// Undo puts the argument back at its former index.
		procedure.getProcedureArgument().add(index, argument);
	}

}
