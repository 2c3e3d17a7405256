package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a ProcessContinue event from the (Smart) bridge.
 * 
 */
public class ProcessContinueEvent extends AbstractDebugEvent
{
	/**
	 * Constructs a new ProcessContinueEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public ProcessContinueEvent (String backendID, String processID, NodeList eventProperties)
	{
		// This class adds no fields or parsing of its own. The event carries only the backend and
		// process IDs and the property list held by the base class.
		super (backendID, processID, eventProperties);
	}
}
