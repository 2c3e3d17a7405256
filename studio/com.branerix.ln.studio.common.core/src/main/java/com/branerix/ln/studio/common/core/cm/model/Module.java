/*
 * Module level whose components are stored as container items, so getComponents returns the live
 * item list and removeComponents replaces it with an empty one.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

/**
 * Module simply represents module level.
 */
public class Module extends Container implements IModule {
	
	public Module(String name, String description) {
		super(name,description);
	}

	public void addComponent(IComponent component) {
		addItem(component);
	}

	public List<?> getComponents() {
		return getItems();
	}

	public void removeComponents() {
		removeItems();
	}
	
}
