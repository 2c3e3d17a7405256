/*
 * Labels each datatype facet as its type name and value joined by a colon, so a facet typed length
 * with value 10 reads "length: 10".
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioDatatypeFacet extends StudioWorkbenchAdapter {

	@Override
	public String getLabel(Object object) {
		Facet facet = (Facet) object;
		return facet.getType().getName() + ": " + facet.getValue(); //$NON-NLS-1$
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("datatype_facet.gif"); //$NON-NLS-1$
	}
}
