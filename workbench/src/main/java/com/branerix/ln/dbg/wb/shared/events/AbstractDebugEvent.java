package com.branerix.ln.dbg.wb.shared.events;

import com.branerix.ln.dbg.wb.shared.EventMessage;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * AbstractDebugEvent will be the base event for all event coming from the Backend.
 */
public abstract class AbstractDebugEvent implements IDebugEvent, Serializable {

	@XmlAttribute(name = "backendID")
	private String backendID;

	@XmlAttribute(name = "processID")
	private String processID;

	/**
	 * @return - the backendID from the events.
	 */
	public String getBackendID() {
		return backendID;
	}

	public String getProcessID() {
		return processID;
	};

	/**
	 * After Unmarshaling and setting all variables decorate here in case you want to implement extra's.
	 */
	public void afterUnmarshal(Object parent) {
		// Copies backendID and processID from the enclosing EventMessage.Debug, replacing any
		// values read from this event's own attributes. A parent of any other type throws
		// ClassCastException.
		backendID = ((EventMessage.Debug) parent).getBackendID();
		processID = ((EventMessage.Debug) parent).getProcessID();
	}

}
