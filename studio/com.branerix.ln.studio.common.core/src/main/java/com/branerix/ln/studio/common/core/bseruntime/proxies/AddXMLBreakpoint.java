package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * Add an breakpoint to a specific location XML
 * 
 */
public class AddXMLBreakpoint extends AbstractAddBreakpoint {

	/** The constant for the message template */
	private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><fileName>%FileName</fileName><xmlPath>%XmlPath</xmlPath></Debug>"; //$NON-NLS-1$
	/**
	 * Placeholder filled by setXmlPath; the process ID and file name come from
	 * AbstractAddBreakpoint.
	 */
	private static final String XMLPATH = "%XmlPath"; //$NON-NLS-1$
	private static final String METHOD = "dbgSetXMLBreakpoint"; //$NON-NLS-1$

	/**
	 * Constructor for the message class.
	 */
	public AddXMLBreakpoint() {
		super(REQUESTTEMPLATE);
	}

	/**
	 * Set the XML path
	 * @param xmlPath
	 */
	public void setXmlPath(String xmlPath) {
		// The XML path is inserted as given, without case change.
		super.replaceCode(XMLPATH,xmlPath);
	}

	/**
	 * Perform the actual request.
	 * @return The response message.
	 */
	public ResponseMessage execute() {
		// Sent to the "Debug" object through executeShow.
		return super.executeShow("Debug",METHOD); //$NON-NLS-1$
	}

}
