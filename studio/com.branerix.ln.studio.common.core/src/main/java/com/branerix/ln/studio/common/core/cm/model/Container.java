/*
 * Base for levels that hold children: sub-containers and components are kept in two separate
 * lists, and adding either one sets this object as the child's parent.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container represents level which consists of items.
 */
public abstract class Container extends Model implements IContainer {
	
	protected List<IContainer> containers;
	protected List<IComponent> items;
	
	public Container(String name, String description) {
		super(name, description);
		this.containers = new ArrayList<IContainer>();
		this.items = new ArrayList<IComponent>();
	}

	public void addContainer(IContainer container) {
		this.containers.add(container);
		container.setParent(this);
	}

	public List<IContainer> getContainers() {
		// Returns the live list, not a copy; anything added through it bypasses setParent.
		return this.containers;
	}
	
	public void removeContainers() {
		// Replaces the list rather than clearing it, so a list fetched earlier keeps the old
		// children, and the removed children still name this as their parent.
		this.containers = new ArrayList<IContainer>();
	}

	public void addItem(IComponent component) {
		this.items.add(component);
		component.setParent(this);
	}
	
	public List<IComponent> getItems() {
		return this.items;
	}
	
	public void removeItems() {
		this.items = new ArrayList<IComponent>();
	}
}
