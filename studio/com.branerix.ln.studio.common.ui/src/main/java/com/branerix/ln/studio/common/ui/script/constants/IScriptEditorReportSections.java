/*
 * Lists the section labels for report scripts; some end in a colon, others in a dot.
 */
package com.branerix.ln.studio.common.ui.script.constants;

public interface IScriptEditorReportSections {
	
	/**
	 * Every row's second element is "2".
	 */
	public String [][] reportSections = new String [] [] {
		
			{ "before.report:", "2" },
			{ "after.report:", "2" },
			{ "header.", "2" },
			{ "detail.", "2" },
			{ "before.", "2" },
			{ "after.", "2" },
			{ "before.layout:", "2" },
			{ "after.layout:", "2" },
			{ "footer.", "2" },
	} ;
}
