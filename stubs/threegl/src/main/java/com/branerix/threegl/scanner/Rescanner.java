package com.branerix.threegl.scanner;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 4GL scanner framework: brings the matches of a partitioning up to date after
 * an edit. The reader gives the new text of the matches aFromIndex..aToIndex; the matches after
 * them move by aShift.
 */
public class Rescanner {

	private final Partitioning mPartitioning;

	public Rescanner(Partitioning aPartitioning) {
		mPartitioning = aPartitioning;
	}

	public void Rescan(Reader aReader, int aFromIndex, int aToIndex, int aShift) throws IOException {
		String region = Partitioning.read(aReader);
		List<PatternMatch> old = mPartitioning.mMatches;
		int from = Math.max(0, aFromIndex);
		int to = Math.min(old.size() - 1, aToIndex);
		int start = from < old.size() ? old.get(from).offset : mPartitioning.GetCumulativeSize();
		int end = to >= from ? old.get(to).offset + old.get(to).text.length() : start;
		String text = mPartitioning.mText == null ? "" : mPartitioning.mText;
		mPartitioning.mText = text.substring(0, start) + region + text.substring(Math.min(end, text.length()));
		List<PatternMatch> result = new ArrayList<PatternMatch>(old.subList(0, Math.min(from, old.size())));
		for (PatternMatch match : Lexer.scan(region)) {
			match.offset += start;
			result.add(match);
		}
		for (int i = to + 1; i < old.size(); i++) {
			PatternMatch match = old.get(i);
			match.offset += aShift;
			result.add(match);
		}
		mPartitioning.mMatches = result;
	}

	/** @return the index of the first match of the line that holds the offset */
	public int GetRescanIndex(int aOffset) {
		int index = mPartitioning.FindIndex(aOffset);
		while (index > 0 && mPartitioning.GetPatternMatch(index).GetScanState() != EScanState.eLineBegin) {
			index--;
		}
		return Math.max(index, 0);
	}
}
