package com.branerix.ln.studio.apps.ui.multipage;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the TDE page's tree that holds child nodes, in document order.
 */
public class TDETree extends TDEControllerTree {

	private final List<TDEControllerTree> children = new ArrayList<TDEControllerTree>();

	public TDETree(String name) {
		super(name);
	}

	public void addChild(TDEControllerTree child) {
		children.add(child);
		child.setParent(this);
	}

	public TDEControllerTree[] getChildren() {
		return children.toArray(new TDEControllerTree[children.size()]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}
}
