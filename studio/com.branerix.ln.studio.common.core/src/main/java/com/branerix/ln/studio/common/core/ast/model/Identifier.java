package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

/**
 * An identifier of a 4GL source at its offset.
 */
public class Identifier extends ASTNode {

	public Identifier() {
		super(null);
	}
}
