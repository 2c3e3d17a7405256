/*
 * Removes an association relationship from its owning component and, optionally, from a diagram,
 * after stripping the relationship's attributes. Undo puts the attributes back, re-adds the
 * relationship to the component's list and, when diagram removal applies, to the diagram.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class DeleteAssociationCommand extends Command {

	private Component fromComponent;
	private Relationship relation;
	private Diagram diagram;
	private List<RelationshipAttribute> relationshipAttrs;
	private List<RelationshipAttribute> oldRelationshipAttrs;
	private boolean removeFromDiagram;

	public DeleteAssociationCommand(Relationship relation, Component component,
			Diagram diagram) {
		this.relation = relation;
		this.relationshipAttrs = relation.getRelationshipAttribute();
		this.fromComponent = component;
		this.diagram = diagram;
		this.removeFromDiagram = true;
	}

	/**
	 * This constructor leaves diagram null, so the diagram steps in execute and undo are skipped
	 * whatever removeFromDiagram says.
	 */
	public DeleteAssociationCommand(Relationship relation, Component component,
			boolean removeFromDiagram) {
		this.relation = relation;
		this.relationshipAttrs = relation.getRelationshipAttribute();
		this.fromComponent = component;
		this.removeFromDiagram = removeFromDiagram;
	}

	@Override
	public void execute() {
		// The attributes are copied first so undo still has them after the removal below empties
		// the relationship's attribute list.
		oldRelationshipAttrs = new ArrayList<RelationshipAttribute>();
		Iterator<RelationshipAttribute> iter = relationshipAttrs.iterator();
		while (iter.hasNext()) {
			RelationshipAttribute relAttr = iter.next();
			oldRelationshipAttrs.add(relAttr);
		}
		relation.getRelationshipAttribute().removeAll(relationshipAttrs);
		fromComponent.getRelationship().remove(relation);
		if (removeFromDiagram && diagram != null)
			diagram.remove(relation);
	}

	@Override
	public void undo() {
		relation.getRelationshipAttribute().addAll(oldRelationshipAttrs);
		// The relationship is appended, so after undo it sits at the end of the component's
		// relationship list.
		fromComponent.getRelationship().add(relation);
		if (removeFromDiagram && diagram != null)
			diagram.add(relation);
	}
}
