/*
 * Lists the children of a business interface definition in tree order and gives it the definition
 * icon, with its resource as parent. Anchored component relationships that BIDUtil attaches to the
 * definition or to a top-level attribute are placed around what they anchor, so the tree reflects
 * where each component sits in the structure.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioBusinessInterfaceDefinition extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) object;
		EList<Attribute> attributes = bid.getAttribute();
		EList<Method> methods = bid.getMethod();
		EList<Event> events = bid.getEvent();
		// Add anchored components being instantiated
		List<Relationship> beforeAnchored = new ArrayList<Relationship>();
		List<Relationship> afterAnchored = new ArrayList<Relationship>();
		BIDUtil.getAnchoredComponentsToComponent(bid, beforeAnchored, afterAnchored);
		ArrayList<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(beforeAnchored);
		// Add all top-level attributes and anchored components (if any)
		for (Iterator<Attribute> iter = attributes.iterator(); iter.hasNext();) {
			Attribute attribute = iter.next();
			// Nested attributes are skipped here; they appear under their parent through
			// StudioAttribute.getChildren.
			if (!attribute.isChild()) {
				List<Relationship> beforeAttrAnchored = new ArrayList<Relationship>();
				List<Relationship> afterAttrAnchored = new ArrayList<Relationship>();
				BIDUtil.getAnchoredComponentsToAttribute(attribute, beforeAttrAnchored, afterAttrAnchored);
				children.addAll(beforeAttrAnchored);
				children.add(attribute);
				children.addAll(afterAttrAnchored);
			}
		}
		children.addAll(afterAnchored);
		children.addAll(methods);
		children.addAll(events);
		return children.toArray();
	}

	@Override
	public Object getParent(Object object) {
		BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) object;
		return bid.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("bid.gif"); //$NON-NLS-1$
	}
}
