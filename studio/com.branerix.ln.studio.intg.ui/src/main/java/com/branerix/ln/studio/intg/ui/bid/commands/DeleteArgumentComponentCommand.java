/*
 * Deletes every argument of a method whose referred component is the given component or any
 * component reachable from it through relationships. At execute it gathers that component set
 * depth-first, queues one DeleteArgumentCommand per matching argument, then lets the compound run
 * them in order.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DeleteArgumentComponentCommand extends CompoundCommand {

	private Component component;
	private Method method;
	private List<Component> componentList;

	public DeleteArgumentComponentCommand(Method method, Component component) {
		this.component = component;
		this.method = method;
	}

	@Override
	public boolean canExecute() {
		if (component != null)
			return true;
		else
			return false;
	}

	@Override
	public void execute() {
		componentList = new ArrayList<Component>();
		addComponentsToList(component);
		deleteComponentContent();
		// Children run in queue order and each records its index at removal, so reverse-order undo
		// restores positions: with arguments a, b, c, deleting a then c stores 0 and 1, and undo
		// puts c back at 1, then a at 0.
		super.execute();
	}

	private void addComponentsToList(Component component) {
		componentList.add(component);
		Iterator<Relationship> iter = component.getRelationship().iterator();
		while (iter.hasNext()) {
			Relationship rel = iter.next();
			if (rel.getComponent() != null)
				addComponentsToList(rel.getComponent());
		}
	}

	private void deleteComponentContent() {
		Command command = null;
		Iterator<MethodArgument> iter = method.getMethodArgument().iterator();
		while (iter.hasNext()) {
			MethodArgument argument = iter.next();
			Component component = argument.getReferredComponent();
			if (component != null && componentList.contains(component)) {
				command = new DeleteArgumentCommand(method, argument);
				add(command);
			}

		}
	}
}
