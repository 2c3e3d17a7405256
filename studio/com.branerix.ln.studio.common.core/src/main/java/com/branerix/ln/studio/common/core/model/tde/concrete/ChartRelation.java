/*
 * A tree node for one chart relation, holding ordered child nodes plus position, description and
 * code text. addChild also points the child's parent at this node. getChartRelationPosition looks
 * through the children of every ChartGroup in a node array for the selected relation, matched by
 * identity, and reports its index within its own group.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.ArrayList;

public class ChartRelation extends ControllerTree {

	/** Child nodes of this relation */
	private ArrayList<ControllerTree> children;
	
	private String position;
	private String description;
	private String code;
	
    public ChartRelation(String name) {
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
     * Removes Controller Tree Handler from children.
     * 
     * @param child
     *            the child to remove
     */
    public void removeChild(ControllerTree child) {
        // List removal uses equals and drops only the first matching child.
        children.remove(child);
    }

    @Override
    public ControllerTree[] getChildren() {
        // Builds a new array on each call, so changing it leaves the child list as it was.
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getChartRelationPosition(ControllerTree[] ctree, ChartRelation selectedChartRelation) {

    	int index = 0;
    	boolean found = false;
    	
		// The found flag ends both loops at the first match. With G1 holding R1,R2 and G2 holding
		// R3, selecting R3 gives 0, because the index counts within G2. When no group holds it,
		// the result is also 0.
		for (int j = 0; j < ctree.length && found==false; j++) {
			if (ctree[j] instanceof ChartGroup) {
				Object[] chartRelations = ((ChartGroup)ctree[j]).getChildren();
				for (int i = 0; i < chartRelations.length && found==false; i++) {
					if (chartRelations[i] instanceof ChartRelation) {
			  			ChartRelation rpRel = (ChartRelation) chartRelations[i];
			  			if (selectedChartRelation == rpRel) {
			  				index = i;
			  				found = true;
			  			}
			 		}
		  		}
  	 		}
		}
		
    	return index;
    }

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	
}
