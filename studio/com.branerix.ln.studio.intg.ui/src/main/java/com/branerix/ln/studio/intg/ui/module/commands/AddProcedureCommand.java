/*
 * A GEF command that adds a new procedure to a module, names it from a resource base name and the
 * module's existing procedures, and then requests direct editing of it. The parent can be replaced
 * with setParentComponent before execution, and canExecute checks only that a parent is set. The
 * created procedure is held in a field so that undo and redo act on that same object.
 */
package com.branerix.ln.studio.intg.ui.module.commands;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * Command that can add a {@link Procedure} to a module.
 * 
 * 
 */
public class AddProcedureCommand extends Command {

	private Module parent;
	private Procedure procedure;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the {@link Module} that gets the procedure
	 */
	public AddProcedureCommand(Module parent) {
		this.parent = parent;
	}

	public void setParentComponent(Module parent) {
		this.parent = parent;
	}

	@Override
	public boolean canExecute() {
		if (parent != null) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		procedure = ModuleFactory.eINSTANCE.createProcedure();
		String baseName = IStudioUIPlugin.getString("ModuleEditor.procedureName");
		String name = NameUtil.getNewName(baseName, parent.getProcedure());
		// Unlike arguments, procedures get no position number here; their order is only their
		// order in the list.
		procedure.setName(name);
		parent.getProcedure().add(procedure);
		StudioDirectEditManager.requestDirectEdit(procedure);
	}

	@Override
	public void undo() {
		parent.getProcedure().remove(procedure);
	}

	@Override
	public void redo() {
		parent.getProcedure().add(procedure);
	}

}
