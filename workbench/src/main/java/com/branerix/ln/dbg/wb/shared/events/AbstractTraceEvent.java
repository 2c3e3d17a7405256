package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class AbstractTraceEvent extends AbstractDebugEvent {

	@XmlElement(name = "fileName")
	private String fileName;

	/**
	 * This is an int, so when the lineNumber element is absent it reads 0 rather than null.
	 */
	@XmlElement(name = "lineNumber")
	private int lineNumber;

	@XmlElement(name = "variableName")
	private String variableName;

	/**
	 * @return - the filename for a tracepoint
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return - the linenumber for a tracepoint
	 */
	public int getLineNumber() {
		return lineNumber;
	}

	/**
	 * @return - the name of the variable set in a tracepoint
	 */
	public String getVariableName() {
		return variableName;
	}

}
