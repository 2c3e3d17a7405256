/*
 * Lists the section labels recognised in program scripts, as a shared constant table.
 */
package com.branerix.ln.studio.common.ui.script.constants;

public interface IScriptEditorProgramSections {
	
	/**
	 * Each row pairs a colon-terminated label with the string "0".
	 */
	public String [][] programSections = new String [] [] {

			{ "declaration:", "0" },
			{ "before.program:", "0" },
			{ "after.form.read:", "0" },
			{ "on.error:", "0" },
			{ "after.program:", "0" },
			{ "after.update.db.commit:", "0" },
			{ "before.display.object:", "0" },
			{ "before.new.object:", "0" },
			{ "functions:", "0" },
	} ;
}
