/*
 * Deletes a component by removing its containing relationship from the parent component, and
 * optionally removes it and its nested components and association relationships from a diagram.
 * The nested objects are collected once in the constructor. Undo re-adds the relationship to the
 * parent first, then restores the diagram entries.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class DeleteComponentCommand extends Command {

	private Component component;
	private Relationship relation;
	private Component parentComponent;
	private Diagram diagram;
	private List<EObject> childComponents;
	private boolean removeFromDiagram;

	public DeleteComponentCommand(Component component, Diagram diagram) {
		this.component = component;
		this.diagram = diagram;
		// The component must sit inside a Relationship that sits inside a Component; the casts
		// throw ClassCastException otherwise.
		relation = (Relationship) component.eContainer();
		parentComponent = (Component) relation.eContainer();
		childComponents = getChildren(component);
		this.removeFromDiagram = true;
	}

	/**
	 * diagram stays null here, so the diagram steps are skipped regardless of the flag.
	 */
	public DeleteComponentCommand(Component component, boolean removeFromDiagram) {
		this.component = component;
		relation = (Relationship) component.eContainer();
		parentComponent = (Component) relation.eContainer();
		childComponents = getChildren(component);
		this.removeFromDiagram = removeFromDiagram;
	}

	@Override
	public void execute() {		
		if (removeFromDiagram && diagram != null) {
			diagram.getContents().removeAll(childComponents);
			diagram.remove(component);
		}
		// The component itself stays inside the relationship; only the relationship leaves the
		// parent's list, and undo appends it back at the end.
		parentComponent.getRelationship().remove(relation);
	}

	private List<EObject> getChildren(EObject parent) {

		List<EObject> result = new ArrayList<EObject>();
		// eAllContents walks every descendant, so components at any depth are collected, except
		// BusinessInterfaceDefinition instances, along with relationships of association type.
		for (TreeIterator<EObject> it = parent.eAllContents(); it.hasNext();) {
			EObject eobj = it.next();
			if (eobj instanceof Component
					&& !(eobj instanceof BusinessInterfaceDefinition))
				result.add(eobj);
			if (eobj instanceof Relationship
					&& ((Relationship) eobj).getType() == RelationshipTypeDT.ASSOCIATION_LITERAL)
				result.add(eobj);
		}
		return result;
	}

	@Override
	public void undo() {
		parentComponent.getRelationship().add(relation);
		if (removeFromDiagram && diagram != null) {
			diagram.getContents().addAll(childComponents);
			diagram.add(component);
		}
	}
}
