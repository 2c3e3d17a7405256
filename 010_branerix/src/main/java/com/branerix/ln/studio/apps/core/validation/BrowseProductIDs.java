package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/*
 * Extend the FourgLStudioRequestMessage, execute the Service Operation which retrieves the Product IDs.
 */

public class BrowseProductIDs extends FourglStudioRequestMessage {

	// The method to use to retrieve the Product IDs.
	private static final String METHOD = "List";
	// The Business Object to use to retrieve the Product IDs.
	private static final String BUSINESSOBJECT = "ProductIDs";
	
	
	/**
	 * Constructor
	 */
	public BrowseProductIDs() {
		// Binds the request to the core plugin's shared instance, with null as the second base
		// argument.
		super(FourglstudioCorePlugin.getDefault(), null);
	}
	
	
	/**
	 * Executes the service request message and produces result
	 * 
	 * @return ResponseMessage : the response of the request.
	 */
	public ResponseMessage execute() {
		// Set the iterator size to zero. This means: fetch them all
		setIteratorFetchSize(0);
		//retrieve the list of product IDs
		return super.executeList(BUSINESSOBJECT, METHOD);
	}
}
