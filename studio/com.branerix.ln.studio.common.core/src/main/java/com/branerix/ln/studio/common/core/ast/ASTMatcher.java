package com.branerix.ln.studio.common.core.ast;

import com.branerix.ln.studio.common.core.ast.model.FourglSection;

/**
 * Decides whether two nodes stand for the same element: same kind, same name and, for sections,
 * the same pattern.
 */
public class ASTMatcher {

	public boolean match(ASTNode node, ASTNode other) {
		if (node == null || other == null || node.getClass() != other.getClass()) {
			return false;
		}
		if (node.getName() == null ? other.getName() != null : !node.getName().equals(other.getName())) {
			return false;
		}
		if (node instanceof FourglSection) {
			return ((FourglSection) node).getPatternId() == ((FourglSection) other).getPatternId();
		}
		return true;
	}
}
