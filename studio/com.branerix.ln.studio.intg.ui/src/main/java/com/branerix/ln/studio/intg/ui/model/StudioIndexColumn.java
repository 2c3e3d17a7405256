/*
 * Gives index columns their tree icon; all other behaviour is inherited from
 * StudioWorkbenchAdapter.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioIndexColumn extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("index_column.gif");
	}

}
