/*
 * A tree node that groups report entries. It keeps an ordered list of child nodes and sets itself
 * as the parent of each child it adds. It also holds a relation model and a group name.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

public class ReportGroup extends ControllerTree {
	private ArrayList<ControllerTree> children = new ArrayList<ControllerTree>();
	private ReportRelationModel relationModel;
	private String m_group;
	
	public ReportGroup(String name) {
		super(name);
	}

	public void addChild(ControllerTree child) {
		children.add(child);
		child.setParent(this);
	}

	public void addChild(int i, ControllerTree child) {
		children.add(i, child);
		child.setParent(this);
	}

	/**
	 * Removes the first child equal to the argument; if none matches, nothing happens.
	 */
	public void removeChild(ControllerTree child) {
		children.remove(child);
	}

	/**
	 * The index must be between 0 and size minus one, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void removeChild(int i) {
		children.remove(i);
	}

	@Override
	public ControllerTree[] getChildren() {
		// Builds a new array on each call, so changing the returned array does not change the
		// children list.
		return children.toArray(new ControllerTree[children.size()]);
	}

	public boolean hasChildren() {
		if(this.children.size() > 0){
			return true;
		}
		return false;
	}

	public void setProjectModel(ReportRelationModel prjModel){
		this.relationModel = prjModel;
	}
	
	public ReportRelationModel getProjectModel(){
		return this.relationModel;
	}
	
	public String getGroup() {
		return this.m_group;
	}
	
	public void setGroup(String p_groupName){
		this.m_group =  p_groupName;
	}
	
	/**
	 * Looks for selectedReportGroup in the given array, not in this group's children, matching by
	 * identity and only among ReportGroup entries. For example, a group at ctree[2] gives 2. A
	 * group that is not found gives 0, the same result as a match at index 0.
	 */
	public int getGroupPosition(ControllerTree[] ctree, ReportGroup selectedReportGroup){
		int index = 0;
		boolean found = false;
		for(int j = 0; j < ctree.length && !found; j++){
			if(ctree[j]  instanceof ReportGroup){
				ReportGroup rpg = (ReportGroup)ctree[j];
				if(selectedReportGroup == rpg){
					index = j;
					found = true;
				}
			}
		}
		return index;
	}
}
