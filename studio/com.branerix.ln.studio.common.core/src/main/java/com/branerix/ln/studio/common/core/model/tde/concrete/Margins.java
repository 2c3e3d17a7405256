/*
 * Margins node of a DR_Report whose accessors never touch this object's own fields. Each getter
 * and setter walks to the parent report's page setup and reads or writes the Margins object that
 * page setup returns. The parent report must therefore be set, by the one-argument constructor or
 * by setParentReport, before any margin accessor is called.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class Margins extends TDEParentNode {

	public String				topMargin				= null;
	public String				bottomMargin			= null;
	public String				leftMargin				= null;
	public String				rightMargin				= null;
	public String				footMargin				= null;

	private DR_Report			mParentReport;

	public Margins() {

	}

	public Margins(DR_Report parent) {
		setParentReport(parent);
	}

	public DR_Report getParentReport() {
		return mParentReport;
	}

	public void setParentReport(DR_Report lParentReport) {
		mParentReport = lParentReport;
	}

	/**
	 * With no parent report set, this call dereferences null and throws NullPointerException, and
	 * every margin accessor goes through here.
	 */
	public PageSetup getPageSetup() {
		return this.getParentReport().getReportPageSetup();
	}

	public void setFootMargin(String aFootMargin) {
		this.getPageSetup().getMargins().footMargin = aFootMargin;
	}

	/**
	 * An unset foot margin reads as "-1", while the other four margins read as "0" when unset.
	 */
	public String getFootMargin() {
		return (this.getPageSetup().getMargins().footMargin == null) ? "-1" : this.getPageSetup().getMargins().footMargin;
	}

	public void setTopMargin(String aTopMargin) {
		this.getPageSetup().getMargins().topMargin = aTopMargin;
	}

	public String getTopMargin() {
		return (this.getPageSetup().getMargins().topMargin == null) ? "0" : this.getPageSetup().getMargins().topMargin;
	}

	public void setBottomMargin(String aBottomMargin) {
		this.getPageSetup().getMargins().bottomMargin = aBottomMargin;
	}

	public String getBottomMargin() {
		return (this.getPageSetup().getMargins().bottomMargin == null) ? "0" : this.getPageSetup().getMargins().bottomMargin;
	}

	public void setLeftMargin(String aLeftMargin) {
		this.getPageSetup().getMargins().leftMargin = aLeftMargin;
	}

	public String getLeftMargin() {
		return (this.getPageSetup().getMargins().leftMargin == null) ? "0" : this.getPageSetup().getMargins().leftMargin;
	}

	public void setRightMargin(String aRightMargin) {
		this.getPageSetup().getMargins().rightMargin = aRightMargin;
	}

	public String getRightMargin() {
		return (this.getPageSetup().getMargins().rightMargin == null) ? "0" : this.getPageSetup().getMargins().rightMargin;
	}
}
