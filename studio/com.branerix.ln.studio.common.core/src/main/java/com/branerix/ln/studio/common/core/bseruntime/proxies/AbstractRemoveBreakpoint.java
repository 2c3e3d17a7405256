package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Common superclass for breakpoint functionality.
 * 
 */
public class AbstractRemoveBreakpoint extends DebugLaunchRequestMessage {
	private static final String FILENAME = "%FileName"; //$NON-NLS-1$
	
	/**
	 * Construct a breakpoint proxy with the supplied template.
	 * @param templateFile the template to use
	 */
	public AbstractRemoveBreakpoint(String templateFile) {
		super(LNStudioCommonCorePlugin.getDefault(),templateFile);
	}
	
	/**
	 * Fills the %ProcessID placeholder of the template passed to the constructor.
	 */
	public void setProcessID(String processID) {
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Fills the %FileName placeholder of the template passed to the constructor.
	 */
	public void setFileName(String fileName) {
		super.replaceCode(FILENAME,fileName);
	}

}
