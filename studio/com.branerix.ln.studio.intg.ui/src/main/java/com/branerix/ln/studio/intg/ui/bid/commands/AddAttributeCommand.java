package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * GEF command that adds one attribute to a component, either at the end or as a member of a group.
 * It keeps the insert index so redo can put the attribute back in the same place.
 */
public class AddAttributeCommand extends Command {

	private Component parent;
	private Attribute attribute;
	private AttributeTypeDT attType;
	private Attribute attrGroup;
	private AttributeRelationship attrRel;
	private int attrPos;

	public AddAttributeCommand(Component parent) {
		this.parent = parent;
	}

	public AddAttributeCommand(Component parent, Attribute attrGroup) {
		this.parent = parent;
		this.attrGroup = attrGroup;
	}
	
	public void setParentComponent(Component parent) {
		this.parent = parent;
	}

	@Override
	public boolean canExecute() {
		if (parent != null) {
			return true;
		}
		return false;
	}

	/**
	 * The new attribute is added at the end of the parent's attribute list,
	 * or, when a group is given, after the last member of that group.
	 */
	@Override
	public void execute() {
		// If attType is not group, simple or qualifier (for example never set), none of the
		// branches below picks a name.
		String newName = "";	//$NON-NLS-1$
		//Create the new instance of an Attribute object
		attribute = BusinessinterfacedefinitionFactory.eINSTANCE.createAttribute();
		if (attType == AttributeTypeDT.GROUP_LITERAL) {
			newName = NameUtil.getNewName("group", parent.getAttribute());
		} else if (attType == AttributeTypeDT.SIMPLE_LITERAL) {
			newName = NameUtil.getNewName("attribute", parent.getAttribute());
		} else if (attType == AttributeTypeDT.QUALIFIER_LITERAL) {
			newName = NameUtil.getNewName("qualifier", parent.getAttribute());
		}
		attribute.setName(newName);
		attribute.setType(attType);
		if (attrGroup == null) {
			// The index is taken before the add, so it is the new attribute's position: with 3
			// attributes, attrPos is 3.
			attrPos = parent.getAttribute().size();
			parent.getAttribute().add(attribute);
		} else {
			//If this is a group added under a group identifier. Set the new field as identifier too
			if ((attrGroup.getType() == AttributeTypeDT.GROUP_LITERAL && attrGroup.isIsIdentifier()) ||
					(attrGroup.getReferredParentAttribute() != null && attrGroup.getReferredParentAttribute().getType() == AttributeTypeDT.GROUP_LITERAL && attrGroup.getReferredParentAttribute().isIsIdentifier())) {
				attribute.setIsIdentifier(true);
			}
			//Disable the need to deliver change notices to parent even though the attribute list has changed. 
			//Changes are essentially part of the operation of adding a new group member.
			parent.eSetDeliver(false);
			attrPos = 0;
			if (attrGroup.getAttributeRelationship().size() > 0) {
				//Get the element just inside the last field under this group add the new attribute after it
				Attribute lastAttrInGroup = attrGroup.getAttributeRelationship().get(attrGroup.getAttributeRelationship().size()-1).getReferredAttribute();  
				// The member goes right after the group's last member. If that member is not in
				// the parent's list, indexOf gives -1 and attrPos becomes 0.
				attrPos = parent.getAttribute().indexOf(lastAttrInGroup) + 1;
			} else {
				attrPos = parent.getAttribute().indexOf(attrGroup) + 1;
			}
			parent.getAttribute().add(attrPos, attribute);
			//Re-enable change to be delivered to the model.
			parent.eSetDeliver(true);
			// This replaces the name set above. The attribute name comes from the group and the
			// new relationship name.
			String relName = NameUtil.getNewName("attrRel", attrGroup.getAttributeRelationship());
			attribute.setName(BIDUtil.getDefaultAttributeName(attrGroup, relName));
			attrRel = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
			attrRel.setName(relName);
			AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT(); 
			attrRefDT.setIdref(attribute);
			attrRefDT.setValue(attribute.getName());
			attrRel.setAttribute(attrRefDT);
			//Set the parentAttribute field of the new field to point to its parent group.
			AttributeRefDT parentAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
			parentAttrRefDT.setIdref(attrGroup);
			parentAttrRefDT.setValue(attrGroup.getName());
			attribute.setParentAttribute(parentAttrRefDT);
			attrGroup.getAttributeRelationship().add(attrRel);
		}
		StudioDirectEditManager.requestDirectEdit(attribute);
	}

	@Override
	public void undo() {
		// The relationship must come out of the group along with the attribute. The attribute's
		// parentAttribute reference stays set, so redo does not rebuild it.
		if (attrGroup != null) {
			attrGroup.getAttributeRelationship().remove(attrRel);
		}
		parent.getAttribute().remove(attribute);
	}

	@Override
	public void redo() {
		if (attrGroup != null) {
			// As in execute, notices are off while the member is re-inserted at its recorded
			// index.
			parent.eSetDeliver(false);
			parent.getAttribute().add(attrPos, attribute);
			parent.eSetDeliver(true);
			attrGroup.getAttributeRelationship().add(attrRel);
		} else {
			parent.getAttribute().add(attrPos, attribute);
		}
	}

	/**
	 * Call this before execute; the type picks the name prefix and is stored on the attribute.
	 */
	public void setAttributeType(AttributeTypeDT attType) {
		this.attType = attType;
	}
}
