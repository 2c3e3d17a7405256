/*
 * A tree node for a table index. It holds an ordered list of child nodes and sets itself as each
 * added child's parent. It also holds an index model, which carries sort and value text plus a
 * selected flag, and an IndexUsage reference.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

public class TableIndex extends ControllerTree {

    private ArrayList<ControllerTree> children;
    private TableIndexModel indicesModel;
    private IndexUsage indexUsage;

    public TableIndex(String name) {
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

    /**
     * The model is stored by reference, so any change made to it is seen from both sides.
     */
    public void setProjectModel(TableIndexModel prjModel) {
            indicesModel = prjModel;
    }

    public TableIndexModel getProjectModel() {
            return indicesModel;
    }

	public IndexUsage getIndexUsage() {
		return indexUsage;
	}

	public void setIndexUsage(IndexUsage indexUsage) {
		this.indexUsage = indexUsage;
	}
}
