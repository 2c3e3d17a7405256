/*
 * Empty placeholder container that adds no behaviour to ContainerNode.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

public class ContainerPhantomNode extends ContainerNode {

	public ContainerPhantomNode(String title, String description) {
		super(title, description);
	}

}
