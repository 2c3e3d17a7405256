package com.branerix.ln.studio.apps.pmc.ui.model;

import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.ps.views.SwpPhantomNode;
import com.branerix.ln.studio.common.ui.ps.views.SwpTreeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SwpTaskRelationship is a tree object, which implements part of the Solution Workbench View as a
 * tree. This object represents the Task (or Activity) properties in the tree. It keeps tracks
 * of the children which are the delivery components.
 *   
 */
public class SwpTaskRelationship extends SwpTreeObject {


	private TaskRelationship taskRel;
	private ArrayList<SwpTreeObject> children;
	
	/**
	 * Initialize this object as a leaf of the solution workbench partner's tree.
	 * 
	 * @param name 
	 * 		The name of the tree partner leaf (Should be unique within the folder)
	 *
	 */
	public SwpTaskRelationship(String name) {
		// Leaves the task relationship null, so expanding a node with a placeholder would fail on
		// getTaskRelationship.
		super(name);
		children = new ArrayList<SwpTreeObject>();
	}
	
	/**
	 * Initialize this object as a leaf of the solution workbench partner's tree.
	 * 
	 * @param a_taskRel
	 * 		The task relationship for this leaf of the tree
	 *
	 */
	public SwpTaskRelationship(TaskRelationship a_taskRel) {
		super(a_taskRel.getRelatedActivity());
		taskRel = a_taskRel;
		children = new ArrayList<SwpTreeObject>();
	}


	/**
	 * Adds a child tree object within this tree object
	 * 
	 * @param child
	 * 		The tree object to be added as a child.
	 */
	public void addChild(SwpTreeObject child) {
		children.add(child);
		child.setParent(this);
	}
	
	/**
	 * Removes a child tree object from this tree object 
	 * 
	 * @param child
	 * 		The tree object to be removed from the list.
	 */
	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}
	
	/**
	 * Called after real components are loaded; with no placeholder left, getChildren stops
	 * querying the server.
	 */
	public void removePhantomChildren() {
		List<SwpTreeObject> leafs = children;
		if (leafs == null || leafs.size() <= 0) 
			return;		
		for (int i = 0; i < leafs.size();i++) {
			SwpTreeObject leafnode = leafs.get(i);
			if (leafnode instanceof SwpPhantomNode) {
				removeChild(leafnode);				
			}
		}
	}
	
	/**
	 * Returns the last placeholder in the list, or null when there is none.
	 */
	private SwpPhantomNode getPhantomNode() {
		SwpPhantomNode phantomNode = null;
		if (children == null || children.size() <= 0) 
			return phantomNode;
		
		for (int i = 0; i < children.size();i++) {
			SwpTreeObject node = children.get(i);
			if (node instanceof SwpPhantomNode) {
				phantomNode = (SwpPhantomNode) node;
			}
		}
		return phantomNode;
	}

	/**
	 * Get the children of this object or trigger the creation of the children. 
	 */
	public SwpTreeObject[] getChildren() {
		SwpPhantomNode phantomNode =null;
		
		if(children!=null) {
			phantomNode = getPhantomNode(); 
			if (phantomNode != null) {
				// The constructor fills this node's children as a side effect; afterwards the
				// cached list is returned.
				new SwpDeliveryComponentsProvider(this);
			}
		}
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	/** {@inheritDoc} */ 
	public boolean hasChildren() {
		// True while only the placeholder is present, so the tree shows an arrow before any query
		// has run.
		if(children.size()>0)
			return true;
		return false;
	}

	/**
	 * Gets the task relation object for this task (or activity) item.
	 * 
	 * @return 
	 * 		The task relation object
	 */
	public TaskRelationship getTaskRelationship() {
		return taskRel;
	}

	/**
	 * Sets the task relation object for this task (or activity) item.
	 * 
	 * @param  taskRel 
	 * 		The task relation object to set
	 * 
	 */
	public void setTaskRelationship(TaskRelationship taskRel) {
		this.taskRel = taskRel;
	}
	
	
}
