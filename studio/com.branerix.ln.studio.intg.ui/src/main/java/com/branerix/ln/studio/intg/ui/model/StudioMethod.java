/*
 * Shows a business interface method in the tree with the method icon; its children are whatever
 * the method's own getChildren list holds, copied into an array.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioMethod extends StudioWorkbenchAdapter {
	
	@Override
	public Object[] getChildren(Object object) {
		Method method = (Method) object;
		return method.getChildren().toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("method.gif");
	}

}
