/*
 * A GEF command that appends a new argument to a procedure, giving it a generated name, the next
 * one-based position and the IN scope. It then asks for direct editing of the new argument. The
 * argument made by execute is kept in a field so that undo and redo remove and re-add the same
 * object.
 */
package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * Command that can add a {@link ProcedureArgument} to a procedure.
 * 
 * 
 */
public class AddProcedureArgumentCommand extends Command {

	private Procedure procedure;
	private ProcedureArgument argument;

	/**
	 * Constructor.
	 * 
	 * @param procedure
	 *            the {@link Procedure} that gets the argument
	 */
	public AddProcedureArgumentCommand(Procedure procedure) {
		this.procedure = procedure;
	}

	@Override
	public boolean canExecute() {
		if (procedure != null) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		argument = ModuleFactory.eINSTANCE.createProcedureArgument();
		String baseName = IStudioUIPlugin.getString("ModuleEditor.procedureArgumentName");
		// The base name comes from the plugin's string resources, and NameUtil derives the final
		// name from it and the procedure's existing arguments.
		String name = NameUtil.getNewName(baseName, procedure.getProcedureArgument());
		argument.setName(name);
		// With three existing arguments, the new one is given position 4.
		argument.setPosition(procedure.getProcedureArgument().size() + 1);
		argument.setScope(ScopeDT.IN_LITERAL);
		procedure.getProcedureArgument().add(argument);
		// Direct edit is requested only after the argument has been added to the procedure's list.
		StudioDirectEditManager.requestDirectEdit(argument);
	}

	@Override
	public void undo() {
		procedure.getProcedureArgument().remove(argument);
	}

	@Override
	public void redo() {
		procedure.getProcedureArgument().add(argument);
	}

}
