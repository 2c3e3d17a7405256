/*
 * Placeholder child that marks a project or task as not yet loaded. Its presence makes their
 * getChildren fetch the real children, and the phantom is removed afterwards.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class SwpPhantomNode extends SwpTreeObject {
	private ArrayList<SwpTreeObject> children;
	private String assignee;

	public SwpPhantomNode(String name) {
		super(name);
		children = new ArrayList<SwpTreeObject>();
	}

	public SwpTreeObject[] getChildren() {
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}

	public void setAssignee(String anAssignee) {
		assignee = anAssignee;
	}

	public String getAssignee() {
		return assignee;
	}
}
