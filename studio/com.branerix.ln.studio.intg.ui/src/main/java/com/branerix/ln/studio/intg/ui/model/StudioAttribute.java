/*
 * Supplies tree labels, children and icons for attributes of a business interface definition.
 * Labels prefer the name of the attribute relationship that owns the attribute. Children are the
 * attribute's own sub-attributes; for group attributes they are interleaved with the anchored
 * component relationships that BIDUtil reports, so each anchored relationship appears next to the
 * attribute or group it is anchored to. Icons depend on the attribute type and switch to a
 * disabled variant for hidden attributes.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioAttribute extends StudioWorkbenchAdapter {

	@Override
	public String getLabel(Object object) {
		Attribute attribute = (Attribute) object;
		final AttributeRelationship parentAttributeRelationship = attribute.getParentAttributeRelationship();
		if (parentAttributeRelationship != null) {
			return parentAttributeRelationship.getName();
		} else {
			return attribute.getDisplayName();
		}
	}

	@Override
	public Object[] getChildren(Object object) {
		Attribute attribute = (Attribute) object;
		List<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(attribute.getChildren());

		// Add anchored components in case of attribute groups
		if (attribute.getType().equals(AttributeTypeDT.GROUP_LITERAL)) {
			List<EModelObject> groupChildren = new ArrayList<EModelObject>();
			List<Relationship> beforeAnchored = new ArrayList<Relationship>();
			List<Relationship> afterAnchored = new ArrayList<Relationship>();
			BIDUtil.getAnchoredComponentsInAttributeGroup(attribute, beforeAnchored, afterAnchored);
			groupChildren.addAll(beforeAnchored);
			groupChildren.addAll(addComponentAnchors(children));
			groupChildren.addAll(afterAnchored);
			children = groupChildren;
		}

		return children.toArray();
	}

	/**
	 * Wraps each child in its own before and after anchored relationships, keeping the input
	 * order; every element must be an Attribute or the cast throws ClassCastException.
	 */
	private List<EModelObject> addComponentAnchors(List<EModelObject> attrChildren) {
		List<EModelObject> includingAnchors = new ArrayList<EModelObject>();
		for (Iterator<EModelObject> iter = attrChildren.iterator(); iter.hasNext();) {
			Attribute attr = (Attribute) iter.next();
			List<Relationship> beforeAttrAnchored = new ArrayList<Relationship>();
			List<Relationship> afterAttrAnchored = new ArrayList<Relationship>();
			BIDUtil.getAnchoredComponentsToAttribute(attr, beforeAttrAnchored, afterAttrAnchored);
			includingAnchors.addAll(beforeAttrAnchored);
			includingAnchors.add(attr);
			includingAnchors.addAll(afterAttrAnchored);
		}

		return includingAnchors;
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		Attribute attribute = (Attribute) object;

		boolean disabled = attribute.isIsHidden();

		switch (attribute.getType().getValue()) {
		case AttributeTypeDT.SIMPLE:
			return IStudioUIPlugin.getImageDescriptor("attribute.gif", disabled); //$NON-NLS-1$
		case AttributeTypeDT.COMPLEX:
			return IStudioUIPlugin.getImageDescriptor("attribute_complex.gif", disabled); //$NON-NLS-1$
		case AttributeTypeDT.GROUP:
			return IStudioUIPlugin.getImageDescriptor("attribute_group.gif", disabled); //$NON-NLS-1$
		case AttributeTypeDT.QUALIFIER:
			return IStudioUIPlugin.getImageDescriptor("attribute_qualifier.gif", disabled); //$NON-NLS-1$
		// Types without a dedicated icon fall back to the default adapter image.
		default:
			return super.getImageDescriptor(object);
		}
	}
}
