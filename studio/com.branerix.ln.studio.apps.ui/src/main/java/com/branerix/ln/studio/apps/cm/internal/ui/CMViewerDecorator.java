/*
 * Decorates CM viewer tree nodes. decorateImage replaces a component node's image with one showing
 * its checkout, change, lock and expiry state. decorateText appends bracketed descriptions, plus
 * the version when the preference asks for it. Other node types keep their image, and their text
 * is extended, replaced or left alone depending on the node type.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentTypeNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ServerNode;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The LabelDecorator for the CM viewer
 * 
 * Decorates node names with their description and, for components, the
 * version, and component images with their state.
 * 
 */
public class CMViewerDecorator extends LabelProvider implements ILabelDecorator {

	private static final String LOADING = "Loading ..."; //$NON-NLS-1$
	private static final String OPEN_BRACKET = " ["; //$NON-NLS-1$
	private static final String CLOSE_BRACKET = "]"; //$NON-NLS-1$
	private static final String BRACKETS = " []"; //$NON-NLS-1$
	/**
	 * Created from descriptors once when the class loads and shared by all instances;
	 * decorateImage hands out these same Image objects.
	 */
	private static Image BASE = CMViewerImages.COMPONENT_EXPLORER_BLANC.createImage();
	private static Image BASE_EXPIRED = CMViewerImages.COMPONENT_EXPLORER_EXPIRED.createImage();
	private static Image LOCKED = CMViewerImages.COMPONENT_EXPLORER_LOCKED.createImage();
	private static Image LOCKED_EXPIRED = CMViewerImages.COMPONENT_EXPLORER_LOCKED_EXPIRED.createImage();
	private static Image CHANGED = CMViewerImages.COMPONENT_EXPLORER_CHANGED.createImage();
	private static Image CHANGED_EXPIRED = CMViewerImages.COMPONENT_EXPLORER_CHANGED_EXPIRED.createImage();
	private static Image CHECKEDOUT = CMViewerImages.COMPONENT_EXPLORER_CHECKEDOUT.createImage();

	@Override
	public Image decorateImage(Image image, Object element) {

		if (element instanceof ComponentNode) {
			ComponentNode componentNode = (ComponentNode) element;
			boolean isExpired = componentNode.isExpired();
			// The first matching state wins, in the order checked out, changed, locked, expired.
			// Only changed and locked have expired variants, so a checked-out expired component
			// shows plain CHECKEDOUT.
			if (componentNode.isCheckedOut()) {
				return CHECKEDOUT;
			} else if (componentNode.isChanged()) {
				if (isExpired) {
					return CHANGED_EXPIRED;
				} else {
					return CHANGED;
				}
			} else if (componentNode.isLocked()) {
				if (isExpired) {
					return LOCKED_EXPIRED;
				} else {
					return LOCKED;
				}
			} else if (componentNode.isExpired()) {
				return BASE_EXPIRED;
			} else {
				return BASE;
			}
		} else {
			return image;
		}
	}

	@Override
	public String decorateText(String text, Object element) {
		// The default suffix " []" stays when a node has no description, e.g. a server with
		// neither description nor project shows "srv []".
		String description = BRACKETS;
		String version = ""; //$NON-NLS-1$
		String prefix = ""; //$NON-NLS-1$

		if (element != null) {
			if (element instanceof ServerNode) {
				ServerNode serverNode = (ServerNode) element;
				if ((serverNode.getDescription() != null) && (!serverNode.getDescription().equals(""))) { //$NON-NLS-1$
					// Example: text "srv", description " Prod " and project "P" give "srv [Prod]
					// [P]".
					description = OPEN_BRACKET + serverNode.getDescription().trim() + CLOSE_BRACKET;
				}
				if ((serverNode.getProject() != null) && !FourglstudioUiPlugin.isEmpty(serverNode.getProject().getName())) {
					description += OPEN_BRACKET + serverNode.getProject().getName() + CLOSE_BRACKET;
				}
				return text + description;
			} else if (element instanceof ComponentPhantomNode || element instanceof ContainerPhantomNode) {
				// Phantom nodes replace the whole label while their content is loading.
				return LOADING;
			} else {
				if (element instanceof ComponentTypeNode) {
					ComponentTypeNode compTypeNode = (ComponentTypeNode) element;
					if (!FourglstudioUiPlugin.isEmpty(compTypeNode.getDescription())) {
						// For a component type, the trimmed description replaces the label instead
						// of being appended to it.
						return compTypeNode.getDescription().trim();
					} else {
						return text;
					}
				} else if (element instanceof ContainerNode) {
					ContainerNode containerNode = (ContainerNode) element;
					if (!FourglstudioUiPlugin.isEmpty(containerNode.getDescription())) {
						// A container without a description falls through the checks below and
						// reaches the null return.
						description = OPEN_BRACKET + containerNode.getDescription().trim() + CLOSE_BRACKET;
						return text + description;
					}
				}
				if (element instanceof ComponentNode) {
					ComponentNode componentNode = (ComponentNode) element;
					if (!FourglstudioUiPlugin.isEmpty(componentNode.getDescription())) {
						description = OPEN_BRACKET + componentNode.getDescription().trim() + CLOSE_BRACKET;
					}

					FourglcmPreferences preferences = FourglcmPreferences.getCMPreferences();

					// Example: text "Order", description "Orders" and version "1.4", with version
					// information enabled, give "Order [Orders] [1.4]".
					if (preferences.getAppendVersionInformation() && !FourglstudioUiPlugin.isEmpty(componentNode.getVersion())) {
						version = OPEN_BRACKET + componentNode.getVersion().trim() + CLOSE_BRACKET;
					}
					return prefix + text + description + version;
				}

				if (element instanceof ProblemNode) {
					ProblemNode problemNode = (ProblemNode) element;
					if (!FourglstudioUiPlugin.isEmpty(problemNode.getDescription())) {
						description = OPEN_BRACKET + problemNode.getDescription().trim() + CLOSE_BRACKET;
					}
					return text + description;
				}
			}
		}
		// Reached for null and unmatched elements; a DecoratingLabelProvider then keeps the
		// undecorated text.
		return null;
	}

}
