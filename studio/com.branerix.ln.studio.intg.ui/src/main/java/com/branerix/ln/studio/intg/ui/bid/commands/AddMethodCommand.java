/*
 * Adds a method with a generated default name to a business interface definition and opens direct
 * editing on it; undo and redo remove and re-append that same Method object.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

public class AddMethodCommand extends Command {

	private BusinessInterfaceDefinition parent;
	private Method method;

	public AddMethodCommand(BusinessInterfaceDefinition parent) {
		this.parent = parent;
	}
	
	public void setParentComponent(BusinessInterfaceDefinition parent) {
		this.parent = parent;
	}

	@Override
	public boolean canExecute() {
		// Execute reads the parent's method list, so a null parent disables the command.
		if(parent != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		// creates the new instance of an Method object
		method = BusinessinterfacedefinitionFactory.eINSTANCE.createMethod();

		// The default name is based on the prefix "method" and the parent's existing methods.
		String newName = NameUtil.getNewName("method", parent.getMethod());
		method.setName(newName);		
		
		parent.getMethod().add(method);
		
		StudioDirectEditManager.requestDirectEdit(method);
	}
	
	@Override
	public void undo() {
		parent.getMethod().remove(method);
	}
	
	@Override
	public void redo() {
		// Appends at the end rather than at a stored index, and does not ask for direct edit
		// again.
		parent.getMethod().add(method);
	}

}
