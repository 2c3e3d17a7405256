/*
 * Holds one input field, keeping every property as text and converting on access: setters take
 * ints or booleans and store their string form, and getters trim and parse it back, with 0 or an
 * empty string for unset values. Setting a depth above 1 cascades into the sort mode and from
 * there into the sort sequence. Sort mode codes map to display names, and back, through the
 * SortModeType enum.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class InputField extends TDEParentNode {

	public String				fieldname					= null;
	public String				depth						= null;
	public String				domain						= null;
	public String				sortMode					= null;
	public String				sortSequence				= null;
	public String				isTableField				= null;
	public String				nativeDatatype				= null;
	/* Sort mode applied to fields with a depth greater than 1 */
	private final int			SORTMODE_NO					= 1;

	/** Marks whether the field is a combined field */
	private boolean				mCombinedField				= false;

	public void setFieldName(String aName) {
		this.fieldname = aName;
	}

	public String getFieldName() {
		return (this.fieldname == null) ? "" : this.fieldname.trim();
	}

	/**
	 * A depth above 1 forces sort mode 1, which in turn sets sort sequence 99. For example,
	 * setDepth(2) leaves depth "2", sortMode "1" and sortSequence "99". A depth of 0 or 1 leaves
	 * the sort fields as they were.
	 */
	public void setDepth(int aDepth) {
		this.depth = Integer.toString(aDepth);
		if (aDepth > 1) {
			setSortMode(SORTMODE_NO);
		}
	}

	public int getDepth() {
		if (this.depth == null) {
			return 0;
		}
		return Integer.valueOf(this.depth.trim());
	}

	public void setDomain(String aName) {
		this.domain = aName;
	}

	public String getDomain() {
		return (this.domain == null) ? "" : this.domain.trim();
	}

	/**
	 * An unset sort mode yields the text "0", not a name. A set code that matches no SortModeType
	 * item yields an empty string.
	 */
	public String getSortModeName() {

		return (this.sortMode == null) ? "0" : getSortModeTypeName(Integer.valueOf(this.sortMode.trim()));
	}

	public int getSortMode() {
		if (this.sortMode == null) {
			return 0;
		}
		return Integer.valueOf(this.sortMode.trim());
	}

	/**
	 * Any call with value 1, not only the one from setDepth, also overwrites the sort sequence
	 * with 99.
	 */
	public void setSortMode(int aName) {
		this.sortMode = Integer.toString(aName);

		if (sortMode.equalsIgnoreCase(Integer.toString(SORTMODE_NO))) {
			this.setSortSequence(99);
		}
	}

	/**
	 * Scans every enum item without stopping, so if two items share an index the last one wins.
	 * getSortModeTypeIndex does the reverse lookup by name and returns 0 when nothing matches.
	 */
	public String getSortModeTypeName(int sortModeType) {
		String sortModeTypeEnum = "";
		for (FourglstudioEnums.SortModeType type : FourglstudioEnums.SortModeType.values()) {
			if (type.getItemIndex().equalsIgnoreCase(Integer.toString(sortModeType))) {
				sortModeTypeEnum = type.getItemName();
			}
		}

		return sortModeTypeEnum;
	}

	public int getSortModeTypeIndex(String sortModeType) {
		int sortModeTypeEnum = 0;
		for (FourglstudioEnums.SortModeType type : FourglstudioEnums.SortModeType.values()) {
			if (type.getItemName().equalsIgnoreCase(sortModeType)) {
				sortModeTypeEnum = Integer.valueOf(type.getItemIndex());
			}
		}

		return sortModeTypeEnum;
	}

	public void setSortSequence(int aName) {
		this.sortSequence = Integer.toString(aName);
	}

	public int getSortSequence() {
		if (this.sortSequence == null) {
			return 0;
		}
		return Integer.valueOf(this.sortSequence.trim());
	}

	/**
	 * Only the text yes, in any case, reads as true; an unset or any other value is false.
	 */
	public boolean isTableField() {
		if (this.isTableField != null && this.isTableField.equalsIgnoreCase("yes")) {
			return true;
		}
		return false;
	}

	public void setTableField(boolean tableField) {
		if (tableField) {
			this.isTableField = "yes";
		} else {
			this.isTableField = "no";
		}
	}

	public boolean isCombinedField() {
		return mCombinedField;
	}

	public void setCombinedField(boolean combinedField) {
		mCombinedField = combinedField;
	}

	/**
	 * Any non-null value counts as a native data type, whatever its text; resetNativeDataType
	 * clears it back to null.
	 */
	public boolean isNativeDataType() {
		if (nativeDatatype == null) {
			return false;
		}
		return true;
	}

	public void resetNativeDataType() {
		this.nativeDatatype = null;
	}
	
	public void setNativeDataType(String aType) {
		this.nativeDatatype = aType;
	}

}
