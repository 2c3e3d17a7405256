package com.branerix.ln.studio.common.ui.ps.views;

import java.io.Serializable;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A node of the Software Project Explorer tree: a name and a parent. The label of a node is its
 * name, so toString returns it.
 */
@SuppressWarnings("serial")
public class SwpTreeObject implements IAdaptable, Serializable {
	private String name;
	private SwpTreeObject parent;

	public SwpTreeObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParent(SwpTreeObject parent) {
		this.parent = parent;
	}

	public SwpTreeObject getParent() {
		return parent;
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public <T> T getAdapter(Class<T> key) {
		return null;
	}
}
