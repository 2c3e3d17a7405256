package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a TraceError event from the (Smart) bridge.
 * 
 */
public class TraceErrorEvent extends AbstractTraceEvent
{
	/**
	 * Constructs a new TraceErrorEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public TraceErrorEvent (String backendID, String processID, NodeList eventProperties)
	{
		// This class adds no fields or parsing of its own; the properties go only to
		// AbstractTraceEvent.
		super (backendID, processID, eventProperties);
	}
}
