/*
 * Supplies the reporting tool's workbench configuration: a configuration built from two fixed
 * identifiers, plus a resource bundle made of label, enum and message objects. Each call builds
 * new instances of all of these.
 */
package com.branerix.ln.rpt.wb.server;

import com.branerix.ln.rpt.wb.shared.resources.LNEnums;
import com.branerix.ln.rpt.wb.shared.resources.LNLabels;
import com.branerix.ln.rpt.wb.shared.resources.LNMessages;
import com.branerix.ln.workbench.server.web.WorkbenchBuilder;
import com.branerix.ln.workbench.shared.resources.LNResources;

public class WorkbenchReportingToolBuilder extends WorkbenchBuilder {
	
	public WorkbenchConfiguration getWorkbenchConfiguration() {
		WorkbenchConfiguration config = new WorkbenchConfiguration("workbenchreportingtool","ttstppersrep");
		
		LNLabels labels = new LNLabels();
		LNEnums enums = new LNEnums();
		LNMessages messages = new LNMessages();
		LNResources<LNLabels, LNEnums, LNMessages> resources = new LNResources<LNLabels, LNEnums, LNMessages>(labels, enums, messages);

		config.setResources(resources);
		return config;
	}
}
