package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Resume, suspend or terminate a debugged process
 * 
 */
public class ControlProcess extends DebugLaunchRequestMessage {

	/** The constant for the message template */
	private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID></Debug>";		//$NON-NLS-1$
	
	/** The constants for the control methods */
	public static final String METHOD_RESUME = "dbgResumeProcess"; //$NON-NLS-1$
	public static final String METHOD_SUSPEND = "dbgSuspendProcess"; //$NON-NLS-1$
	public static final String METHOD_TERMINATE = "dbgTerminateProcess"; //$NON-NLS-1$
	
	/**
	 * Debug method name passed to executeShow. The METHOD_ constants are the values this class
	 * defines for it.
	 */
	private String m_method = null;

	/**
	 * Constructor for the message class.
	 */
	public ControlProcess(String Method) {
		super(LNStudioCommonCorePlugin.getDefault(),REQUESTTEMPLATE);
		// The string is stored without any check and is used as the method in execute.
		m_method = Method;
	}

	/**
	 * Set the processID
	 * @param processID
	 */
	public void setProcessID(String processID) {
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		return super.executeShow("Debug",m_method); //$NON-NLS-1$
	}
}
