package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

/**
 * Tree node grouping chart relations. Children keep insertion order and get this group as their
 * parent when added.
 */
public class ChartGroup extends ControllerTree {

	/** Child nodes of this group */
	private ArrayList<ControllerTree> children;
	
	/** Controller project model */
	private ReportRelationModel relationModel;

	/** Identifier of the group */
    private String group;

    public ChartGroup(String name) {
        super(name);
        children = new ArrayList<ControllerTree>();
    }

    /**
     * Adds Controller Tree Handler child.
     * 
     * @param child
     *            the child to add
     */
    public void addChild(ControllerTree child) {
        children.add(child);
        child.setParent(this);
    }

    /**
     * Inserts at index i and shifts later children. i must lie between 0 and the child count.
     */
    public void addChild(int i,ControllerTree child) {
        children.add(i,child);
        child.setParent(this);
    }

    /**
     * Removes Controller Tree Handler from children.
     * 
     * @param child
     *            the child to remove
     */
    public void removeChild(ControllerTree child) {
        // The removed child keeps its parent reference.
        children.remove(child);
    }

    /**
     * Removes Controller Tree Handler from children.
     * 
     * @param i
     *            the position of the child to remove
     */
    public void removeChild(int i) {
        children.remove(i);
    }

    @Override
    public ControllerTree[] getChildren() {
    	// Returns a new array, so changing it does not alter the children.
    	return children.toArray(new ControllerTree[children.size()]);
    }

    /**
     * Returns whether this node has children.
     * 
     * @return whether this node has children
     */
    public boolean hasChildren() {
        if (children.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * @param prjModel
     *            the projectModel to set
     */
    public void setProjectModel(ReportRelationModel prjModel) {
        this.relationModel = prjModel;
    }

    /**
     * @return the projectModel
     */
    public ReportRelationModel getProjectModel() {
        return relationModel;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @param group
     *            the group to set
     */
    public void setGroup(String group) {
        this.group = group;
    }
    
    /**
     * Finds the group in ctree by identity. If it is absent, 0 is returned, the same as a match at
     * the first position.
     */
    public int getGroupPosition(ControllerTree[] ctree,  ChartGroup selectedReportGroup) {

    	boolean found = false;
    	int index = 0;
    	
		for (int j = 0; j < ctree.length && found==false; j++) {
			if (ctree[j] instanceof ChartGroup) {
				ChartGroup rpg = (ChartGroup) ctree[j];
				
  				if (selectedReportGroup == rpg) {
  					index = j;
  					found = true;
  				}
  	 		}
		}
		
    	return index;
    }


}
