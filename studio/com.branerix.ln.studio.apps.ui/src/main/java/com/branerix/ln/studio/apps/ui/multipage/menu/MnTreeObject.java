package com.branerix.ln.studio.apps.ui.multipage.menu;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Base node of the menu preview tree. Nodes without children use this class, and MenuTree adds a
 * children list.
 */
public class MnTreeObject implements IAdaptable {
	/** name of this node */
	private String name;

	// object type
	final int TYPE_SESSION = 1;
	/**
	 * These are instance fields. The type starts at 0, which matches none of them until setType is
	 * called.
	 */
	final int TYPE_MENU = 2;
	final int TYPE_PROGRAM = 3;
	final int TYPE_QUERY = 4;

	int type;

	/** parent of this node */
	private MenuTree parent;

	/**
	 * Constructor.
	 *
	 * @param name
	 *            node name
	 */
	public MnTreeObject(final String name) {
		this.name = name;
	}

	/**
	 * @return node name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set parent (should be called only when adding a new child to a node).
	 *
	 * @param parent
	 *            parent
	 */
	public void setParent(final MenuTree parent) {
		this.parent = parent;
	}

	/**
	 * @return parent
	 */
	public MenuTree getParent() {
		return parent;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return getName();
	}

	/** {@inheritDoc} */
	@Override
	public Object getAdapter(Class key) {
		// This node offers no adapters for any key.
		return null;
	}

	public int getType() {
		return type;
	}

	public void setType(int a_type) {
		type = a_type;
	}
}
