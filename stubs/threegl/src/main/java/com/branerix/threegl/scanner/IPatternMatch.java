package com.branerix.threegl.scanner;

/**
 * Stand-in for the 4GL scanner framework: one match (token) of the scanned source.
 */
public interface IPatternMatch {

	ECategory GetCategory();

	int GetPatternId();

	String GetMatchedText();

	EScanState GetScanState();
}
