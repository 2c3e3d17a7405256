package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.core.ps.ChangeHistory;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Node;

/**
 * Implementations load their state from a definition node, and also receive the ChangeHistory that
 * goes with it.
 */
public interface ITDEParentNode {
	/**
	 * Initialize the properties of this object from the passed document nodes.
	 *
	 * @param definitionNode
	 *            The XML node to load all the values from.
	 * @throws CoreException
	 *             Thrown when anything goes wrong while loading the properties.
	 */

	public void loadXML(Node definitionNode, ChangeHistory changeHistory)
			throws CoreException;

}
