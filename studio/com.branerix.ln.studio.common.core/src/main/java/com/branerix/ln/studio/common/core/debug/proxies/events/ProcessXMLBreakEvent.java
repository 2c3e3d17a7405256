package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * Event facade for a XMLBreakSet/Remove event from the (Smart) bridge.
 * 
 */
public class ProcessXMLBreakEvent extends AbstractProcessBreakEvent
{
	private static final String EVT_PROCESSBREAK_XML_PATH = "xmlPath";

	private String xmlPath;

	public ProcessXMLBreakEvent (String backendID, String processID, NodeList eventProperties)
	{
		super (backendID, processID, eventProperties);

		NodeList children = getEventProperties ();
		for (int i = 0; i < children.getLength (); ++i)
		{
			// The file name goes to the inherited setter, and the XML path is kept as sent. Each
			// matched element must contain a text child.
			if (children.item (i).getNodeName ().equals ("fileName"))
				setFileName (children.item (i).getFirstChild ().getNodeValue ());
			if (children.item (i).getNodeName ().equals (EVT_PROCESSBREAK_XML_PATH))
				setXmlPath (children.item (i).getFirstChild ().getNodeValue ());
		}
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.debug.proxies.events.AbstractProcessBreakEvent#getFileName()
	 */
	@Override
	public String getFileName ()
	{
		// This reads the inherited fileName field directly instead of calling the superclass
		// getter.
		return fileName;
	}

	/**
	 * Sets the XML path
	 * 
	 * @param xmlPath  the XML path
	 */
	private void setXmlPath (String xmlPath)
	{
		this.xmlPath = xmlPath;
	}

	/**
	 * Returns the XML path
	 * @return the XML path
	 */
	public String getXmlPath ()
	{
		return xmlPath;
	}
}
