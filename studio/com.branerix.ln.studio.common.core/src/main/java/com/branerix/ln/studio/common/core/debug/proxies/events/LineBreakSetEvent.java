package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a LineBreakSet event from the (Smart) bridge.
 * 
 */
public class LineBreakSetEvent extends AbstractDebugEvent
{
	private static final String EVT_PROCESSBREAK_FILENAME   = "fileName";
	private static final String EVT_PROCESSBREAK_LINENUMBER = "lineNumber";

	private String fileName;
	private String lineNumber;
	private boolean isAbsolutePath;

	/**
	 * Constructs a new LineBreakSetEvent
	 * 
	 * @param backendID  the ID of the backend
	 * @param processID  the ID of the process
	 * @param eventProperties  the additional properties
	 */
	public LineBreakSetEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			if (children.item (i).getNodeName ().equals (EVT_PROCESSBREAK_FILENAME))
				setFileName (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_PROCESSBREAK_LINENUMBER))
				setLineNumber (children.item (i).getFirstChild ().getNodeValue ());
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
		// Any slash marks the name as a path and turns on the rewrite below. A bare name is kept
		// exactly as sent.
		this.isAbsolutePath = fileName.contains ("/");
		if (!isAbsolutePath)
		{
			this.fileName = fileName;
		}
		else
		{
			// The path needs at least a parent folder of three or more characters and a file name
			// of two or more. For example, "/src/pabc/xdef1" gives "x" + "ab" + "def" = "xabdef".
			String[] components = fileName.split ("/");
			int size = components.length;
			String package_code = components[size - 2].substring (1,3);
			String source_file = components[size - 1];
			String reference = source_file.substring (0, 1) + package_code + source_file.substring (1, source_file.length () - 1);
			this.fileName = reference;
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
	 * Returns TRUE if the <i>fileName</i> contains an absolute path, FALSE otherwise
	 *
	 * @return TRUE if the <i>fileName</i> contains an absolute path, FALSE otherwise
	 */
	public boolean isAbsolutePath ()
	{
		return this.isAbsolutePath;
	}

	/**
	 * Returns the line number of the line break set
	 * @return the line number
	 */
	public String getLineNumber ()
	{
		return lineNumber;
	}

}
