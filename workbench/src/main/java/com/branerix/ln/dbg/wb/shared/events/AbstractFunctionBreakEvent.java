package com.branerix.ln.dbg.wb.shared.events;

import javax.xml.bind.annotation.XmlElement;

/**
 * Shared fields for the function break create, delete and hit events. Both values are read from
 * child XML elements.
 */
public abstract class AbstractFunctionBreakEvent extends AbstractDebugEvent {

	@XmlElement(name = "functionName")
	private String functionName;

	@XmlElement(name = "breakID")
	private String breakID;

	/**
	 * @return - the name of the function in stop on.
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * @return - the breakID it just stoppped on.
	 */
	public String getBreakID() {
		return breakID;
	}
}
