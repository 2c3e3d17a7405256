package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

/**
 * A string literal of a 4GL source; the name is the literal text with its quotes.
 */
public class LiteralString extends ASTNode {

	public LiteralString() {
		super(null);
	}

	public String getText() {
		return getName();
	}

	public int getLength() {
		return getName() == null ? 0 : getName().length();
	}
}
