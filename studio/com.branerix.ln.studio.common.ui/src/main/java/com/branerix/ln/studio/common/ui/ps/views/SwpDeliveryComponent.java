/*
 * Tree node for a delivered component, labelled with its type description and component code, so
 * "Script" and "abc" give "Script abc". Children live in a private list that starts empty.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import java.util.ArrayList;

public class SwpDeliveryComponent extends SwpTreeObject {
	private ArrayList<SwpTreeObject> children;
	private String name;
	private String type;
	private String typeDesc;
	
	public SwpDeliveryComponent(String name, String type, String typeDesc) {
		super(typeDesc + " " + name);
		this.name = name;
		this.type = type;
		this.typeDesc = typeDesc;
		this.children = new ArrayList<SwpTreeObject>();
	}
	
	public String getComponentCode() {
		return name;
	}
	
	public String getType() {
		return type;
	}
	
	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}
	
	public SwpTreeObject[] getChildren() {
		// Returns a fresh array on each call, so changing it does not change the node's children.
		return children.toArray(new SwpTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}
		return false;
	}
	
	public String getTypeDesc() {
		return typeDesc;
	}


}
