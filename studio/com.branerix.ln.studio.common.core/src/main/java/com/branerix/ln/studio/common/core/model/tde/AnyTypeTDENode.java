package com.branerix.ln.studio.common.core.model.tde;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Node;

/**
 * Class that can be used for any unknown complex Type in the TDE model. It
 * contains solely all the xml subtree for this particular node.
 * 
 * 
 */
public class AnyTypeTDENode extends TDEParentNode {

	/** The xml subtree of this node. */
	public Node content;

	/**
	 * Loads only the xml subtree from this unknown complex Type node.
	 * 
	 * @param root
	 *            the root node.
	 * @throws CoreException declared by the base class.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	@Override
	public void loadXML(Node root) throws CoreException {
		// Keeps a reference to the node, not a copy, so later DOM edits show through.
		content = root;
	}

}
