/*
 * Tree adapter for business interface files: the label is the underlying resource name, the parent
 * is that resource and the children are the interface's model elements grouped by kind.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioBusinessInterface extends StudioWorkbenchAdapter {

	@Override
	public String getLabel(Object object) {
		BusinessInterface bi = (BusinessInterface) object;
		IResource resource = bi.getResource();
		String name = resource.getName();
		// Linked resources append their raw location, for example "orders - /data/orders", so a
		// link and a local file with the same name can be told apart.
		if (resource.isLinked()) {
			name += " - " + resource.getRawLocation().toString(); //$NON-NLS-1$
		}
		return name;
	}

	@Override
	public Object[] getChildren(Object object) {
		BusinessInterface bi = (BusinessInterface) object;
		ArrayList<EModelObject> children = new ArrayList<EModelObject>();
		// Order is fixed: applications, definitions, implementations, datatypes, modules, then
		// tables.
		children.addAll(bi.getApplication());
		children.addAll(bi.getBusinessInterfaceDefinition());
		children.addAll(bi.getBusinessInterfaceImplementation());
		children.addAll(bi.getDatatype());
		children.addAll(bi.getModule());
		children.addAll(bi.getTable());
		return children.toArray();
	}

	@Override
	public Object getParent(Object object) {
		BusinessInterface bi = (BusinessInterface) object;
		return bi.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("bi.gif"); //$NON-NLS-1$
	}
}
