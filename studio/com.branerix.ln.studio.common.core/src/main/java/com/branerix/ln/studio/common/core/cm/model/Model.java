/*
 * Keeps a tree node's name, description and parent as plain mutable fields. The parent starts null
 * and changes only through setParent, so a node points to its container but nothing here adds it
 * to that container.
 */
package com.branerix.ln.studio.common.core.cm.model;

/**
 * Base of the nodes of the CM browse tree: name, description and parent container.
 */
public abstract class Model implements IModel {

	private String name;
	private String description;
	private IContainer parent;

	public Model(String name, String description) {
		this.name = name;
		this.description = description;
	}

	@Override
	public IContainer getParent() {
		return parent;
	}

	@Override
	public void setParent(IContainer container) {
		parent = container;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the bare name, which may be null.
	 */
	@Override
	public String toString() {
		return name;
	}
}
