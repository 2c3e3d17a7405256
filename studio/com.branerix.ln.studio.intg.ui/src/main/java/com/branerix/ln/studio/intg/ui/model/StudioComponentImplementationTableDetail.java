/*
 * Tree adapter for component implementation table details that only supplies the
 * relationship-column icon; everything else comes from the base adapter.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioComponentImplementationTableDetail extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("relationship_column.gif"); //$NON-NLS-1$
	}
}
