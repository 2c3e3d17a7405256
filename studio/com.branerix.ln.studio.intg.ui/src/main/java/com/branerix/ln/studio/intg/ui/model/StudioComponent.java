/*
 * Tree adapter for components of a business interface definition. Children follow the same layout
 * as for a definition but without methods and events: anchored relationships around the component,
 * and each top-level attribute framed by its own anchored relationships. Hidden components show
 * the disabled component icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioComponent extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		Component component = (Component) object;
		EList<Attribute> attributes = component.getAttribute();
		// Add anchored components being instantiated
		List<Relationship> beforeAnchored = new ArrayList<Relationship>();
		List<Relationship> afterAnchored = new ArrayList<Relationship>();
		BIDUtil.getAnchoredComponentsToComponent(component, beforeAnchored, afterAnchored);
		ArrayList<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(beforeAnchored);
		// Add all top-level attributes and anchored components (if any)
		for (Iterator<Attribute> iter = attributes.iterator(); iter.hasNext();) {
			Attribute attribute = iter.next();
			// Nested attributes are listed by their parent attribute instead.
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
		return children.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		Component component = (Component) object;
		boolean disabled = component.isIsHidden();
		return IStudioUIPlugin.getImageDescriptor("bid_component.gif", disabled); //$NON-NLS-1$
	}
}
