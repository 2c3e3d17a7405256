package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * 
 * <code>ListDefaultReportSizes</code>
 *<p>
 *<b>Description</b>
 *<br><blockquote>To list Default Report Sizes already existed.</blockquote>
 */
public class ListDefaultReportSizes extends FourglStudioRequestMessage{
	
	/**
	 * The business object and method sent with every execute call. Together they request
	 * ReportDefaultSizes List.
	 */
	private static final String BUSINESSOBJECT = "ReportDefaultSizes";
	
	private static final String METHOD = "List";
	
	/**
	 * Constructor 
	 */
	public ListDefaultReportSizes(){
		// A null template is passed, so the request is built from the business object and method
		// names alone.
		super(FourglstudioUiPlugin.getDefault(), null);
	}
	
	/**
	 * Gets the Default sizes from the server 
	 * @return - The response message
	 **/

	public ResponseMessage execute() {
		// The fetch size is reset to 0 on every call, before the list request is sent.
		setIteratorFetchSize(0);
		return super.executeList(BUSINESSOBJECT, METHOD);
	}
}
