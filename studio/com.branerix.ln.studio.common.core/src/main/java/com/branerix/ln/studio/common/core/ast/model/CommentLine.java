package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

/**
 * A comment of a 4GL source (or a usage marker keyword, which carries a name instead of content).
 */
public class CommentLine extends ASTNode {

	private String mContent;
	private boolean mInLineComment;

	public CommentLine() {
		super(null);
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	/** @return true when the comment does not start its line */
	public boolean isInLineComment() {
		return mInLineComment;
	}

	public void setAsInLineComment(boolean inLineComment) {
		mInLineComment = inLineComment;
	}
}
