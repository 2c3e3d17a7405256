/*
 * Tree adapter for Application model objects: each application reports its resource as its tree
 * parent and always shows the application icon, whatever its state.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioApplication extends StudioWorkbenchAdapter {

	@Override
	public Object getParent(Object object) {
		Application application = (Application) object;
		return application.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("application.gif"); //$NON-NLS-1$
	}
}
