/*
 * Sends a dbgDeleteTrace debug request that removes the trace on a variable, identified by
 * process, file name, line number and variable name. Each setter fills one template placeholder in
 * the inherited message, and execute sends it.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class RemoveWatchpoint extends DebugLaunchRequestMessage {

	private static final String FILENAME = "%FileName";
	private static final String LINENUMBER = "%LineNumber";
	private static final String VARIABLENAME = "%VariableName";
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<fileName>" + FILENAME + "</fileName>" +
			"<lineNumber>" + LINENUMBER + "</lineNumber>" +
			"<variableName>" + VARIABLENAME + "</variableName>" +
			"</Debug>";
	private static final String METHOD = "dbgDeleteTrace";
	
	public RemoveWatchpoint()
	{
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}
	
	public void setProcessID(String processID)
	{
		super.replaceCode("%ProcessID", processID);
	}
	
	public void setFileName(String fileName)
	{
		super.replaceCodeWithoutPattern(FILENAME, fileName);
	}
	
	public void setLineNumber(String lineNumber)
	{
		super.replaceCodeWithoutPattern(LINENUMBER, lineNumber);
	}
	
	public void setVariableName(String variableName)
	{
		// Only the variable name is lower-cased; the file name and line number go in as given. A
		// null variable name throws NullPointerException.
		super.replaceCodeWithoutPattern(VARIABLENAME, variableName.toLowerCase());
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
}
