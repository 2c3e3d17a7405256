package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * The font settings of a report's page setup. Public fields are the XML elements; fontFixed holds
 * "true" or "false". Line fonts are the FontSize values, looked up by index or by name.
 */
public class Font extends TDEParentNode {

	public String defaultFont = null;
	public String fontSize = null;
	public String fontFixed = null;

	private DR_Report mParentReport;

	public Font() {
	}

	public Font(DR_Report parent) {
		setParentReport(parent);
	}

	public DR_Report getParentReport() {
		return mParentReport;
	}

	public void setParentReport(DR_Report parentReport) {
		mParentReport = parentReport;
	}

	public String getDefaultFont() {
		return (defaultFont == null) ? "" : defaultFont;
	}

	public void setDefaultFont(String defaultFont) {
		this.defaultFont = defaultFont;
	}

	public String getFontSize() {
		return (fontSize == null) ? "" : fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public boolean isFontFixed() {
		return "true".equalsIgnoreCase(fontFixed) || "yes".equalsIgnoreCase(fontFixed) || "1".equals(fontFixed);
	}

	public void setFontFixed(boolean fixed) {
		this.fontFixed = Boolean.toString(fixed);
	}

	/** @return the name of the line font with the index, "" when there is none */
	public String getLineFontName(String index) {
		for (FourglstudioEnums.FontSize font : FourglstudioEnums.FontSize.values()) {
			if (index != null && font.getItemIndex().equals(index.trim())) {
				return font.getItemName();
			}
		}
		return "";
	}

	/** @return the index of the line font with the name, "0" when there is none */
	public String getLineFontTypeIndex(String fontName) {
		for (FourglstudioEnums.FontSize font : FourglstudioEnums.FontSize.values()) {
			if (fontName != null && font.getItemName().equalsIgnoreCase(fontName.trim())) {
				return font.getItemIndex();
			}
		}
		return "0";
	}
}
