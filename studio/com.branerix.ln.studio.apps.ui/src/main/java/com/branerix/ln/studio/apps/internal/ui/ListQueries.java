/*
 * Requests the list of Queries records from the server through the shared request-message base
 * class. It also publishes the attribute names and the chart output-type value that callers use to
 * read or filter the returned records.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ListQueries extends FourglStudioRequestMessage{
	
	private static final String BUSINESSOBJECT = "Queries";

	/**
	 * Each attribute name is prefixed with the business object, so this yields "Queries.name".
	 */
	public static final String ATTR_NAME 		= BUSINESSOBJECT + ".name";
	public static final String ATTR_DESC 		= BUSINESSOBJECT + ".description";
	public static final String ATTR_REPORT 		= BUSINESSOBJECT + ".report";
	public static final String ATTR_OUTPUT_TYPE = BUSINESSOBJECT + ".outputType";

	public static final String VAL_OUTPUT_TYPE_CHART = "chart";
	
	public static final String METHOD = "List";
	
	/**
	 * Constructor 
	 */
	public ListQueries(){
		super(FourglstudioUiPlugin.getDefault(), null);
	}
	
	/**
	 * Gets the queries from the server 
	 * @return - The response message
	 **/

	public ResponseMessage execute() {
		setIteratorFetchSize(0);
		return super.executeList(BUSINESSOBJECT, METHOD);
	}
}
