package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a LineWithoutStatement event from the (Smart) bridge.
 * 
 */
public class LineWithoutStatementEvent extends AbstractDebugEvent
{
	private static final String EVT_LINEWITHOUTSTATEMENT_FILENAME   = "fileName";
	private static final String EVT_LINEWITHOUTSTATEMENT_LINENUMBER = "lineNumber";
	private static final String EVT_LINEWITHOUTSTATEMENT_REASON     = "Reason";

	private String fileName = null;
	/**
	 * The line number is kept as the raw text sent, not parsed into a number.
	 */
	private String lineNumber = null;
	private String reason = null;

	/**
	 * Constructs a new LineWithoutStatementEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public LineWithoutStatementEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		// Each of fileName, lineNumber and Reason is optional; an absent one leaves its field
		// null, and a repeated one overwrites the earlier value. Names match case-sensitively, so
		// "Reason" must stay capitalized while the others start lowercase.
		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			// Each matched element must contain a text child, since getFirstChild is used without
			// a null check.
			if (children.item (i).getNodeName ().equals (EVT_LINEWITHOUTSTATEMENT_FILENAME))
				setFileName (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_LINEWITHOUTSTATEMENT_LINENUMBER))
				setLineNumber (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_LINEWITHOUTSTATEMENT_REASON))
				setReason (children.item (i).getFirstChild ().getNodeValue ());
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
	 * Returns the line number where a breakpoint is requested, but could not be set
	 * @return the line number
	 */
	public String getLineNumber ()
	{
		return lineNumber;
	}

	/**
	 * Returns the reason why a line has no statement
	 * @return the reason
	 */
	public String getReason ()
	{
		return reason;
	}

	/**
	 * Sets the reason why a line has no statement
	 * 
	 * @param reason  the reason
	 */
	private void setReason (String reason)
	{
		this.reason = reason;
	}

}
