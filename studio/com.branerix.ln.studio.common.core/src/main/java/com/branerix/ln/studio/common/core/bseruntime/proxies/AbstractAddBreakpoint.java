package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * THis class contains all the common elements of the Breakpoint messages
 * 
 */
public abstract class AbstractAddBreakpoint extends DebugLaunchRequestMessage {
	/**
	 * Placeholder that setFileName fills; each subclass template contains it, along with
	 * %ProcessID.
	 */
	private static final String FILENAME = "%FileName"; //$NON-NLS-1$

	/**
	 * Base constructor, initialize the base message
	 * @param templateFile The template
	 */
	public AbstractAddBreakpoint(String templateFile) {
		super(LNStudioCommonCorePlugin.getDefault(),templateFile);
		
	}
	
	/**
	 * Set the processID
	 * @param processID
	 */
	public void setProcessID(String processID) {
		// Fills the process ID in whichever template the subclass passed to the constructor.
		super.replaceCode("%ProcessID",processID); //$NON-NLS-1$
	}

	/**
	 * Set the name of the file
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		super.replaceCode(FILENAME,fileName);
	}

}
