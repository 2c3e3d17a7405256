package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a ProcessTerminate event from the (Smart) bridge.
 * 
 */
public class ProcessTerminateEvent extends AbstractDebugEvent
{
	private static final String EVT_TERMINATE_SESSIONID = "sessionID";
	private static final String EVT_TERMINATE_EXITVALUE = "exitValue";

	private String sessionID = null;
	private String exitValue = null;

	/**
	 * Constructs a new ProcessTerminateEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public ProcessTerminateEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		// Both elements are optional, and an absent one leaves its field null. The session ID is
		// stored untrimmed, unlike in ProcessLaunchedEvent.
		for (int i = 0; i < children.getLength (); ++i)
		{
			if (children.item (i).getNodeName ().equals (EVT_TERMINATE_SESSIONID))
				setSessionID (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_TERMINATE_EXITVALUE))
				setExitValue (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Returns the session ID of the terminated process
	 * @return the session ID
	 */
	public String getSessionID ()
	{
		return sessionID;
	}

	/**
	 * Sets the session ID of the terminated process
	 * 
	 * @param sessionID  the session ID
	 */
	private void setSessionID (String sessionID)
	{
		this.sessionID = sessionID;
	}

	/**
	 * Sets the exit value
	 * 
	 * @param exitValue  the exit value
	 */
	private void setExitValue (String exitValue)
	{
		this.exitValue  = exitValue;
	}

	/**
	 * Returns the exit value
	 * @return the exit value
	 */
	public String getExitValue ()
	{
		return exitValue;
	}

	/**
	 * Returns TRUE if an exit value is available
	 * @return TRUE if an exit value is available
	 */
	public boolean hasExitValue ()
	{
		// This is true only when an exitValue element with text was received; otherwise the field
		// keeps its initial null.
		if (exitValue != null)
			return true;
		return false;
	}

}
