/*
 * Groups a report's page settings: margins, paper size, font and three report-level text values.
 * The margin, paper and font accessors delegate to child objects that are created on first use and
 * given this object's parent report on every access. The repeat expression, report size and column
 * count are not read from this instance's own fields but from the page setup the parent report
 * returns. A parent report must therefore be set before those accessors are used.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class PageSetup extends TDEParentNode {
	public Margins          Margins       = null;
	public Paper            Paper         = null;
	public Font             Font          = null;
	
	public String           nrColumns     = null;
	public String           reportSize    = null;
	public String	        repeatExpression = null; 

	/**
	 * The owning report, passed down to Margins, Paper and Font and used to reach the report's
	 * page setup. It stays null after the no-argument constructor until setParentReport is called.
	 */
	private DR_Report mParentReport;
	
	public PageSetup() {
		super();
	}

	public PageSetup(DR_Report parent) {
		super();
		setParentReport(parent);
	}

	public DR_Report getParentReport() {
		return mParentReport;
	}

	public void setParentReport(DR_Report aParentReport) {
		mParentReport = aParentReport;
	}
	
	/**
	 * Each margin getter and setter goes through getMargins, so the first call creates an empty
	 * Margins instead of failing on null.
	 */
	public String getMarginTop()		{	return this.getMargins().getTopMargin();	}
	public String getMarginBottom()		{	return this.getMargins().getBottomMargin();	}
	public String getMarginLeft()		{	return this.getMargins().getLeftMargin();	}
	public String getMarginRight()		{	return this.getMargins().getRightMargin();	}
	public String getMarginFoot()		{	return this.getMargins().getFootMargin();	}
	
	public void setMarginTop(String aTopMargin)			{	this.getMargins().setTopMargin(aTopMargin);		}
	public void setMarginFoot(String aFootMargin)		{	this.getMargins().setFootMargin(aFootMargin);	}	
	public void setMarginRight(String aRightMargin)		{	this.getMargins().setRightMargin(aRightMargin);	}
	public void setMarginLeft(String aLeftMargin)		{	this.getMargins().setLeftMargin(aLeftMargin);	}
	public void setMarginBottom(String aBottomMargin)	{	this.getMargins().setBottomMargin(aBottomMargin);}

	/**
	 * Creates Margins lazily, built with the parent report. On later calls it sets the parent
	 * report again on the existing object, so a Margins that was loaded without a parent, or kept
	 * after setParentReport changed, follows the current report.
	 */
	public Margins getMargins()							{
		if (this.Margins == null) {
			this.Margins = new Margins(this.getParentReport());
			return this.Margins;
		}

		this.Margins.setParentReport(this.getParentReport());
		return this.Margins;
	}


	public String getReportPaperLength() {
		return this.getPaper().getHeight();
	}

	public String getReportPaperWidth() {
		return this.getPaper().getWidth();
	}

	public void setReportPaperWidth(String aWidth)		{	this.getPaper().setWidth(aWidth);}
	public void setReportPaperLength(String aLength)	{	this.getPaper().setHeight(aLength);}
	/**
	 * Uses the same lazy creation and parent refresh as getMargins.
	 */
	public Paper getPaper()								{
		if (this.Paper == null) {
			this.Paper = new Paper(this.getParentReport());
			return this.Paper;
		}
		
		this.Paper.setParentReport(this.getParentReport());
		return this.Paper;
	}

	
	public String getDefaultFont()							{	return this.getFont().getDefaultFont();		}
	public void setDefaultFont(String aDefaultFont)			{	this.getFont().setDefaultFont(aDefaultFont);}

	public String getFontSize()								{	return this.getFont().getFontSize();		}
	public void setFontSize(String aFontSize)				{	this.getFont().setFontSize(aFontSize);		}
	
	public boolean isFixedFont()							{	return this.getFont().isFontFixed();		}
	public void setFixedFont(boolean aFixedFont)			{	this.getFont().setFontFixed(aFixedFont);	}
	/**
	 * Uses the same lazy creation and parent refresh; every font accessor, including the line-font
	 * lookups, goes through it.
	 */
	public Font getFont()									{
		if (this.Font == null) {
			this.Font = new Font(this.getParentReport());
			return this.Font;
		}
		
		this.Font.setParentReport(this.getParentReport());
		return this.Font;
	}

	public String getLineFontName(String type)				{	return this.getFont().getLineFontName(type);}
	public String getLineFontTypeIndex(String font)			{	return this.getFont().getLineFontTypeIndex(font);}

	/**
	 * Reads and writes repeatExpression on the parent report's page setup, which need not be this
	 * instance. A stored null is returned as "", but the setter stores null as given.
	 */
	public String getRepeatExpression()						{   return (this.getParentReport().getReportPageSetup().repeatExpression == null ? "" : this.getParentReport().getReportPageSetup().repeatExpression);}
	public void   setRepeatExpression(String aSize)			{	this.getParentReport().getReportPageSetup().repeatExpression = aSize;}

	/**
	 * Routes through the parent report's page setup in the same way; only the getter turns null
	 * into "".
	 */
	public void   setReportSize(String aSize)				{	this.getParentReport().getReportPageSetup().reportSize = aSize;}
	public String getReportSize()							{   return (this.getParentReport().getReportPageSetup().reportSize == null ? "" : this.getParentReport().getReportPageSetup().reportSize);}

	/**
	 * The column count is kept as text in nrColumns of the parent report's page setup, and null
	 * reads as "".
	 */
	public String getNrOfMultiColumn()						{   return (this.getParentReport().getReportPageSetup().nrColumns == null ? "" : this.getParentReport().getReportPageSetup().nrColumns);}
	public void   setNrOfMultiColumn(String aWidth)			{	this.getParentReport().getReportPageSetup().nrColumns = aWidth;}

	/**
	 * The default report size is the reportSize element, reached through the parent's page setup.
	 * A null value comes back as "".
	 */
	public String getDefaultReportSize()					{   return getReportSize();}
	/**
	 * Writes the same reportSize value that setReportSize writes.
	 */
	public void   setDefaultReportSize(String aDefaultReportSize)	{	setReportSize(aDefaultReportSize);}
}
