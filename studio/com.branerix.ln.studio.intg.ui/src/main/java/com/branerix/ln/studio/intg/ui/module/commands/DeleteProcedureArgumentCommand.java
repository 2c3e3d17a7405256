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
		// The arguments numbered after the removed one move up one position, so no gap is left:
		// removing position 2 of 3 makes the old 3 become 2. An argument without a position (0)
		// moves none.
		index = procedure.getProcedureArgument().indexOf(argument);
		procedure.getProcedureArgument().remove(argument);
		for (ProcedureArgument other : procedure.getProcedureArgument()) {
			if (argument.getPosition() > 0 && other.getPosition() > argument.getPosition()) {
				other.setPosition(other.getPosition() - 1);
			}
		}
	}

	@Override
	public void undo() {
		// Undo moves those arguments back down and puts the argument back at its former index.
		for (ProcedureArgument other : procedure.getProcedureArgument()) {
			if (argument.getPosition() > 0 && other.getPosition() >= argument.getPosition()) {
				other.setPosition(other.getPosition() + 1);
			}
		}
		procedure.getProcedureArgument().add(index, argument);
	}

}
