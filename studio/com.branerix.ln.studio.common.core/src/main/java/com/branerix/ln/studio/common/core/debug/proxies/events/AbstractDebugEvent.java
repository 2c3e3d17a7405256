/*
 * Base event holding the backend ID, process ID and the raw child nodes of one event element. The
 * fields are set once in the constructor through private setters, and subclasses read the node
 * list afterwards to extract their own properties.
 */
package com.branerix.ln.studio.common.core.debug.proxies.events;

import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;

import org.w3c.dom.NodeList;

public class AbstractDebugEvent implements IDebugEvent {

	private String processID;
	private String backendID;
	private NodeList eventProperties;

	public AbstractDebugEvent(String backendID, String processID, NodeList eventProperties) {
		setBackendID(backendID);
		setProcessID(processID);
		setEventProperties(eventProperties);
	}

	private void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getProcessID() {
		return processID;
	}

	private void setBackendID(String backendID) {
		this.backendID = backendID;
	}

	public String getBackendID() {
		return backendID;
	}

	private void setEventProperties(NodeList eventProperties) {
		this.eventProperties = eventProperties;
	}

	public NodeList getEventProperties() {
		return eventProperties;
	}
	

}
