/*
 * Removes a method from a business interface definition; undo appends it, so it returns at the end
 * of the method list.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Method;

import org.eclipse.gef.commands.Command;

public class DeleteMethodCommand extends Command {

	private BusinessInterfaceDefinition bid;
	private Method method;

	public DeleteMethodCommand(BusinessInterfaceDefinition bid, Method method) {
		this.bid = bid;
		this.method = method;
	}

	@Override
	public void execute() {
		bid.getMethod().remove(method);
	}

	@Override
	public void undo() {
		bid.getMethod().add(method);
	}
}
