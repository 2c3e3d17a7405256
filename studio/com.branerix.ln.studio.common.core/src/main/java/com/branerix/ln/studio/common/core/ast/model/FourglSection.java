package com.branerix.ln.studio.common.core.ast.model;

import com.branerix.ln.studio.common.core.ast.ASTNode;

/**
 * A section, sub-section, define, macro body or bracket of a 4GL source. The offset of the node is
 * where the matched text starts; the label offset is where the section label starts (-1 when
 * there is none); name offset and length span the section.
 */
public class FourglSection extends ASTNode {

	private int mLabelOffset = -1;
	private int mNameOffset;
	private int mNameLenght;
	private int mLenght;
	private int mPatternId = -1;
	private int mOutlineType;

	public FourglSection(String name) {
		super(name);
	}

	public int GetOffset() {
		return getOffset();
	}

	public void SetOffset(int offset) {
		setOffset(offset);
	}

	public int GetLabelOffset() {
		return mLabelOffset;
	}

	public void SetLabelOffset(int labelOffset) {
		mLabelOffset = labelOffset;
	}

	public int getNameOffset() {
		return mNameOffset;
	}

	public void setNameOffset(int nameOffset) {
		mNameOffset = nameOffset;
	}

	public int getNameLenght() {
		return mNameLenght;
	}

	public void setNameLenght(int nameLenght) {
		mNameLenght = nameLenght;
	}

	public int getLenght() {
		return mLenght;
	}

	public void setLenght(int lenght) {
		mLenght = lenght;
	}

	public int getPatternId() {
		return mPatternId;
	}

	public void setPatternId(int patternId) {
		mPatternId = patternId;
	}

	public int getOutlineType() {
		return mOutlineType;
	}

	public void setOutlineType(int outlineType) {
		mOutlineType = outlineType;
	}
}
