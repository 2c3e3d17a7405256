/*
 * Labels a method argument with its display name, shortening it for arguments whose type value is
 * 0, and draws it with the argument icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioMethodArgument extends StudioWorkbenchAdapter {

	@Override
	public String getLabel(Object object) {
		MethodArgument argument = (MethodArgument) object;
		String name = argument.getDisplayName();

		// For arguments of type value 0, drop the "<component>_" prefix from the label
		if (argument.getType().getValue() == 0) {
			Component component = argument.getReferredComponent();
			// The prefix is the component name plus an underscore: component "Order" turns
			// "Order_Id" into "Id", while "OrderId" or "Line_Id" stay unchanged.
			if (name.startsWith(component.getName() + "_")) {
				name = name.substring(component.getName().length()+1);
			}
		}
		return name;
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("argument.gif");
	}

}
