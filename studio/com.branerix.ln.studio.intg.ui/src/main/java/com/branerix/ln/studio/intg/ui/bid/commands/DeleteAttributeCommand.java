/*
 * Removes an attribute from a component and, when a group is given, also unlinks the
 * AttributeRelationship in that group that refers to it. Execute records the attribute's list
 * index and the link's index in the group so undo can reinsert both at their old positions.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.Component;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

public class DeleteAttributeCommand extends Command {

	private Component component;
	private Attribute attribute;
	private int position;
	private int positionInGroup;
	private Attribute group;
	private AttributeRelationship attrRel;

	public DeleteAttributeCommand(Component component, Attribute attribute) {
		this.component = component;
		this.attribute = attribute;
	}

	public DeleteAttributeCommand(Component component, Attribute attribute,
			Attribute group) {
		this.component = component;
		this.attribute = attribute;
		this.group = group;
	}

	@Override
	public boolean canExecute() {
		// With a group, execution is refused when the group is not a group and is either not
		// simple or the attribute is tied to a datatype; without a group it always runs.
		if ((group != null)
				&& (!group.isGroup() && (!group.isSimple() || attribute
						.isTiedToDatatype())))
			return false;
		else
			return true;
	}

	@Override
	public void execute() {
		position = component.getAttribute().indexOf(attribute);
		// Notification delivery on the component is off only around the attribute-list change, and
		// back on before the group is edited.
		if (group != null)
			component.eSetDeliver(false);
		component.getAttribute().remove(attribute);
		if (group != null) {
			component.eSetDeliver(true);
			Iterator<AttributeRelationship> iter = group
					.getAttributeRelationship().iterator();
			int i = 0;
			while (iter.hasNext()) {
				AttributeRelationship attrRel = iter.next();
				if (attrRel.getReferredAttribute() == attribute) {
					this.attrRel = attrRel;
					group.getAttributeRelationship().remove(attrRel);
					// i counts the links before the match, so a match in the third link stores 2.
					this.positionInGroup = i;
					break;
				}
				i++;
			}
		}
	}

	@Override
	public void undo() {
		if (group != null)
			component.eSetDeliver(false);
		component.getAttribute().add(position, attribute);
		if (group != null) {
			component.eSetDeliver(true);
			group.getAttributeRelationship().add(positionInGroup, attrRel);
		}
	}
}
