/*
 * Holds paper width and height as text, but its accessors do not touch this object's own fields.
 * They go through the parent report's page setup to that setup's Paper and use its fields. A
 * parent report with a page setup must be set first.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class Paper extends TDEParentNode {
	public String           width         = null;
	public String           height        = null;
	private DR_Report mParentReport;

	public Paper() {
		super();
	}

	public Paper(DR_Report parent) {
		super();
		setParentReport(parent);
	}

	public DR_Report getParentReport() {
		return mParentReport;
	}

	public void setParentReport(DR_Report lParentReport) {
		this.mParentReport = lParentReport;
	}
	
	public PageSetup getPageSetup() {
		return this.getParentReport().PageSetup;
	}

	public void setWidth(String aWidth) {
		this.getPageSetup().getPaper().width = (aWidth);
	}

	public String getWidth() {
		// A missing width reads as "1" and a missing height as "-1". These defaults exist only in
		// the getters, and the stored fields stay null.
		return this.getPageSetup().getPaper().width == null ? "1" : this.getPageSetup().getPaper().width;
	}
	
	public void setHeight(String aHeight) {
		this.getPageSetup().getPaper().height = (aHeight);
	}

	public String getHeight() {
		return this.getPageSetup().getPaper().height == null ? "-1" : this.getPageSetup().getPaper().height;
	}
	
}
