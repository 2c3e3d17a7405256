/*
 * Sends a dbgRemoveProcess debug request that removes a process identified by its session ID
 * rather than by a process ID.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class TerminateProcessByGUID extends DebugLaunchRequestMessage {
	
	private static final String SESSIONID = "%SessionID";
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<sessionID>" + SESSIONID + "</sessionID>" +
			"</Debug>";
	private static final String METHOD = "dbgRemoveProcess";
	
	public TerminateProcessByGUID()
	{
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}
	
	public void setSessionID(String sessionID)
	{
		// The session ID is the only placeholder in the template, so it is the one value the
		// request needs before execute.
		super.replaceCode(SESSIONID, sessionID);
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
	
}
