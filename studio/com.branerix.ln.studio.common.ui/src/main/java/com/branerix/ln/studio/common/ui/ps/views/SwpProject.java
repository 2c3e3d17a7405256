/*
 * A project node in the software project tree whose activities are loaded on demand. While a
 * phantom node is among its children, getChildren runs SwpTaskProvider. That provider adds SwpTask
 * children through addChild and then calls removePhantomChildren.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.ln.studio.common.ui.ps.wizards.ProjectModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
class SwpProject extends SwpTreeObject {
	private ArrayList<SwpTreeObject> children;
	private ProjectModel projectModel;

	public SwpProject(String name) {
		super(name);
		children = new ArrayList<SwpTreeObject>();
	}

	public SwpProject(ProjectModel prjModel) {
		super(prjModel.getProjectName());
		setProjectModel(prjModel);
		children = new ArrayList<SwpTreeObject>();
	}

	/**
	 * Setting the parent lets a task later read this project's name to look up its development
	 * environment.
	 */
	public void addChild(SwpTreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}

	/**
	 * Once the provider has removed the phantom, later calls return the stored children without
	 * sending another request.
	 */
	public SwpTreeObject[] getChildren() {
		SwpTreeObject phantomNode = null;

		if (children != null) {
			phantomNode = getPhantomNode();
			if (phantomNode != null) {
				// the provider fills this project with its activities
				new SwpTaskProvider(this);
			}
		}
		// A new array is built on each call, so callers cannot change the child list through it.
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}

	public void setProjectModel(ProjectModel prjModel) {
		projectModel = prjModel;
	}

	public ProjectModel getProjectModel() {
		return projectModel;
	}

	public void removePhantomChildren() {
		List<SwpTreeObject> leafs = children;

		if ((leafs != null) && (leafs.size() > 0))
			for (int i = 0; i < leafs.size(); i++) {
				SwpTreeObject leafnode = leafs.get(i);
				if (leafnode instanceof SwpPhantomNode) removeChild(leafnode);
			}
	}

	/**
	 * Returns the last phantom found, or null when there is none or the list is empty.
	 */
	private SwpTreeObject getPhantomNode() {
		SwpTreeObject phantomNode = null;

		if ((children != null) && (children.size() > 0)) {
			for (int i = 0; i < children.size(); i++) {
				SwpTreeObject node = children.get(i);
				if (node instanceof SwpPhantomNode) {
					phantomNode = node;
				}
			}
			return phantomNode;
		}
		return phantomNode;
	}
}
