/*
 * Holds a report's physical layout as three lists: special elements, output fields and layout
 * texts. Each list is public, starts null and is stored and returned by reference through its
 * setter and getter. Callers therefore share the same list object and must check for null.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

public class PhysicalReportLayout extends TDEParentNode {
	public List<ReportSpecial>      ReportSpecial     = null;
	public List<ReportOutputField>  ReportOutputField = null;
	public List<ReportLayoutText>   ReportLayoutText  = null;

	public void setReportSpecial(List<ReportSpecial> aReportSpecial) {
		this.ReportSpecial = aReportSpecial;
	}

	public List<ReportSpecial> getReportSpecial() {
		return this.ReportSpecial;
	}

	public void setReportOutputField(List<ReportOutputField> aReportOutputField) {
		this.ReportOutputField = aReportOutputField;
	}

	public List<ReportOutputField> getReportOutputField() {
		return this.ReportOutputField;
	}

	public void setReportLayoutText(List<ReportLayoutText> aReportLayoutText) {
		this.ReportLayoutText = aReportLayoutText;
	}

	public List<ReportLayoutText> getReportLayoutText() {
		return this.ReportLayoutText;
	}
}
