/*
 * Sends a dbgDeleteXMLBreakpoint debug request for an XML path in a file of a given process, built
 * on the shared remove-breakpoint base.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class RemoveXmlBreakpoint extends AbstractRemoveBreakpoint{

	private static final String XMLPATH = "%XmlPath";
	/**
	 * setXmlPath fills only the path; the %ProcessID and %FileName placeholders have no setter in
	 * this class.
	 */
	private static final String REQUESTTEMPLATE = "@<Debug>" +
			"<processID>" + "%ProcessID" + "</processID>" +
			"<fileName>" + "%FileName" + "</fileName>" +
			"<xmlPath>" + XMLPATH + "</xmlPath>" +
			"</Debug>";
	private static final String METHOD = "dbgDeleteXMLBreakpoint";
	
	public RemoveXmlBreakpoint()
	{
		super(REQUESTTEMPLATE);
	}
	
	public void setXmlPath(String xmlPath)
	{
		super.replaceCode(XMLPATH, xmlPath);
	}
	
	public ResponseMessage execute()
	{
		return super.executeShow("Debug", METHOD);
	}
}
