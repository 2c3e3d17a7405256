package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class ProcessBreakEvent extends AbstractDebugEvent {

	/**
	 * This field is public, unlike the other fields, so it can be changed directly. The getter
	 * returns this same field.
	 */
	@XmlElement(name = "fileName")
	public String fileName;

	/**
	 * A missing lineNumber element leaves this 0.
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
