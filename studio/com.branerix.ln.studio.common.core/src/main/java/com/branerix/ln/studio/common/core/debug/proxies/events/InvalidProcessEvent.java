package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for an InvalidProcess event from the (Smart) bridge.
 * 
 */
public class InvalidProcessEvent extends AbstractDebugEvent
{
	private static final String EVT_INVALIDPROCESS_REASON  = "Reason";

	private String reason = null;

	/**
	 * Constructs a new InvalidProcessEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public InvalidProcessEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		// Only the Reason element is read. If it is absent, reason stays null; if it repeats, the
		// last one wins. A matched element must have a text child, because it is read without a
		// null check.
		for (int i = 0; i < children.getLength (); ++i)
		{
			if (children.item (i).getNodeName ().equals (EVT_INVALIDPROCESS_REASON))
				setReason (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Returns the reason why the process is invalid
	 * @return the reason
	 */
	public String getReason ()
	{
		return reason;
	}

	/**
	 * Sets the reason why the process is invalid
	 * 
	 * @param reason  the reason
	 */
	private void setReason (String reason)
	{
		this.reason = reason;
	}

}
