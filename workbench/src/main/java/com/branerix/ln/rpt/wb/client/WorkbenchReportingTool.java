package com.branerix.ln.rpt.wb.client;

import com.branerix.ln.rpt.wb.shared.resources.LNLabels;

/**
 * Entry of the reporting tool's GWT client, which the shared model asks for the ERP labels. The
 * client (the report designer) is not in the code; its labels come from the common service's
 * getResources, which only the client calls, so there are none here.
 */
public final class WorkbenchReportingTool {

	private WorkbenchReportingTool() {
	}

	public static LNLabels getLabels() {
		throw DesignerPerspective.absent();
	}
}
