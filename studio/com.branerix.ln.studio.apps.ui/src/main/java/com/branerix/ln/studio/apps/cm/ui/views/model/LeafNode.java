/*
 * Base for nodes without children; accept always dispatches to visitLeaf.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.IModelVisitor;

public abstract class LeafNode extends ModelNode {

	/**
	 * The second argument is stored as the description, and the version defaults to empty.
	 */
	public LeafNode(String title, String id) {
		this(title, id, "");
	}

	public LeafNode(String title, String id, String version) {
		super(title, id, version);
	}

	@Override
	public void accept(IModelVisitor visitor, Object passAlongArgument) {
		visitor.visitLeaf(this, passAlongArgument);
	}
}
