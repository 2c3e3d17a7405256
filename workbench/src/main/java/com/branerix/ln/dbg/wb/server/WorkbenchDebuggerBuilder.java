/*
 * Supplies the debugger's workbench configuration: two identifiers, a block of editor script tags
 * for the page, and label, enum and message resources. Each call builds a fresh configuration
 * object.
 */
package com.branerix.ln.dbg.wb.server;

import com.branerix.ln.dbg.wb.shared.resources.LNEnums;
import com.branerix.ln.dbg.wb.shared.resources.LNLabels;
import com.branerix.ln.dbg.wb.shared.resources.LNMessages;
import com.branerix.ln.workbench.server.web.WorkbenchBuilder;
import com.branerix.ln.workbench.shared.resources.LNResources;

public class WorkbenchDebuggerBuilder extends WorkbenchBuilder {

	
	@Override
	public com.branerix.ln.workbench.server.web.WorkbenchBuilder.WorkbenchConfiguration getWorkbenchConfiguration() {

		// A single HTML string built from five script tags, with ace.js first, followed by its
		// extension, theme and mode files.
		String includeScript = "<script src='ace/ace.js' type='text/javascript' charset='utf-8'></script>"
				+ "<script src='ace/ext-language_tools.js' type='text/javascript' charset='utf-8'></script>"
				+ "<script src='ace/theme-baan.js' type='text/javascript' charset='utf-8'></script>"
				+ "<script src='ace/mode-sql.js' type='text/javascript' charset='utf-8'></script>"
				+ "<script src='ace/mode-baan.js' type='text/javascript' charset='utf-8'></script>";
					
		
		
		WorkbenchConfiguration config = new WorkbenchConfiguration("workbenchdebugger", "ttidedebugger", includeScript);

		config.setAzureAppID("YOUR_AZURE_APP_ID");

		LNLabels labels = new LNLabels();
		LNEnums enums = new LNEnums();
		LNMessages messages = new LNMessages();
		// The three resource sets are bundled into one typed holder before being attached to the
		// configuration.
		LNResources<LNLabels, LNEnums, LNMessages> resources = new LNResources<LNLabels, LNEnums, LNMessages>(labels,
				enums, messages);

		config.setResources(resources);
		
		
		

		return config;

	}


}
