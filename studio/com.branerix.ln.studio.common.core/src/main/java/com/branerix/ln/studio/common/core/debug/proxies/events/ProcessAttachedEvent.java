package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a ProcessAttached event from the (Smart) bridge.
 * 
 */
public class ProcessAttachedEvent extends AbstractDebugEvent
{
	private static final String EVT_PROCESSATTACHED_SESSIONCODE     = "sessionCode";
	private static final String EVT_PROCESSATTACHED_PARENTPROCESSID = "parentProcessID";
	private static final String EVT_PROCESSATTACHED_STATUS          = "status";

	/**
	 * Status is compared ignoring case, so "Broken" also counts as broken. Any other value makes
	 * all three checks below return false.
	 */
	private static final String STATUS_DEBUGGED = "debugged";
	private static final String STATUS_BROKEN = "broken";
	private static final String STATUS_NORMAL = "normal";

	private String sessionCode;
	private String parentProcessID;
	private String status;

	/**
	 * Constructs a new ProcessAttachedEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public ProcessAttachedEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		// Element names match exactly and case-sensitively. A repeated element overwrites the
		// earlier value, and each matched element needs a text child.
		for (int i = 0; i < children.getLength (); ++i)
		{
			if (children.item (i).getNodeName ().equals (EVT_PROCESSATTACHED_SESSIONCODE))
				setSessionCode (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_PROCESSATTACHED_PARENTPROCESSID))
				setParentProcessID (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_PROCESSATTACHED_STATUS))
				setStatus (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/**
	 * Sets the session code
	 * 
	 * @param sessionCode  the session code
	 */
	private void setSessionCode (String sessionCode)
	{
		// Only the session code is trimmed; the parent process ID and status are stored exactly as
		// sent.
		this.sessionCode = sessionCode.trim ();
	}

	/**
	 * Returns the session code
	 * @return the session code
	 */
	public String getSessionCode ()
	{
		return sessionCode;
	}

	/**
	 * Returns the parent process ID
	 * @return the parent process ID
	 */
	public String getParentProcessID ()
	{
		return parentProcessID;
	}

	/**
	 * Sets the parent process ID
	 * 
	 * @param parentProcessID  the parent process ID
	 */
	private void setParentProcessID (String parentProcessID)
	{
		this.parentProcessID = parentProcessID;
	}

	/**
	 * Returns the status of the attached process
	 * @return the status of the attached process
	 */
	public String getStatus ()
	{
		return status;
	}

	/**
	 * Sets the status of the attached process
	 * 
	 * @param status  the status of the attached process
	 */
	private void setStatus (String status)
	{
		this.status = status;
	}

	/**
	 * Returns TRUE if the status equals {@link #STATUS_BROKEN}
	 * @return TRUE if the status equals {@link #STATUS_BROKEN}
	 */
	public boolean isBroken ()
	{
		// This requires a status element to have been present. Otherwise status is null and the
		// call on it cannot succeed.
		return getStatus ().equalsIgnoreCase (STATUS_BROKEN);
	}

	/**
	 * Returns TRUE if the status equals {@link #STATUS_DEBUGGED}
	 * @return TRUE if the status equals {@link #STATUS_DEBUGGED}
	 */
	public boolean isDebugged ()
	{
		return getStatus ().equalsIgnoreCase (STATUS_DEBUGGED);
	}

	/**
	 * Returns TRUE if the status equals {@link #STATUS_NORMAL}
	 * @return TRUE if the status equals {@link #STATUS_NORMAL}
	 */
	public boolean isNormal ()
	{
		return getStatus ().equalsIgnoreCase (STATUS_NORMAL);
	}
}
