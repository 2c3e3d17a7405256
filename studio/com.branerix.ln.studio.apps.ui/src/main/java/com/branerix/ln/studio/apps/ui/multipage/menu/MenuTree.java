package com.branerix.ln.studio.apps.ui.multipage.menu;

import java.util.ArrayList;

/**
 * Node in the menu tree.
 *
 *
 */
class MenuTree extends MnTreeObject {

	/** node children */
	private ArrayList<MnTreeObject> children = new ArrayList<MnTreeObject>();

	/** business object this node belongs to */
	private String businessObject;

	/**
	 * Constructor.
	 *
	 * @param name
	 *            node name
	 */
	public MenuTree(final String name) {
		super(name);
	}

	/**
	 * Add a child node. This will set the parent.
	 *
	 * @param child
	 *            node to be added
	 */
	public void addChild(final MnTreeObject child) {
		// Adding through this method keeps the child's parent link in step with the children list.
		children.add(child);
		child.setParent(this);
	}

	/**
	 * Remove a child node.
	 *
	 * @param child
	 *            to be removed
	 */
	public void removeChild(final MnTreeObject child) {
		// The removed child keeps its parent reference.
		children.remove(child);
	}

	/**
	 * @return all the children
	 */
	public MnTreeObject[] getChildren() {
		// Returns a new array, so changing it does not change this node's children.
		return children.toArray(new MnTreeObject[children.size()]);
	}

	/**
	 * @return <code>true</code> if there are children nodes
	 */
	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}
		return false;
	}

	public void setBusinessObject(String aBusinessObject) {
		businessObject = aBusinessObject;
	}

	public String getBusinessObject() {
		return businessObject;
	}
	
}
