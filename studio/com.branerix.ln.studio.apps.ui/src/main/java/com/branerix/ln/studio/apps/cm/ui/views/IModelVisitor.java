/*
 * Callbacks for walking the model tree, one for container nodes and one for leaf nodes, each with
 * caller-supplied data.
 */
package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.LeafNode;

/**
 * <p>
 * Visitor interface for the Model tree
 *
 */
public interface IModelVisitor
{
	public void visitContainer(ContainerNode node, Object data); 
	public void visitLeaf(LeafNode node, Object data);
}
