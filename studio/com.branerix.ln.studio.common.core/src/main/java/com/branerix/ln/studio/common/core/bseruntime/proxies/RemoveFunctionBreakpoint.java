/*
 * Sends a dbgDeleteFunctionBreakpoint debug request that removes the breakpoint on a named
 * function in a given process, once setProcessID and setFunctionName have filled the template.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class RemoveFunctionBreakpoint extends DebugLaunchRequestMessage{

	private static final String FUNCTIONNAME = "%FunctionName";
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<functionName>" + FUNCTIONNAME + "</functionName>" +
			"</Debug>";
	private static final String METHOD = "dbgDeleteFunctionBreakpoint";
	
	public RemoveFunctionBreakpoint()
	{
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}
	
	public void setProcessID(String processID)
	{
		super.replaceCode("%ProcessID", processID);
	}
	
	public void setFunctionName(String functionID)
	{
		// The function name is lower-cased before it is inserted, so callers may pass any case;
		// null throws NullPointerException.
		super.replaceCodeWithoutPattern(FUNCTIONNAME, functionID.toLowerCase());
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
	
}
