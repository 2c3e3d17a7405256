package com.branerix.ln.studio.apps.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Base tree node of the Administrator view: a name, a parent and the child nodes. The label of a
 * node is its name. Adding a child makes this node its parent.
 */
public class SwTreeObject {

	private String name;
	private SwTreeObject parent;
	private List<SwTreeObject> children = new ArrayList<SwTreeObject>();

	public SwTreeObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParent(SwTreeObject parent) {
		this.parent = parent;
	}

	public SwTreeObject getParent() {
		return parent;
	}

	public void addChild(SwTreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	public void removeChild(SwTreeObject child) {
		children.remove(child);
		child.setParent(null);
	}

	public SwTreeObject[] getChildren() {
		return children.toArray(new SwTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @return the first direct child with this name, or null
	 */
	public SwTreeObject getChildWithName(String childName) {
		for (SwTreeObject child : children) {
			if (child.getName().equals(childName)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return getName();
	}
}
