package com.branerix.threegl.parser;

import com.branerix.threegl.scanner.ECategory;
import com.branerix.threegl.scanner.IPatternMatch;
import com.branerix.threegl.scanner.Partitioning;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 4GL parser framework: the reduction of a scanned partitioning to its elements,
 * the matches that are not white space. Element numbers are what Function positions and the
 * finders use; GetIndex turns one into the index of its match in the partitioning.
 */
public class ThreeglReductor {

	/** The grammar a source is parsed with */
	public enum ETargetLanguage {
		e3GL, e4GL, eReportScript
	}

	private Partitioning mPartitioning;
	private ETargetLanguage mTargetLanguage = ETargetLanguage.e3GL;
	private final List<Integer> mElements = new ArrayList<Integer>();

	public void InitializePartitioning(Partitioning aPartitioning) {
		mPartitioning = aPartitioning;
	}

	public void Reset() {
		mElements.clear();
	}

	public void SetTargetLanguage(ETargetLanguage aTargetLanguage) {
		mTargetLanguage = aTargetLanguage;
	}

	public ETargetLanguage GetTargetLanguage() {
		return mTargetLanguage;
	}

	/** Reduces the (already scanned) partitioning to its elements. */
	public void Parse() {
		mElements.clear();
		for (int i = 0; i < mPartitioning.GetCount(); i++) {
			if (mPartitioning.GetPatternMatch(i).GetCategory() != ECategory.eWhiteSpace) {
				mElements.add(i);
			}
		}
	}

	/** @return the number of elements */
	public int GetCount() {
		return mElements.size();
	}

	/**
	 * @return the index in the partitioning of the element; for GetCount() the partitioning's
	 *         count (the end of the source)
	 */
	public int GetIndex(int aElement) {
		if (aElement == mElements.size()) {
			return mPartitioning.GetCount();
		}
		return mElements.get(aElement);
	}

	/** @return the partitioning that holds the element */
	public Partitioning GetPartitioning(int aElement) {
		return mPartitioning;
	}

	/** @return the match of the element, or null outside the elements */
	public IPatternMatch GetElement(int aElement) {
		if (aElement < 0 || aElement >= mElements.size()) {
			return null;
		}
		return mPartitioning.GetPatternMatch(mElements.get(aElement));
	}
}
