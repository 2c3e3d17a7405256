/*
 * Deletes an attribute group recursively. Execute queues a delete for each attribute the group
 * links to, using a plain attribute delete for qualifiers and a nested group delete for the rest.
 * It then queues the delete of the group itself and runs the queue.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.Component;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DeleteAttributeGroupCommand extends CompoundCommand {

	private Component component;
	private Attribute group;
	private Attribute parentGroup;

	public DeleteAttributeGroupCommand(Component component, Attribute group, Attribute parentGroup) {
		this.component = component;
		this.group = group;
		this.parentGroup = parentGroup;
	}

	@Override
	public boolean canExecute() {
		// Only a non-group parent blocks execution; the queued child commands are not consulted
		// here.
		if ((parentGroup!= null) && ((!parentGroup.isGroup())))
			return false;
		else
			return true;
	}

	@Override
	public void execute() {
		Command command = null;
		deleteGroupContent(group);
		// Queued after the children so the group is removed last and, on the compound's
		// reverse-order undo, restored first.
		command = new DeleteAttributeCommand(component, group, parentGroup);						
		add(command);
		super.execute();
	}

	private void deleteGroupContent(Attribute group) {
		Command command = null;
		Iterator<AttributeRelationship> iter = group
				.getAttributeRelationship().iterator();
		while (iter.hasNext()) {
			AttributeRelationship attrRel = iter.next();
			Attribute childAttr = attrRel.getReferredAttribute();
			if (childAttr != null) {
				if (childAttr.isQualifier()) 					
					command = new DeleteAttributeCommand(component, childAttr, group);
				else 
					command = new DeleteAttributeGroupCommand(component, childAttr, group);
				add(command);
			}			
		}
	}
}
