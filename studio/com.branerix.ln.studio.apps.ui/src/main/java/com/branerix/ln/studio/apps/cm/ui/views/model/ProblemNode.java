/*
 * Plain leaf with a name and description and no extra behaviour.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

public class ProblemNode extends LeafNode {
	
	public ProblemNode(String name, String description) {
		super(name, description);
	}
	

}
