/*
 * Placeholder leaf whose presence makes ComponentContainerNode load the real components.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

public class ComponentPhantomNode extends LeafNode {

	public ComponentPhantomNode(String title, String description) {
		super(title, description);
	}

}
