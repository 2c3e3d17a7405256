/*
 * Moves a component, together with the relationship that contains it, from its current parent
 * component to another one. The constructor records the relationship, the old parent and the old
 * anchor references before any change, so that undo can put them back. canExecute refuses the move
 * when either parent is missing, the parents are the same, the new parent is hidden, or the new
 * parent lies inside the moved component's own subtree.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;

/**
 * The Class MoveComponentCommand moves an aggregation relationship from one
 * component to another component.
 * 
*/
public class MoveComponentCommand extends Command {

    private Component component;

    private Component newParentComponent;

    private Relationship relationship;

    private Component oldParentComponent;

    private AttributeRefDT oldAnchorAttribute;

    private AttributeRefDT oldAnchorGroup;

    public MoveComponentCommand(Component component, Component newParentComponent) {
	this.component = component;
	this.newParentComponent = newParentComponent;
	if (component != null) {
	    // If component is null, relationship stays null and so does oldParentComponent, which
	    // makes canExecute return false.
	    relationship = (Relationship) component.eContainer();
	}
	if (relationship != null) {
	    oldParentComponent = (Component) relationship.eContainer();
	    oldAnchorAttribute = relationship.getAnchorAttribute();
	    oldAnchorGroup = relationship.getAnchorGroup();
	}
    }

    @Override
    public boolean canExecute() {
	if (oldParentComponent != null && newParentComponent != null && oldParentComponent != newParentComponent
		&& !newParentComponent.isIsHidden() && !EcoreUtil.isAncestor(component, newParentComponent)) {
	    return true;
	}
	return false;

    }

    @Override
    public void execute() {
	// All state is captured in the constructor, so execute and redo do the same work.
	redo();
    }

    @Override
    public void redo() {
	oldParentComponent.getRelationship().remove(relationship);
	// The anchors are cleared because they point at the old parent's attributes, and the saved
	// references are put back on undo.
	relationship.setAnchorAttribute(null);
	relationship.setAnchorGroup(null);
	newParentComponent.getRelationship().add(relationship);
    }

    @Override
    public void undo() {
	newParentComponent.getRelationship().remove(relationship);
	relationship.setAnchorAttribute(oldAnchorAttribute);
	relationship.setAnchorGroup(oldAnchorGroup);
	oldParentComponent.getRelationship().add(relationship);
    }
}
