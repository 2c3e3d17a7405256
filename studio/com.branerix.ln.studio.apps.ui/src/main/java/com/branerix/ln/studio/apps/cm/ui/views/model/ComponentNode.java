/*
 * Leaf wrapping one component: its name, description and version are copied into the node at
 * construction, and its state flags are read from the component on each call.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.common.core.cm.model.IComponent;

public class ComponentNode extends LeafNode {

	private IComponent m_component;

	public ComponentNode(IComponent component) {
		super(component.getName(), component.getDescription(), component.getVersion());
		setComponent(component);
	}
	
	/**
	 * Swaps the shown name and description, so name A with description B becomes name B with
	 * description A; a second call restores them.
	 */
	public void flipNameAndDesc() {
		String temp = m_name;
		m_name = m_description;
		m_description = temp;
	}
	
	public boolean isExpired() {
		if (getComponent() != null) {
			return getComponent().isExpired();
		}
		return false;
	}
	
	public boolean isCheckedOut() {
		if (getComponent() != null) {
			return getComponent().isCheckedOut();
		}
		return false;
	}

	public boolean isLocked() {
		if (m_component != null) {
			return m_component.isLocked();
		}
		return false;
	}

	public boolean isChanged() {
		if (m_component != null) {
			return m_component.isChanged();
		}
		return false;
	}

	public IComponent getComponent() {
		return m_component;
	}

	public String getType() {
		return m_component.getType();
	}

	private void setComponent(IComponent component) {
		this.m_component = component;
	}

}
