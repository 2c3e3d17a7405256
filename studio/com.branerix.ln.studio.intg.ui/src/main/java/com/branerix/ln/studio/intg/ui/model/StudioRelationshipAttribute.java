/*
 * Gives each relationship attribute a fixed icon and keeps the display-name label of
 * StudioWorkbenchAdapter.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioRelationshipAttribute extends StudioWorkbenchAdapter {

	@Override
	public ImageDescriptor getImageDescriptor(Object object){
		return IStudioUIPlugin.getImageDescriptor("relationship_attribute.gif");
	}
}
