/*
 * An activity node whose modified components are loaded on demand. SwpTaskProvider creates it with
 * a TaskModel and a phantom child. The first getChildren call then runs
 * SwpModifiedComponentProvider, which uses the model's name and label to query change management.
 * That provider adds the components through addChild and removes the phantom.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
class SwpTask extends SwpTreeObject {
	private ArrayList<SwpTreeObject> children;
	private TaskModel taskModel;

	public SwpTask(TaskModel tskModel) {
		super(tskModel.getTaskName());
		setTaskModel(tskModel);
		children = new ArrayList<SwpTreeObject>();
	}

	public SwpTask(String name) {
		super(name);
		children = new ArrayList<SwpTreeObject>();
	}

	public void addChild(SwpTreeObject child) {
		children.add(child);
		// The parent link lets the component provider reach the owning project's name.
		child.setParent(this);
	}

	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}

	public void removePhantomChildren() {
		List<SwpTreeObject> leafs = children;

		if ((leafs != null) && (leafs.size() > 0))
			for (int i = 0; i < leafs.size(); i++) {
				SwpTreeObject leafnode = leafs.get(i);
				if (leafnode instanceof SwpPhantomNode) removeChild(leafnode);
			}
	}

	private SwpPhantomNode getPhantomNode() {
		SwpPhantomNode phantomNode = null;

		if ((children != null) && (children.size() > 0)) {
			for (int i = 0; i < children.size(); i++) {
				SwpTreeObject node = children.get(i);
				if (node instanceof SwpPhantomNode) {
					phantomNode = (SwpPhantomNode) node;
				}
			}
			return phantomNode;
		}
		return phantomNode;
	}

	/**
	 * If the connection cannot be started, the provider leaves the phantom in place, so the next
	 * call tries again. Otherwise later calls just return the stored children.
	 */
	public SwpTreeObject[] getChildren() {
		SwpPhantomNode phantomNode = null;

		if (children != null) {
			phantomNode = getPhantomNode();
			if (phantomNode != null) {
				// the provider fills this task with its modified components
				new SwpModifiedComponentProvider(this);
			}
		}
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}

	public TaskModel getTaskModel() {
		return taskModel;
	}

	public void setTaskModel(TaskModel taskModel) {
		this.taskModel = taskModel;
	}
}
