package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * The Class MoveComponentAnchorCommand is to move the Aggregation Relationships
 * to new position
 * 
*/
public class MoveComponentAnchorCommand extends Command {

    private Relationship aggrelToBeMoved;

    private EList<Relationship> aggRels;

    private AttributeRefDT anchorAttrRefDT;

    private AttributeRefDT anchorGroupRefDT;

    private AnchorLocationDT anchorLocation;

    private int posToBeMovedTo = -1;

    private AttributeRefDT oldAnchorAttrRefDT;

    private AttributeRefDT oldAnchorGroupRefDT;

    private AnchorLocationDT oldAnchorLocation;

    private int oldPosAggRel;

    /**
     * Instantiates a new move component anchor command.
     * 
     * @param tobeMoved
     *            the component anchor which is to be moved
     * @param beforeAnchor
     *            component anchor which is selected as the location to move
     */
    public MoveComponentAnchorCommand(ComponentAnchor tobeMoved, ComponentAnchor beforeAnchor) {

	// The moved relationship takes over the anchor, location and list index of the relationship it
	// is dropped before. If that one has neither anchor attribute nor group, both stay null and
	// the anchor is cleared.
	Relationship beforeAggRel = beforeAnchor.getAggregationRelationship();

	this.aggrelToBeMoved = tobeMoved.getAggregationRelationship();

	this.aggRels = ((Component) tobeMoved.getAggregationRelationship().eContainer()).getRelationship();

	if (beforeAggRel.getReferredAnchorAttribute() != null) {
	    this.anchorAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
	    this.anchorAttrRefDT.setIdref(beforeAggRel.getReferredAnchorAttribute());
	    this.anchorAttrRefDT.setValue(beforeAggRel.getReferredAnchorAttribute().getName());

	    this.anchorGroupRefDT = null;
	} else if (beforeAggRel.getReferredAnchorGroup() != null) {

	    this.anchorGroupRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
	    this.anchorGroupRefDT.setIdref(beforeAggRel.getReferredAnchorGroup());
	    this.anchorGroupRefDT.setValue(beforeAggRel.getReferredAnchorGroup().getName());

	    this.anchorAttrRefDT = null;
	}

	this.anchorLocation = beforeAggRel.getAnchorLocation();

	// -1 if beforeAggRel is in another list; execute then skips the reorder.
	this.posToBeMovedTo = this.aggRels.indexOf(beforeAggRel);

	// Storing old Values
	this.oldAnchorAttrRefDT = this.aggrelToBeMoved.getAnchorAttribute();
	// The old reference objects are kept and set back as they are on undo.
	this.oldAnchorGroupRefDT = this.aggrelToBeMoved.getAnchorGroup();
	this.oldAnchorLocation = this.aggrelToBeMoved.getAnchorLocation();

	this.oldPosAggRel = this.aggRels.indexOf(this.aggrelToBeMoved);
    }

    /**
     * Instantiates a new move component anchor command when the aggregation
     * relationship is inside the anchor group.
     * 
     * @param tobeMoved
     *            the component anchor which is to be moved
     * @param attribute
     *            the attribute of the anchor group which is needs to moved
     *            inside
     * @param anchorInGroup
     *            whether relationship inside anchor group or not
     */
    public MoveComponentAnchorCommand(ComponentAnchor tobeMoved, Attribute attribute, boolean anchorInGroup) {

	// Anchors to the given attribute, either as group or as attribute; a null attribute outside a
	// group clears the anchor. The anchor location is kept.
	this.aggrelToBeMoved = tobeMoved.getAggregationRelationship();

	this.aggRels = ((Component) tobeMoved.getAggregationRelationship().eContainer()).getRelationship();

	if (anchorInGroup) {
	    this.anchorGroupRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
	    this.anchorGroupRefDT.setIdref(attribute);
	    this.anchorGroupRefDT.setValue(attribute.getName());

	    this.anchorAttrRefDT = null;
	} else {
	    if (attribute != null) {
		this.anchorAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
		this.anchorAttrRefDT.setIdref(attribute);
		this.anchorAttrRefDT.setValue(attribute.getName());
	    } else {
		this.anchorAttrRefDT = null;
	    }
	    this.anchorGroupRefDT = null;
	}

	this.anchorLocation = tobeMoved.getAggregationRelationship().getAnchorLocation();

	// BEFORE sends the relationship to the end, otherwise to the front. Example: 4 relationships
	// with BEFORE give index 3. The list holds at least the moved relationship, so this is never
	// -1.
	if (this.anchorLocation.equals(AnchorLocationDT.BEFORE_LITERAL)) {
	    posToBeMovedTo = aggRels.size() - 1;
	} else {
	    posToBeMovedTo = 0;
	}

	// Storing old Values
	this.oldAnchorAttrRefDT = this.aggrelToBeMoved.getAnchorAttribute();
	this.oldAnchorGroupRefDT = this.aggrelToBeMoved.getAnchorGroup();
	this.oldAnchorLocation = this.aggrelToBeMoved.getAnchorLocation();

	this.oldPosAggRel = aggRels.indexOf(aggrelToBeMoved);
    }

    /**
     * @see org.eclipse.gef.commands.Command#canExecute()
     */
    public boolean canExecute() {
	if (anchorAttrRefDT != null) {

	    Attribute attribute = anchorAttrRefDT.getIdref();

	    // Qualifiers and children of complex attributes cannot be anchors.
	    if (attribute.getType().equals(AttributeTypeDT.QUALIFIER_LITERAL)
		    || (attribute.getReferredParentAttribute() != null && attribute.getReferredParentAttribute().getType()
			    .equals(AttributeTypeDT.COMPLEX_LITERAL))) {
		return false;
	    }
	}

	// Check that the anchor attribute is part of the same component as the
	// aggregation
	// It should also not be possible to attach an aggregation to a child
	// component
	// and anchor it with an attribute on the lower level)
	if ((anchorAttrRefDT != null || anchorGroupRefDT != null)) {
	    Attribute idref = null;
	    if (anchorAttrRefDT != null) {
		idref = anchorAttrRefDT.getIdref();
	    } else {
		idref = anchorGroupRefDT.getIdref();
	    }

	    // The anchor must belong to the same component that holds the relationship.
	    if (!this.aggrelToBeMoved.eContainer().equals(idref.eContainer())) {
		return false;
	    }
	}
	return true;
    }

    /**
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
	aggrelToBeMoved.setAnchorAttribute(this.anchorAttrRefDT);
	aggrelToBeMoved.setAnchorGroup(this.anchorGroupRefDT);
	aggrelToBeMoved.setAnchorLocation(this.anchorLocation);
	if (this.posToBeMovedTo >= 0) {
	    aggRels.move(posToBeMovedTo, aggrelToBeMoved);
	}

    }

    /**
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
	aggrelToBeMoved.setAnchorAttribute(this.oldAnchorAttrRefDT);
	aggrelToBeMoved.setAnchorGroup(this.oldAnchorGroupRefDT);
	aggrelToBeMoved.setAnchorLocation(this.oldAnchorLocation);

	// Guarded by the target index, so undo moves back only when execute moved.
	if (this.posToBeMovedTo >= 0) {
	    aggRels.move(oldPosAggRel, aggrelToBeMoved);
	}
    }
}
