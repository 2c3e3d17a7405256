package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a LineBreakSet/Remove event from the (Smart) bridge.
 * 
 */
public class ProcessLineBreakEvent extends AbstractProcessBreakEvent
{
	private static final String EVT_PROCESSBREAK_LINENUMBER = "lineNumber";

	private String lineNumber;

	/**
	 * The fileName goes to the inherited setter, and lineNumber is kept here as raw text. Both
	 * elements need a text child when present.
	 */
	public ProcessLineBreakEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			if (children.item (i).getNodeName ().equals ("fileName"))
				setFileName (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_PROCESSBREAK_LINENUMBER))
				setLineNumber (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Sets the line number
	 * 
	 * @param lineNumber  the line number
	 */
	private void setLineNumber (String lineNumber)
	{
		this.lineNumber = lineNumber;
	}

	/**
	 * Returns the line number
	 * @return the line number
	 */
	public String getLineNumber ()
	{
		return lineNumber;
	}
}
