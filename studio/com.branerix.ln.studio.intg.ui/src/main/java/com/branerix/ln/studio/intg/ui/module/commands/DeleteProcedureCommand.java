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
	private int index;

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
		// Remember the former index so that undo can restore the procedure there.
		index = module.getProcedure().indexOf(procedure);
		module.getProcedure().remove(procedure);
	}

	@Override
	public void undo() {
		module.getProcedure().add(index, procedure);
	}

}
