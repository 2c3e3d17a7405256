package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a SourceNotFound event from the (Smart) bridge.
 * 
 */
public class SourceNotFoundEvent extends AbstractDebugEvent
{
	private static final String EVT_SOURCENOTFOUND_REASON  = "Reason";

	private String reason;

	/**
	 * Constructs a new SourceNotFoundEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public SourceNotFoundEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			// Only the Reason element is read, and names match case-sensitively. If it is absent,
			// reason stays null; if it repeats, the last one wins. The element must contain text.
			if (children.item (i).getNodeName ().equals (EVT_SOURCENOTFOUND_REASON))
				setReason (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Sets the reason why the source code could not be found
	 * 
	 * @param reason  the reason
	 */
	private void setReason (String reason)
	{
		this.reason = reason;
	}

	/**
	 * Returns the reason why the source code could not be found
	 * @return the reason
	 */
	public String getReason ()
	{
		return reason;
	}
}
