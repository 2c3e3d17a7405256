package com.branerix.ln.studio.common.core.scanner;

import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.threegl.scanner.ECategory;
import com.branerix.threegl.scanner.IPatternMatch;
import com.branerix.threegl.scanner.Partitioning;

/**
 * Collects the sections of a parsed 4GL source: program sections (declaration:, before.program:,
 * functions: ...) and the field, choice, form, group, detail, header, footer and zoom sections are
 * the top level; the before.* and after.* labels under them are their children. Lengths are set
 * by FourglParser.getSections.
 */
public class FourglSectionFinder {

	private final FourglParser mParser;
	private FourglSection mSections;

	public FourglSectionFinder(FourglParser aParser) {
		mParser = aParser;
	}

	public void TraverseTree() {
		mSections = new FourglSection("sections");
		FourglSection current = null;
		for (int element = 0; element < mParser.GetCount(); element++) {
			IPatternMatch match = mParser.GetElement(element);
			boolean section = match.GetCategory() == ECategory.eSection;
			boolean label = match.GetCategory() == ECategory.eLabel;
			if (!section && !label) {
				continue;
			}
			int index = mParser.GetIndex(element);
			Partitioning partitioning = mParser.GetPartitioning(element);
			String text = match.GetMatchedText();
			FourglSection node = new FourglSection(text.endsWith(":") ? text.substring(0, text.length() - 1) : text);
			node.SetOffset(partitioning.GetOffset(index));
			node.SetLabelOffset(partitioning.GetOffset(index));
			node.setNameOffset(partitioning.GetOffset(index));
			node.setNameLenght(text.length());
			node.setPatternId(match.GetPatternId());
			boolean child = label && (match.GetPatternId() == IPatternScanner.cLabel$after_
					|| match.GetPatternId() == IPatternScanner.cLabel$before_);
			if (child && current != null) {
				node.setParent(current);
			} else {
				node.setParent(mSections);
				current = node;
			}
		}
	}

	/** @return the root node; its children are the top-level sections */
	public FourglSection getSections() {
		return mSections;
	}
}
