/*
 * Tree adapter for table columns that only overrides the icon, keeping the base adapter's label,
 * children and parent.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioColumn extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("column.gif"); //$NON-NLS-1$
	}
}
