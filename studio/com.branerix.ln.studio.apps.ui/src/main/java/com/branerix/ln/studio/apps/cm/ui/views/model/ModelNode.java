/*
 * Common state for every tree node: the shown name, description, version and the parent link that
 * ContainerNode sets.
 */
package com.branerix.ln.studio.apps.cm.ui.views.model;

import com.branerix.ln.studio.apps.cm.ui.views.IModelVisitor;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

public abstract class ModelNode {
	protected ContainerNode	m_parent;
	protected String		m_name;
	protected String		m_description;
	private String			m_version;

	public ModelNode(String title, String description, String version) {
		this.m_name = title;
		this.m_description = description;
		this.m_version = version;
	}

	public String getName() {
		return m_name;
	}

	public ContainerNode getParent() {
		return m_parent;
	}

	public abstract void accept(IModelVisitor visitor, Object passAlongArgument);

	public String getDescription() {
		return m_description;
	}

	public String getVersion() {
		return m_version;
	}
	
	/**
	 * Delegates up the parent chain until the ServerNode override answers, so the node needs a
	 * ServerNode ancestor; with no parent this throws NullPointerException.
	 */
	public ICMStore getCMProvider() {
		return getParent().getCMProvider();
	}
}
