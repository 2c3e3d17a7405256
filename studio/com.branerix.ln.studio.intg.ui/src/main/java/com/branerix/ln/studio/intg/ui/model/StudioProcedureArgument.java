/*
 * Gives procedure arguments the same argument icon used for method arguments; all else is
 * inherited.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioProcedureArgument extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("argument.gif");
	}

}
