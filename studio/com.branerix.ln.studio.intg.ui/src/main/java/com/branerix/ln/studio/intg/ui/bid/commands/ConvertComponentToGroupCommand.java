/*
 * Turns a component that hangs under a relationship of a parent component into a group attribute
 * of that parent, as an undoable GEF command. execute builds the group attribute from the
 * component's name, description and documentation, then places it where the relationship's anchor
 * points. It moves the component's top-level attributes into the group through
 * MoveAttributeCommand instances and lifts association relationships up to the parent. It then
 * drops the relationship and takes the component off the diagram. undo and redo replay these steps
 * in reverse and forward order, using the objects kept in fields from the first execute.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class ConvertComponentToGroupCommand extends Command {
	
	private Diagram diagram;
	private Attribute groupAttribute;
	/**
	 * The relationship that contains originalComponent; it is itself contained by parentComponent.
	 */
	private Relationship relation;
	private Component parentComponent;
	private Component originalComponent;
	private List<MoveAttributeCommand> moveAttributeCommands; 

	/**
	 * Association relationships taken from originalComponent, kept so undo can hand them back to
	 * it.
	 */
	private List<Relationship> relations;

	/**
	 * Set only when the group is anchored inside another attribute or group; it stays null for an
	 * anchor attribute of the component itself or for no anchor.
	 */
	private AttributeRelationship attrRel;
	
	/**
	 * Kept from translateComponentAnchorToAttribute so undo can find the list that attrRel was
	 * inserted into.
	 */
	private Attribute parentAttrOfAnchorAttr; 
	
	public ConvertComponentToGroupCommand(Component component, Diagram diagram) {
		this.diagram = diagram;
		this.originalComponent = component;
		// The component's container is cast to Relationship; parentComponent is left null when
		// there is no container, which canExecute then rejects.
		this.relation = (Relationship)originalComponent.eContainer();
		if (relation != null) {
			this.parentComponent = (Component) relation.eContainer();
		}
	}

	@Override
	public boolean canExecute() {
		// Components with any aggregation relationship are refused, since only associations can be
		// carried over to the parent.
		if (originalComponent != null && parentComponent != null && !componentHasAggregation()) {
			if (super.canExecute()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean componentHasAggregation() {
		for (Iterator<Relationship> iter = originalComponent.getRelationship().iterator(); iter.hasNext();) {
			Relationship rel= iter.next();
			if (rel.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute() {
		// The lists and the group attribute are built once here; redo reuses them rather than
		// building new ones.
		this.moveAttributeCommands = new ArrayList<MoveAttributeCommand>();
		this.groupAttribute = BusinessinterfacedefinitionFactory.eINSTANCE.createAttribute();
		this.groupAttribute.setName(originalComponent.getName());
		this.groupAttribute.setDescription(originalComponent.getDescription());
		this.groupAttribute.setDocumentation(originalComponent.getDocumentation());
		this.groupAttribute.setType(AttributeTypeDT.GROUP_LITERAL);
		for (Iterator<Attribute> iter = originalComponent.getAttribute().iterator(); iter.hasNext();) {
			Attribute attribute = iter.next();
			// Child attributes get no command of their own; only top-level attributes are moved
			// into the group.
			if (!attribute.isChild()) {
				MoveAttributeCommand moveAttributeCommand = new MoveAttributeCommand(attribute, groupAttribute, groupAttribute, parentComponent);
				moveAttributeCommands.add(moveAttributeCommand);
			}			
		}
		this.relations = new ArrayList<Relationship>();
		for (Iterator<Relationship> relationIter = originalComponent.getRelationship().iterator(); relationIter.hasNext();) {
			Relationship rel = relationIter.next();
			if (rel.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) { // Only association relations can be imported into the parent.
				relations.add(rel);
			}
		}
		// Runs before the move commands, so the group attribute is already in parentComponent when
		// they execute.
		translateComponentAnchorToAttribute();
		for (Iterator<MoveAttributeCommand> commandIter = moveAttributeCommands.iterator(); commandIter.hasNext();) {
			Command command = commandIter.next();
			command.execute();
		}
		parentComponent.getRelationship().remove(relation);
		// Adds the saved associations to the parent; undo adds them back to originalComponent.
		parentComponent.getRelationship().addAll(relations);
		diagram.remove(originalComponent);
		if (attrRel != null) {
			// Sends a REMOVE notification for the old relationship to the object that now holds
			// attrRel, so its listeners see the change made in parentComponent.
			attrRel.eContainer().eNotify(new ENotificationImpl((InternalEObject)parentComponent, Notification.REMOVE, BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP, relation, null));
		}
	}
    
    /**
     * Picks one of three placements for the group attribute. With an anchor attribute or anchor
     * group, BEFORE_LITERAL puts the group before it and any other location puts it after. With
     * neither, the group goes first or last in parentComponent's attributes.
     */
    private void translateComponentAnchorToAttribute() {
    	Attribute anchorAttribute = relation.getReferredAnchorAttribute();
    	if (anchorAttribute != null) {
    		if (anchorAttribute.isChild()) {
    			int posAnchorAttrRel = 0;
    			parentAttrOfAnchorAttr = anchorAttribute.getReferredParentAttribute();
    			for (Iterator<AttributeRelationship> iter = parentAttrOfAnchorAttr.getAttributeRelationship().iterator(); iter.hasNext();) {
    				// This local attrRel shadows the field; only the field set further down is
    				// kept for undo.
    				AttributeRelationship attrRel = iter.next();
    				if (attrRel.getReferredAttribute() != null && attrRel.getReferredAttribute().equals(anchorAttribute)) {
    					break;
    				}
    				// Counts entries before the one referring to the anchor; e.g. a match at the
    				// third entry leaves posAnchorAttrRel at 2.
    				posAnchorAttrRel = posAnchorAttrRel+1;
    			}
    			attrRel = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
    			attrRel.setName(originalComponent.getName());
    			AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
    			attrRefDT.setIdref(groupAttribute);
    			attrRefDT.setValue(groupAttribute.getName());                    
    			attrRel.setAttribute(attrRefDT);
    			// The group is added with delivery off, so listeners get no ADD notification for
    			// it here.
    			parentComponent.eSetDeliver(false);
    			parentComponent.getAttribute().add(groupAttribute);
    			parentComponent.eSetDeliver(true);
    			if (relation.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL)) {
    				// With posAnchorAttrRel at 2, BEFORE inserts the new relationship at index 2
    				// and any other location inserts it at 3.
    				parentAttrOfAnchorAttr.getAttributeRelationship().add(posAnchorAttrRel, attrRel);
    			} else {
    				parentAttrOfAnchorAttr.getAttributeRelationship().add(posAnchorAttrRel+1, attrRel);
    			}
    			// Renamed after insertion so BIDUtil can pick a default name in the context of the
    			// parent attribute.
    			this.groupAttribute.setName(BIDUtil.getDefaultAttributeName(parentAttrOfAnchorAttr,attrRel.getName()));
                   
    		} else { // !anchorAttribute.isChild()
    			// Here the anchor is a plain attribute of parentComponent, so the group goes
    			// straight into that list around its index.
    			int posAnchorAttr = parentComponent.getAttribute().indexOf(anchorAttribute);
    			if (relation.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL)) {
    				parentComponent.getAttribute().add(posAnchorAttr, groupAttribute);
    			} else {
    				parentComponent.getAttribute().add(posAnchorAttr+1, groupAttribute);
    			}
    			this.groupAttribute.setName(originalComponent.getName());
    		}
    	} else if (relation.getReferredAnchorGroup() != null) {
    		attrRel = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
    		attrRel.setName(originalComponent.getName());
    		AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
    		attrRefDT.setIdref(groupAttribute);
    		attrRefDT.setValue(groupAttribute.getName());                    
    		attrRel.setAttribute(attrRefDT);
    		parentComponent.eSetDeliver(false);
    		parentComponent.getAttribute().add(groupAttribute);
    		parentComponent.eSetDeliver(true);
    		if (relation.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL)) {
    			// BEFORE puts the group's relationship first in the anchor group; any other
    			// location appends it.
    			relation.getReferredAnchorGroup().getAttributeRelationship().add(0, attrRel);
    		} else {
    			relation.getReferredAnchorGroup().getAttributeRelationship().add(attrRel);
    		}
    		groupAttribute.setName(BIDUtil.getDefaultAttributeName(relation.getReferredAnchorGroup(),attrRel.getName()));
    	} else {
    		this.groupAttribute.setName(originalComponent.getName());
    		if (relation.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL)) {
    			parentComponent.getAttribute().add(0, groupAttribute);
    		} else {
    			parentComponent.getAttribute().add(groupAttribute);
    		}
    	}
    }
    
    /**
     * Reverses only the attribute-relationship insertions; undo removes the group attribute from
     * parentComponent on its own.
     */
    private void undoTranslateComponentAnchorToAttribute() {
    	Attribute anchorAttribute = relation.getReferredAnchorAttribute();
    	if (anchorAttribute != null) {
    		if (anchorAttribute.isChild()) {
    			parentAttrOfAnchorAttr.getAttributeRelationship().remove(attrRel);
    		}               	               	                       
    	} else if (relation.getReferredAnchorGroup() != null) {
    		relation.getReferredAnchorGroup().getAttributeRelationship().remove(attrRel);
    	}
    }

	@Override
	public void redo() {
		// Calls the placement step again, which builds a new attrRel and places the same group
		// attribute.
		translateComponentAnchorToAttribute();
		for (Iterator<MoveAttributeCommand> iter = moveAttributeCommands.iterator(); iter.hasNext();) {
			Command command = iter.next();
			command.redo();
		}
		parentComponent.getRelationship().remove(relation);
		parentComponent.getRelationship().addAll(relations);
		diagram.remove(originalComponent);
		if (attrRel != null) {
			attrRel.eContainer().eNotify(new ENotificationImpl((InternalEObject)parentComponent, Notification.REMOVE, BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP, relation, null));
		}
	}

    @Override
    public void undo() {
    	// Restores the relationship first, then takes the associations off the parent and returns
    	// them to originalComponent.
    	parentComponent.getRelationship().add(relation);
    	parentComponent.getRelationship().removeAll(relations);
    	originalComponent.getRelationship().addAll(relations);
		diagram.add(originalComponent);
    	parentComponent.getAttribute().remove(groupAttribute);
    	undoTranslateComponentAnchorToAttribute();
		// Move commands are undone last, after the group attribute has been taken out of
		// parentComponent.
		for (Iterator<MoveAttributeCommand> iter = moveAttributeCommands.iterator(); iter.hasNext();) {
			Command command = iter.next();
			command.undo();
		}
	}
}
