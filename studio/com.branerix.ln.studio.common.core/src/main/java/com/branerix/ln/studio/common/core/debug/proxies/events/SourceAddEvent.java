package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a SourceAdd event from the (Smart) bridge.
 * 
 */
@Deprecated
public class SourceAddEvent extends AbstractDebugEvent
{
	private static final String EVT_PROCESSBREAK_FILENAME   = "fileName";

	private String fileName;

	/**
	 * Constructs a new SourceAddEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public SourceAddEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			// The file name is stored as sent, with no path-to-reference rewrite like the one in
			// LineBreakSetEvent. It stays null when absent.
			if (children.item (i).getNodeName ().equals (EVT_PROCESSBREAK_FILENAME))
				setFileName (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Returns the file name
	 * @return the file name
	 */
	public String getFileName ()
	{
		return fileName;
	}

	/**
	 * Sets the file name
	 * 
	 * @param fileName  the file name
	 */
	private void setFileName (String fileName)
	{
		this.fileName = fileName;
	}

}
