package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

/**
 * Reports a line breakpoint at fileName and lineNumber.
 */
public class LineBreakSetEvent extends AbstractDebugEvent {

	@XmlElement(name = "fileName")
	private String fileName;

	/**
	 * This is an int, so a missing lineNumber element leaves it 0.
	 */
	@XmlElement(name = "lineNumber")
	private int lineNumber;

	private boolean isAbsolutePath;

	/**
	 * @return the fileName of the breakpoint.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the linenumber of the breakpoint.
	 */
	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * @return boolean true if absolute path is set, otherwise false
	 */
	public boolean isAbsolutePath() {
		return isAbsolutePath;
	}

}
