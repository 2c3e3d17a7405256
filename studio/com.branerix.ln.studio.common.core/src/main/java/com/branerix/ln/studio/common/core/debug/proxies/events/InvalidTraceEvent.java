package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for an InvalidTrace event from the (Smart) bridge.
 * 
 */
public class InvalidTraceEvent extends AbstractTraceEvent
{
	/**
	 * Constructs a new InvalidTraceEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public InvalidTraceEvent (String backendID, String processID, NodeList eventProperties)
	{
		// This class adds no fields or parsing of its own. The type itself tells the event apart,
		// and the properties go only to AbstractTraceEvent.
		super (backendID, processID, eventProperties);
	}
}
