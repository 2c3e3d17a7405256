package com.branerix.ln.studio.common.core.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base node of the 4GL parse tree and of the outline tree built from it. A node knows its parent
 * and its children; setting the parent adds the node to the parent's children.
 */
public class ASTNode {

	private String mName;
	private int mOffset = -1;
	private int mLineNumber;
	private ASTNode mParent;
	private final List<ASTNode> mChildren = new ArrayList<ASTNode>(1);
	private boolean mHit;
	private boolean mModified;

	public ASTNode(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getOffset() {
		return mOffset;
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	public int getLineNumber() {
		return mLineNumber;
	}

	public void setLineNumber(int lineNumber) {
		mLineNumber = lineNumber;
	}

	public ASTNode getParent() {
		return mParent;
	}

	/**
	 * Moves this node under the given parent: it leaves the children of its former parent and is
	 * appended to the children of the new one.
	 */
	public void setParent(ASTNode parent) {
		if (mParent == parent) {
			return;
		}
		if (mParent != null) {
			mParent.mChildren.remove(this);
		}
		mParent = parent;
		if (parent != null) {
			parent.mChildren.add(this);
		}
	}

	/** @return the live list of children */
	public List<ASTNode> getChildren() {
		return mChildren;
	}

	public boolean hasChildren() {
		return !mChildren.isEmpty();
	}

	public boolean isHit() {
		return mHit;
	}

	public void setHit(boolean hit) {
		mHit = hit;
	}

	public boolean isModified() {
		return mModified;
	}

	public void setModified(boolean modified) {
		mModified = modified;
	}

	/** @return whether the other node stands for the same element as this one */
	public boolean subtreeMatch(ASTMatcher matcher, ASTNode other) {
		return matcher.match(this, other);
	}

	/** Copies the positions of the other node into this one; true when something changed. */
	public boolean update(ASTUpdater updater, ASTNode other) {
		return updater.update(this, other);
	}
}
