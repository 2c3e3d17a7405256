package com.branerix.threegl.scanner;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 4GL scanner framework: the matches of one source, each with offset, size,
 * pattern id, category and scan state. The source is read from the reader on the first ScanAll;
 * later calls scan the same text again. Includes are not expanded.
 */
public class Partitioning {

	private Reader mReader;
	private final IIncluder mIncluder;
	String mText;
	List<PatternMatch> mMatches = new ArrayList<PatternMatch>();

	public Partitioning(Reader aReader, IIncluder aIncluder) {
		mReader = aReader;
		mIncluder = aIncluder;
	}

	public void ScanAll() throws IOException {
		if (mText == null) {
			mText = read(mReader);
			mReader = null;
		}
		mMatches = Lexer.scan(mText);
	}

	static String read(Reader reader) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int n;
		while ((n = reader.read(buffer)) > 0) {
			sb.append(buffer, 0, n);
		}
		return sb.toString();
	}

	public IIncluder GetIncluder() {
		return mIncluder;
	}

	public int GetCount() {
		return mMatches.size();
	}

	/** @return the start offset of the match; for GetCount() the end of the source */
	public int GetOffset(int aIndex) {
		if (aIndex == mMatches.size()) {
			return GetCumulativeSize();
		}
		return mMatches.get(aIndex).offset;
	}

	public int GetSize(int aIndex) {
		return mMatches.get(aIndex).text.length();
	}

	/** @return the match, or null for an index outside the matches */
	public IPatternMatch GetPatternMatch(int aIndex) {
		if (aIndex < 0 || aIndex >= mMatches.size()) {
			return null;
		}
		return mMatches.get(aIndex);
	}

	/** @return the index of the match that holds the offset (the last match for the end of the source) */
	public int FindIndex(int aOffset) {
		int low = 0;
		int high = mMatches.size() - 1;
		if (high < 0 || aOffset < 0) {
			return -1;
		}
		while (low < high) {
			int mid = (low + high + 1) >>> 1;
			if (mMatches.get(mid).offset <= aOffset) {
				low = mid;
			} else {
				high = mid - 1;
			}
		}
		return low;
	}

	/** @return the summed size of all matches, which is the length of the scanned source */
	public int GetCumulativeSize() {
		if (mMatches.isEmpty()) {
			return 0;
		}
		PatternMatch last = mMatches.get(mMatches.size() - 1);
		return last.offset + last.text.length();
	}
}
