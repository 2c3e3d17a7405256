/*
 * Top container, built with an empty name and description.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

public class RootNode extends ContainerNode {

	public RootNode() {
	}

}
