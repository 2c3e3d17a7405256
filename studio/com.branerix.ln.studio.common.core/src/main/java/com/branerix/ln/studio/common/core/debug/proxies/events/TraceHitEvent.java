package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a TraceHit event from the (Smart) bridge.
 * 
 */
public class TraceHitEvent extends AbstractTraceHitEvent
{
	/**
	 * Constructs a new TraceHitEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public TraceHitEvent (String backendID, String processID, NodeList eventProperties)
	{
		// This class adds no fields or parsing of its own; the properties go only to
		// AbstractTraceHitEvent.
		super (backendID, processID, eventProperties);
	}
}
