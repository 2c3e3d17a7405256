package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

public class LineWithoutStatementEvent extends AbstractDebugEvent {

	@XmlElement(name = "fileName")
	private String fileName;

	@XmlElement(name = "lineNumber")
	private int lineNumber;

	/**
	 * The element name is capitalised "Reason". Unlike in InvalidProcessEvent, a missing reason is
	 * returned as null here.
	 */
	@XmlElement(name = "Reason")
	private String reason;

	/**
	 * @return the fileName without statement.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the linenumber of without statement.
	 */
	public int getLineNumber() {
		return lineNumber;
	};

	/**
	 * @return the reason of the breakpoint on without statement.
	 */
	public String getReason() {
		return reason;
	};
}
