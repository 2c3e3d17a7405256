/*
 * Removes a relationship attribute from the relationship that contains it; undo appends it back to
 * the end of that list.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;

import org.eclipse.gef.commands.Command;

public class DeleteRelationshipAttributeCommand extends Command {

	private RelationshipAttribute relAttr;
	private Relationship relation;

	public DeleteRelationshipAttributeCommand(RelationshipAttribute relAttr) {
		this.relAttr = relAttr;
		// The container is read at construction and must be a Relationship, or the cast fails.
		this.relation = (Relationship) relAttr.eContainer();
	}


	@Override
	public void execute() {
		relation.getRelationshipAttribute().remove(relAttr);
	}

	@Override
	public void undo() {
		relation.getRelationshipAttribute().add(relAttr);
	}
}
