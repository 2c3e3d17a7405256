package com.branerix.threegl.scanner;

/**
 * Stand-in for the 4GL scanner framework: a match with its offset in the source.
 */
final class PatternMatch implements IPatternMatch {

	final ECategory category;
	final int patternId;
	final String text;
	final EScanState state;
	int offset;

	PatternMatch(ECategory category, int patternId, String text, EScanState state, int offset) {
		this.category = category;
		this.patternId = patternId;
		this.text = text;
		this.state = state;
		this.offset = offset;
	}

	@Override
	public ECategory GetCategory() {
		return category;
	}

	@Override
	public int GetPatternId() {
		return patternId;
	}

	@Override
	public String GetMatchedText() {
		return text;
	}

	@Override
	public EScanState GetScanState() {
		return state;
	}

	@Override
	public String toString() {
		return category + "/" + patternId + "@" + offset + ":" + text;
	}
}
