/*
 * Adds a new component to a business interface definition diagram as an undoable GEF command.
 * Execute builds the component and an aggregation relationship that points at it, hangs the
 * relationship under the parent component and the component on the diagram, then opens direct
 * editing. Undo and redo move the same two objects out and back in, so execute must have run
 * first.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class AddComponentCommand extends Command {
	private Component parent;
	private Relationship relation;
	private Component component;
	private Diagram diagram;

	public AddComponentCommand(Component parent, Diagram diagram) {
		this.parent = parent;
		this.diagram = diagram;
	}

	@Override
	public boolean canExecute() {
		// Both are needed because execute dereferences the parent's relationship list and the
		// diagram's contents.
		if(parent != null && diagram != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		ArrayList<EObject> childComponents = new ArrayList<EObject>();
		
		component = BusinessinterfacedefinitionFactory.eINSTANCE.createComponent();
		
		relation = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationship();
		relation.setComponent(component);
		relation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
		relation.setAnchorAttribute(null);
		relation.setAnchorGroup(null);
		
		// generate a default name
		@SuppressWarnings("unchecked")
		Iterator<EObject> iter = diagram.getContents().iterator();
		// Only Component objects among the diagram contents are collected, so the default name is
		// chosen against every component on the diagram, not just the parent's related ones.
		while(iter.hasNext()) {
			EObject diagramPart = iter.next();
			if(diagramPart instanceof Component) {
				childComponents.add(diagramPart);
			}
		}
		String newName = NameUtil.getNewName("Component", childComponents);
		component.setName(newName);
		parent.getRelationship().add(relation);
		diagram.add(component);
		
		// enable edit on the new component in the diagram
		StudioDirectEditManager.requestDirectEdit(component);
	}
	
	@Override
	public void undo() {
		// Removes in reverse order of execute; the component keeps any name given in direct edit,
		// which redo brings back.
		diagram.remove(component);
		parent.getRelationship().remove(relation);
	}
	
	@Override
	public void redo() {
		// Points the relationship back at the same component before re-adding both, without
		// reopening direct edit.
		relation.setComponent(component);
		parent.getRelationship().add(relation);
		diagram.add(component);
	}
}
