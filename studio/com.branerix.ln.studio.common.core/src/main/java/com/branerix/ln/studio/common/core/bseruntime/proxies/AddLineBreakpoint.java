package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * Add a line breakpoint on a specific line in script
 * 
 */
public class AddLineBreakpoint extends AbstractAddBreakpoint {

	/** The constant for the message template */
	private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><fileName>%FileName</fileName><lineNumber>%LineNumber</lineNumber></Debug>"; //$NON-NLS-1$
	/**
	 * Placeholder filled by setLineNumber; the process ID and file name are filled through
	 * AbstractAddBreakpoint.
	 */
	private static final String LINENUMBER = "%LineNumber"; //$NON-NLS-1$
	private static final String METHOD = "dbgSetLineBreakpoint"; //$NON-NLS-1$

	/**
	 * Constructor for the message class.
	 */
	public AddLineBreakpoint() {
		super(REQUESTTEMPLATE);
	}

	/**
	 * Set the line number
	 * @param lineNumber
	 */
	public void setLineNumber(String lineNumber) {
		// The line number is passed as text and inserted without any check.
		super.replaceCode(LINENUMBER,lineNumber);
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		// Sent to the "Debug" object through executeShow.
		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}

	
}
