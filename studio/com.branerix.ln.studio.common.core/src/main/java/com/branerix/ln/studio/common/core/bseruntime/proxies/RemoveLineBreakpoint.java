/*
 * Sends a dbgDeleteLineBreakpoint debug request for one line of a file in a given process, built
 * on the shared remove-breakpoint base.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class RemoveLineBreakpoint extends AbstractRemoveBreakpoint {

	private static final String LINENUMBER = "%LineNumber";
	/**
	 * This class fills only the line number; the %ProcessID and %FileName placeholders have no
	 * setter here.
	 */
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<fileName>" + "%FileName" + "</fileName>" +
			"<lineNumber>" + LINENUMBER + "</lineNumber>" +
			"</Debug>";
	private static final String METHOD = "dbgDeleteLineBreakpoint";
	
	public RemoveLineBreakpoint()
	{
		super(REQUESTTEMPLATE);
	}
	
	public void setLineNumber(String lineNumber)
	{
		super.replaceCode(LINENUMBER, lineNumber);
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
	
}
