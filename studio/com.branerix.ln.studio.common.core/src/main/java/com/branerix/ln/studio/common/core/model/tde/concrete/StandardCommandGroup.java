/*
 * A tree node that groups command nodes under one name. It keeps its children in insertion order,
 * sets itself as each added child's parent, and carries an active flag of its own.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

public class StandardCommandGroup extends ControllerTree {

    private ArrayList<ControllerTree> children;

	private boolean active;

    public StandardCommandGroup(String name) {
            super(name);
            children = new ArrayList<ControllerTree>();
    }

    public void addChild(ControllerTree child) {
            children.add(child);
            child.setParent(this);
    }

    public void addChild(int i, ControllerTree child) {
        children.add(i, child);
        child.setParent(this);
    }
    
    public void removeChild(ControllerTree child) {
            children.remove(child);
    }

    public void removeChild(int i) {
        children.remove(i);
    }
    
    @Override
    public ControllerTree[] getChildren() {
            return children.toArray(new ControllerTree[children
                            .size()]);
    }

    public boolean hasChildren() {
            if (children.size() > 0) {
                    return true;
            }

            return false;
    }

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
