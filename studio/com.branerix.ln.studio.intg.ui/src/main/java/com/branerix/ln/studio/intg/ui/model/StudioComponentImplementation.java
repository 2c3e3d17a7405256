/*
 * Tree adapter for component implementations: the children are the implementation's tables,
 * attribute implementations, relationship implementations and method implementations, and every
 * one shows the component icon without a disabled variant.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioComponentImplementation extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		ComponentImplementation componentImpl = (ComponentImplementation) object;
		EList<ComponentImplementationTable> tables = componentImpl.getComponentImplementationTable();
		EList<AttributeImplementation> attributes = componentImpl.getAttributeImplementation();
		EList<RelationshipImplementation> relations = componentImpl.getRelationshipImplementation();
		EList<MethodImplementation> methods = componentImpl.getMethodImplementation();
		// Kinds stay grouped in this order: tables, attributes, relationships, methods; a business
		// interface implementation orders methods before relationships, so keep both in mind when
		// changing either.
		ArrayList<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(tables);
		children.addAll(attributes);
		children.addAll(relations);
		children.addAll(methods);
		return children.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		// Unlike StudioComponent, hidden state is not checked, so the icon never changes.
		return IStudioUIPlugin.getImageDescriptor("bid_component.gif"); //$NON-NLS-1$
	}
}
