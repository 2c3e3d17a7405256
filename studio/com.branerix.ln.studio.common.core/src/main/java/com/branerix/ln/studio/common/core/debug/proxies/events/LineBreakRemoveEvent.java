package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a LineBreakRemove event from the (Smart) bridge.
 * 
 */
@Deprecated
public class LineBreakRemoveEvent extends AbstractDebugEvent
{
	/**
	 * Constructs a new LineBreakRemoveEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public LineBreakRemoveEvent (String backendID, String processID, NodeList eventProperties)
	{
		// This class reads no properties of its own. The event carries only the backend and
		// process IDs and the property list held by the base class.
		super (backendID, processID, eventProperties);
	}

}
