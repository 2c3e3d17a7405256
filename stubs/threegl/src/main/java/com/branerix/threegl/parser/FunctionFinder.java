package com.branerix.threegl.parser;

import com.branerix.threegl.scanner.ECategory;
import com.branerix.threegl.scanner.IPatternMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 4GL parser framework: walks the reduction and collects the functions, i.e.
 * "function [extern] [type] name ( arguments ) [annotations] { body }" outside any braces.
 */
public class FunctionFinder {

	private static final int FUNCTION = 175;
	private static final int LEFT_CURLY = 340;
	private static final int RIGHT_CURLY = 349;
	private static final int LEFT_PARENTHESIS = 341;
	private static final int RIGHT_PARENTHESIS = 350;

	private final ThreeglReductor mReductor;
	private final List<Function> mFunctions = new ArrayList<Function>();

	public FunctionFinder(ThreeglReductor aReductor) {
		mReductor = aReductor;
	}

	public void TraverseTree() {
		mFunctions.clear();
		int count = mReductor.GetCount();
		int depth = 0;
		for (int e = 0; e < count; e++) {
			int id = mReductor.GetElement(e).GetPatternId();
			if (id == LEFT_CURLY) {
				depth++;
			} else if (id == RIGHT_CURLY) {
				depth = Math.max(0, depth - 1);
			} else if (id == FUNCTION && depth == 0 && mReductor.GetElement(e).GetCategory() == ECategory.eKeyword) {
				int next = function(e, count);
				if (next > e) {
					e = next;
				}
			}
		}
	}

	/** @return the last element of the function found at the keyword, or the keyword itself */
	private int function(int keyword, int count) {
		int open = keyword + 1;
		while (open < count && id(open) != LEFT_PARENTHESIS && id(open) != LEFT_CURLY && id(open) != FUNCTION) {
			open++;
		}
		if (open >= count || id(open) != LEFT_PARENTHESIS) {
			return keyword;
		}
		Function function = new Function();
		IPatternMatch name = mReductor.GetElement(open - 1);
		if (open - 1 > keyword && name.GetCategory() == ECategory.eIdentifier) {
			function.mName = open - 1;
		}
		int close = match(open, LEFT_PARENTHESIS, RIGHT_PARENTHESIS, count);
		function.mArgumentsOffset = open + 1;
		function.mArgumentsSize = close - open;
		int body = close + 1;
		while (body < count && id(body) != LEFT_CURLY && id(body) != FUNCTION
				&& (mReductor.GetElement(body).GetCategory() == ECategory.eAnnotation
						|| mReductor.GetElement(body).GetCategory() == ECategory.eComment)) {
			body++;
		}
		int last = close;
		if (body < count && id(body) == LEFT_CURLY) {
			last = match(body, LEFT_CURLY, RIGHT_CURLY, count);
			function.mBodyOffset = body;
			function.mBodySize = last - body + 1;
		}
		mFunctions.add(function);
		return last;
	}

	private int id(int element) {
		return mReductor.GetElement(element).GetPatternId();
	}

	/** @return the element that closes the bracket at open (the last element when unclosed) */
	private int match(int open, int left, int right, int count) {
		int depth = 0;
		for (int e = open; e < count; e++) {
			if (id(e) == left) {
				depth++;
			} else if (id(e) == right && --depth == 0) {
				return e;
			}
		}
		return count - 1;
	}

	public Iterable<Function> GetFunctions() {
		return mFunctions;
	}
}
