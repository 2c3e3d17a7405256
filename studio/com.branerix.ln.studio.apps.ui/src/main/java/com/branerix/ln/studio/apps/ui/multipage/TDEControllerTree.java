package com.branerix.ln.studio.apps.ui.multipage;

/**
 * Node of the tree on the TDE page: the name shown for an XML element (or "element = value" for
 * a leaf) and the node it hangs under.
 */
public class TDEControllerTree {

	private String name;

	private TDEControllerTree parent;

	public TDEControllerTree(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public TDEControllerTree getParent() {
		return parent;
	}

	public void setParent(TDEControllerTree parent) {
		this.parent = parent;
	}

	@Override
	public String toString() {
		return getName();
	}
}
