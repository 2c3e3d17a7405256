/*
 * Shows a method argument component grouping in the tree with the group icon; its children are the
 * entries of the grouping's getChildren list, copied into an array when the tree asks.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioMethodArgumentComponent extends StudioWorkbenchAdapter {
	
	@Override
	public Object[] getChildren(Object object) {
		MethodArgumentComponent maComponent = (MethodArgumentComponent) object;
		return maComponent.getChildren().toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("argument_component_group.gif");
	}

}
