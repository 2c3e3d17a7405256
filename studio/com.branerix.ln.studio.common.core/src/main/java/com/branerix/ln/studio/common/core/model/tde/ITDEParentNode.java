package com.branerix.ln.studio.common.core.model.tde;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Node;

/**
 * Interface that defines a method to load a subtree for a complex type node.
 * 
 */
public interface ITDEParentNode {

	/**
	 * Loads the xml subtree for this node.
	 * @param root the xml root node.
	 * @throws CoreException exception thrown when an error occurs.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	public void loadXML(Node root) throws CoreException;

}
