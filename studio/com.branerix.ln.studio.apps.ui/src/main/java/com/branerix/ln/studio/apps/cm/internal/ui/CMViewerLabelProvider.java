/*
 * Gives CM viewer tree nodes their base icon and name, which CMViewerDecorator can then change.
 * Both methods test node types in a fixed order and throw a RuntimeException for any type they do
 * not handle.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.LeafNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ServerNode;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels for the CM viewer TreeViewer
 * 
 */
public class CMViewerLabelProvider extends LabelProvider {
	@Override
	public Image getImage(Object element) {
		ImageDescriptor imageDescriptor = null;
		// Checks run in order and the first match wins, so server, phantom and problem nodes are
		// tested before the general ContainerNode and LeafNode cases.
		if (element instanceof ServerNode) {
			if (((ServerNode) element).isActive()) {
				imageDescriptor = CMViewerImages.ACTIVE_SERVER;
			} else {
				imageDescriptor = CMViewerImages.INACTIVE_SERVER;
			}
		} else if (element instanceof ContainerPhantomNode || element instanceof ComponentPhantomNode) {
			imageDescriptor = CMViewerImages.PROGRESS;
		} else if (element instanceof ProblemNode) {
			imageDescriptor = CMViewerImages.PROBLEM;
		} else if (element instanceof ContainerNode) {
			imageDescriptor = CMViewerImages.FOLDER;
		} else if (element instanceof LeafNode) {
			imageDescriptor = CMViewerImages.COMPONENT_EXPLORER_BLANC;
		} else {
			throw unknownElement(element);
		}

		return FourglstudioUiPlugin.getImage(imageDescriptor);
	}

	@Override
	public String getText(Object element) {
		if (element instanceof ContainerNode) {
			// A container with a null name gets the message text for
			// CMViewerLabelProvider.Container instead.
			if (((ContainerNode) element).getName() == null) {
				return Messages.getString("CMViewerLabelProvider.Container");
			} else {
				return ((ContainerNode) element).getName();
			}
		} else if (element instanceof LeafNode) {
			String text = ((LeafNode) element).getName();
			// A leaf without a name shows its description instead.
			if (FourglstudioUiPlugin.isEmpty(text)) {
				text = ((LeafNode) element).getDescription();

			}
			return text;
		} else {
			throw unknownElement(element);
		}
	}

	/**
	 * Returns the exception rather than throwing it, so callers write throw unknownElement(...),
	 * which ends their branch for the compiler; the message ends with the element's class name.
	 */
	protected RuntimeException unknownElement(Object element) {
		return new RuntimeException(Messages.getString("CMViewerLabelProvider.UnknownType") + element.getClass().getName()); //$NON-NLS-1$
	}
}
