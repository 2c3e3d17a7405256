/*
 * Tree adapter for datatypes: the parent is the datatype's resource, the children are its datatype
 * relationships followed by its facets, and the icon tells simple types from all others.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioDatatype extends StudioWorkbenchAdapter {

	@Override
	public Object getParent(Object object) {
		Datatype type = (Datatype) object;
		return type.getResource();
	}

	@Override
	public Object[] getChildren(Object object) {
		Datatype dataType = (Datatype) object;
		List<EModelObject> children = new ArrayList<EModelObject>();
		children.addAll(dataType.getDatatypeRelationship());
		children.addAll(dataType.getFacet());
		return children.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		Datatype type = (Datatype) object;
		// The type is compared by identity with the simple literal; every other type value, not
		// just complex, gets the complex icon.
		if (type.getType() == DatatypeTypeDT.SIMPLE_LITERAL) {
			return IStudioUIPlugin.getImageDescriptor("datatype.gif"); //$NON-NLS-1$
		} else {
			return IStudioUIPlugin.getImageDescriptor("datatype_complex.gif"); //$NON-NLS-1$
		}
	}
}
