package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;

import org.eclipse.gef.commands.Command;

/**
 * Command that can remove a procedure.
 * 
 * 
 */
public class DeleteProcedureCommand extends Command {

	private Module module;
	private Procedure procedure;

	/**
	 * Constructor.
	 * 
	 */
	public DeleteProcedureCommand(Module module, Procedure procedure) {
		this.module = module;
		this.procedure = procedure;
	}

	@Override
	public void execute() {
		// Undo appends the procedure to the end of the list, not at its former index.
		module.getProcedure().remove(procedure);
	}

	@Override
	public void undo() {
		module.getProcedure().add(procedure);
	}

}
