package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Add an breakpoint to a specific function
 * 
 */
public class AddFunctionBreakpoint extends DebugLaunchRequestMessage {

	/** The constant for the message template */
	private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><functionName>%FunctionName</functionName></Debug>"; //$NON-NLS-1$
	/**
	 * Placeholder for the function name; it is filled only through setFunctionName.
	 */
	private static final String FUNCTIONNAME = "%FunctionName"; //$NON-NLS-1$
	private static final String METHOD = "dbgSetFunctionBreakpoint"; //$NON-NLS-1$

	/**
	 * Constructor for the message class.
	 */
	public AddFunctionBreakpoint() {
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
	}
	
	/**
	 * Set the processID
	 * @param processID
	 */
	public void setProcessID(String processID) {
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Set the name of the function
	 * @param fileName
	 */
	public void setFunctionName(String fileName) {
		// Function names are sent in lower case. A null name throws NullPointerException here.
		super.replaceCodeWithoutPattern(FUNCTIONNAME,fileName.toLowerCase());
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		// Sent to the "Debug" object through executeShow, like the other debug launch requests.
		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}
}
