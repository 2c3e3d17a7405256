package com.branerix.ln.studio.apps.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Base node of the Dependent In-Context Models view: a name, a parent and the child nodes. Adding
 * a child makes this node its parent.
 */
public class DependentInContextModelsTreeObject {

	private String name;
	private DependentInContextModelsTreeObject parent;
	private List<DependentInContextModelsTreeObject> children = new ArrayList<DependentInContextModelsTreeObject>();

	public DependentInContextModelsTreeObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public DependentInContextModelsTreeObject getParent() {
		return parent;
	}

	public void setParent(DependentInContextModelsTreeObject parent) {
		this.parent = parent;
	}

	public void addChild(DependentInContextModelsTreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	public DependentInContextModelsTreeObject[] getChildren() {
		return children.toArray(new DependentInContextModelsTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @return the first direct child with this name, or null
	 */
	public DependentInContextModelsTreeObject getChildWithName(String childName) {
		for (DependentInContextModelsTreeObject child : children) {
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
