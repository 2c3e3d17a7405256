/*
 * Holds the layout settings of a DR_Report node, each kept as text: int and boolean setters store
 * their string form, and getters either parse it back or return it trimmed with a default. Layout
 * type, line font and positioning columns each have a pair of lookups against a FourglstudioEnums
 * table, mapping a stored code to its display name and a name back to its code. The parent report
 * is only stored and returned here, and nothing in this class reads it.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

public class Layout extends TDEParentNode {

	public String								layoutType				= null;
	public String								inputField				= null;
	public String								sequence				= null;
	public String								outputExpression		= null;
	public String								columns					= null;
	public String								rows					= null;
	public String								lineFont				= null;
	public String								newPage					= null;
	public String								extraNeed				= null;
	public String								positioningColumns		= null;
	/**
	 * This public field is named like its element type. The getter and setter pass the same list
	 * reference in and out.
	 */
	public List<PhysicalReportLayout> PhysicalReportLayout	= null;

	private DR_Report							mParentReport;

	public Layout() {
	}

	public Layout(DR_Report parent) {
		setParentReport(parent);
	}

	public DR_Report getParentReport() {
		return mParentReport;
	}

	public void setParentReport(DR_Report lParentReport) {
		mParentReport = lParentReport;
	}

	public boolean isNewPageSet() {
		if (this.newPage != null && this.newPage.equalsIgnoreCase("true")) {
			return true;
		}
		return false;
	}

	public void setNewPage(boolean newPage) {
		String strNewPage = newPage ? "true" : "false";
		this.newPage = strNewPage;
	}

	/**
	 * An unset type yields an empty string, while getPositioningColumnsName yields "0" when unset,
	 * so the two show different placeholders.
	 */
	public String getLayoutTypeName() {
		return (this.layoutType == null) ? "" : getLayoutTypeName(Integer.valueOf(this.layoutType.trim()));
	}

	public int getLayoutType() {
		if (this.layoutType == null) {
			return 0;
		}
		return Integer.valueOf(this.layoutType);
	}

	public void setLayoutType(int aLayoutType) {
		this.layoutType = Integer.toString(aLayoutType);
	}

	/**
	 * Walks every LayoutType item without breaking, so the last item whose index equals the given
	 * code wins, and no match gives an empty string. getLayoutType(String) is the inverse: it
	 * matches names case-insensitively and returns 0 on no match.
	 */
	public String getLayoutTypeName(int layoutType) {

		String sortModeTypeEnum = "";
		for (FourglstudioEnums.LayoutType type : FourglstudioEnums.LayoutType.values()) {
			if (type.getItemIndex().equalsIgnoreCase(Integer.toString(layoutType))) {
				sortModeTypeEnum = type.getItemName();
			}
		}

		return sortModeTypeEnum;
	}

	public int getLayoutType(String layoutType) {

		int sortModeTypeEnum = 0;
		for (FourglstudioEnums.LayoutType type : FourglstudioEnums.LayoutType.values()) {
			if (type.getItemName().equalsIgnoreCase(layoutType)) {
				sortModeTypeEnum = Integer.valueOf(type.getItemIndex());
			}
		}

		return sortModeTypeEnum;
	}

	public void setInputField(String aInputfield) {
		this.inputField = aInputfield;
	}

	public String getInputField() {
		return (this.inputField == null) ? "" : this.inputField.trim();
	}

	/**
	 * Sequence, columns, rows and extra need all fall back to "0" when unset, so these getters
	 * never return null.
	 */
	public String getSequence() {
		return (this.sequence == null) ? "0" : this.sequence.trim();
	}

	public void setSequence(int aSequence) {
		this.sequence = Integer.toString(aSequence);
	}

	public String getOutputExpression() {
		return (this.outputExpression == null) ? "" : this.outputExpression.trim();
	}

	public void setOutputExpression(String aOutPutExpression) {
		this.outputExpression = aOutPutExpression;
	}

	public String getColumns() {
		return (this.columns == null) ? "0" : this.columns.trim();
	}

	public void setColumns(int aColumns) {
		this.columns = Integer.toString(aColumns);
	}

	public String getRows() {
		return (this.rows == null) ? "0" : this.rows.trim();
	}

	public void setRows(int Rows) {
		this.rows = Integer.toString(Rows);
	}

	public String getLineFontName() {

		return (this.lineFont == null) ? "" : getLineFontName(Integer.valueOf(this.lineFont.trim()));
	}

	public int getLineFont() {
		if (this.lineFont == null) {
			return 0;
		}
		return Integer.valueOf(this.lineFont);
	}

	public void setLineFont(int aLineFont) {
		this.lineFont = Integer.toString(aLineFont);
	}

	/**
	 * The argument is what gets looked up, but the lookup only runs when this layout's own
	 * lineFont is set. With lineFont unset, the result is an empty string whatever code is passed.
	 * A code with no FontSize match also gives an empty string.
	 */
	public String getLineFontName(int aLineFont) {
		String fontName = "";

		if (this.lineFont != null) {
			for (FourglstudioEnums.FontSize font : FourglstudioEnums.FontSize.values()) {

				if (font.getItemIndex().equalsIgnoreCase(Integer.toString(aLineFont))) {
					fontName = font.getItemName().trim();
				}
			}
			return fontName;

		}
		return fontName;
	}

	/**
	 * Reverse lookup from a FontSize name to its code. The argument is trimmed and compared
	 * case-insensitively, and 0 means no match.
	 */
	public int getLineFontName(String aLineFont) {
		int fontName = 0;

		for (FourglstudioEnums.FontSize font : FourglstudioEnums.FontSize.values()) {

			if (font.getItemName().equalsIgnoreCase(aLineFont.trim())) {
				fontName = Integer.valueOf(font.getItemIndex());
			}
		}
		return fontName;
	}

	public String getExtraNeed() {
		return (this.extraNeed == null) ? "0" : this.extraNeed.trim();
	}

	public void setExtraNeed(int aExtraNeed) {
		this.extraNeed = Integer.toString(aExtraNeed);
	}

	public String getPositioningColumnsName() {
		return (this.positioningColumns == null) ? "0" : getPositioningColumnsName(Integer
				.valueOf(this.positioningColumns.trim()));
	}

	public int getPositioningColumns() {
		if (this.positioningColumns == null) {
			return 0;
		}
		return Integer.valueOf(this.positioningColumns);
	}

	public void setPositioningColumns(int aPositionColmn) {
		this.positioningColumns = Integer.toString(aPositionColmn);
	}

	/**
	 * Uses the same gating as getLineFontName(int): the MultiColumns lookup of the passed code
	 * runs only when positioningColumns itself is set, and otherwise the result is empty.
	 */
	public String getPositioningColumnsName(int aPosColumn) {
		String positionName = "";

		if (this.positioningColumns != null) {
			for (FourglstudioEnums.MultiColumns multiColumns : FourglstudioEnums.MultiColumns.values()) {

				if (multiColumns.getItemIndex().equalsIgnoreCase(Integer.toString(aPosColumn))) {
					positionName = multiColumns.getItemName().trim();
				}
			}
			return positionName;

		}
		return positionName;
	}

	public int getPositioningColumns(String aPosColumn) {
		int position = 0;

		for (FourglstudioEnums.MultiColumns multiColumns : FourglstudioEnums.MultiColumns.values()) {

			if (multiColumns.getItemName().equalsIgnoreCase(aPosColumn.trim())) {
				position = Integer.valueOf(multiColumns.getItemIndex());
			}
		}
		return position;
	}

	public void setPhysicalReportLayout(List<PhysicalReportLayout> aList) {
		this.PhysicalReportLayout = aList;
	}

	public List<PhysicalReportLayout> getPhysicalReportLayout() {
		return PhysicalReportLayout;
	}

}
