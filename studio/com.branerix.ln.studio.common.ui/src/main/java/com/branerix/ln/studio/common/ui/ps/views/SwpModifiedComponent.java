/*
 * Tree node for a modified component, labelled with type, name and user, so "script", "abc" and
 * "u1" give "script abc [u1]". Children live in a private list that starts empty.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import java.util.ArrayList;

public class SwpModifiedComponent extends SwpTreeObject {
	private ArrayList<SwpTreeObject> children;
	private String name;
	private String type;
	
	public SwpModifiedComponent(String name, String type, String user) {
		super(type + " " + name + " [" + user + "]");
		this.name = name;
		this.type = type;
		this.children = new ArrayList<SwpTreeObject>();

	}
	
	public String getComponentName() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}
	
	public SwpTreeObject[] getChildren() {
		// Returns a fresh array copy, so changes to it leave the child list untouched.
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}
		return false;
	}


}
