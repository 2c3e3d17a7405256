package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a ProcessLaunched event from the (Smart) bridge.
 * 
 */
public class ProcessLaunchedEvent extends AbstractDebugEvent
{
	private static final String EVT_PROCESSLAUNCHED_SESSIONID      = "sessionID";
	private static final String EVT_PROCESSLAUNCHED_ERRORMSG       = "errorMessage";

	private String sessionID;
	private String errorMessage;

	/**
	 * Constructs a new ProcessLaunchedEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public ProcessLaunchedEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			// The session ID element must contain text, since it is read and trimmed without a
			// null check.
			if (children.item (i).getNodeName ().equals (EVT_PROCESSLAUNCHED_SESSIONID))
				setSessionID (children.item (i).getFirstChild ().getNodeValue ());
			// The error message element may be empty. An element with no text child is skipped, so
			// errorMessage stays null rather than failing.
			if ((children.item (i).getNodeName ().equals (EVT_PROCESSLAUNCHED_ERRORMSG)) && (children.item (i).getFirstChild () != null))
				setErrorMessage (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Sets the session ID
	 * 
	 * @param sessionID  the session ID
	 */
	private void setSessionID (String sessionID)
	{
		this.sessionID = sessionID.trim ();
	}

	/**
	 * Returns the session ID
	 * @return the session ID
	 */
	public String getSessionID ()
	{
		return sessionID;
	}

	/**
	 * Sets the error message
	 * 
	 * @param errorMessage  the error message
	 */
	private void setErrorMessage (String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	/**
	 * Returns the error message
	 * @return the error message
	 */
	public String getErrorMessage ()
	{
		return errorMessage;
	}
}
