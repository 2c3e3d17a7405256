/*
 * A named tree node for Eclipse views with a parent link and a children array. Nothing here ever
 * replaces the empty, unmodifiable children list, so getChildren returns an empty array.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public class ControllerTree implements IAdaptable {
	private String name;
    private List<ControllerTree> children = Collections.emptyList();
    private ControllerTree parent;
    
    
    public ControllerTree(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    
    public void setParent(ControllerTree parent) {
        this.parent = parent;
    }
    
    public ControllerTree getParent() {
        return parent;
    }
    
    public ControllerTree[] getChildren() {
        return children.toArray(new ControllerTree[children.size()]);
    }
    
    @Override
    public String toString() {
        return getName();
    }
	/**
	 * Returning null tells Eclipse that no adapter is available for any requested type.
	 */
	public Object getAdapter(Class key) {
		return null;
	}
	

}
