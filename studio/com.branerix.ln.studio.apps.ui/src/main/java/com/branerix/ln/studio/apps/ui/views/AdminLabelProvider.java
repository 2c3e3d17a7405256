/*
 * Gives each tree node its label and icon. The label is the node's toString. Environments get a
 * server icon, applications and localizations share one icon, and every other node, folders and
 * placeholders included, gets the shared folder image.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AdminLabelProvider extends LabelProvider {

	public String getText(Object obj) {
		return obj.toString();
	}

	public Image getImage(Object obj) {
		ImageDescriptor descriptor = null;
		
		if (obj instanceof AdminMenu) {
			descriptor = FourglstudioUiPlugin.getImageDescriptor("server.gif");
		}
		else if (obj instanceof SwApplication) {
			descriptor = FourglstudioUiPlugin.getImageDescriptor("tools_sess.gif");	
		}
		else if (obj instanceof SwLocalization) {
			descriptor = FourglstudioUiPlugin.getImageDescriptor("tools_sess.gif");
		}
		else {
			descriptor = CMViewerImages.FOLDER;
		}
		return FourglstudioUiPlugin.getImage(descriptor);
	}

}
