/*
 * Callback for outline views: take a new root node or redraw.
 */
package com.branerix.ln.studio.apps.ui.script.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

public interface OutlineVisitorListener {

	public void setContent(ASTNode node);
	public void refresh();
}
