/*
 * Compound command that adds method arguments for a component's attributes. At construction it
 * queues one AddAttributeArgumentCommand for each attribute that is simple and not hidden, and
 * execute runs them as a batch.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class AddArgumentComponentCommand extends CompoundCommand {

	private Component component;
	private Method method;

	public AddArgumentComponentCommand(Method method, Component component) {
		this.component = component;
		this.method = method;
		addComponentContent();
	}

	/**
	 * Executable when at least one queued child can execute. With no children, for example when
	 * every attribute is hidden or none is simple, it returns false.
	 */
	@Override
	public boolean canExecute() {
		if (component != null) {
			Object[] children = getChildren();
			for (int i = 0; i < children.length; i++) {
				Command child = (Command) children[i];
				if (child.canExecute()) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public void execute() {
		super.execute();
	}

	private void addComponentContent() {
		Command command = null;
		Iterator<Attribute> iter = component.getAttribute().iterator();
		while (iter.hasNext()) {
			Attribute attribute = iter.next();
			if (!attribute.isIsHidden()) {
				if (attribute.isSimple()) {
					command = new AddAttributeArgumentCommand(attribute, method);
					add(command);
				}
			}
		}
	}

}
