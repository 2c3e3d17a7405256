package com.branerix.threegl.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 4GL parser framework: a function found in the reduction. Positions are element
 * numbers of the reductor; -1 when absent. The arguments run from the element after "(" up to and
 * including ")"; the body from "{" up to and including "}".
 */
public class Function {

	int mName = -1;
	int mArgumentsOffset = -1;
	int mArgumentsSize;
	int mBodyOffset = -1;
	int mBodySize;
	final List<Function> mChildren = new ArrayList<Function>();

	public int GetName() {
		return mName;
	}

	public int GetArgumentsOffset() {
		return mArgumentsOffset;
	}

	public int GetArgumentsSize() {
		return mArgumentsSize;
	}

	public int GetBodyOffset() {
		return mBodyOffset;
	}

	public int GetBodySize() {
		return mBodySize;
	}

	/** @return the nested functions (4GL has none) */
	public Iterable<Function> GetChildren() {
		return mChildren;
	}
}
