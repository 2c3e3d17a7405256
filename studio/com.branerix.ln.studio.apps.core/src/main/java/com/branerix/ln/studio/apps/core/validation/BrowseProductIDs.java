/*
 * Builds a request that runs the List method on the ProductIDs business object, and exposes
 * attribute keys prefixed with that object name plus two type values.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class BrowseProductIDs extends FourglStudioRequestMessage {

	private static final String METHOD = "List";
	private static final String BUSINESSOBJECT = "ProductIDs";

	/**
	 * Each key is the business object name, a dot, then the field, e.g. ProductIDs.name.
	 */
	public static final String ATTR_NAME 		= BUSINESSOBJECT + ".name";
	public static final String ATTR_DESCRIPTION = BUSINESSOBJECT + ".description";
	public static final String ATTR_TYPE 		= BUSINESSOBJECT + ".type";

	public static final String TYPE_APPLICATION = "apps";
	public static final String TYPE_TOOLS 	= "tools";
	
	/**
	 * Create an instance of the request.
	 */
	public BrowseProductIDs() {
		super(FourglstudioCorePlugin.getDefault(), null);
	}

	/**
	 * Execute the request 
	 * @return a response message 
	 */
	public ResponseMessage execute() {
		// Fetch size is set to 0 on every call, before the list runs.
		setIteratorFetchSize(0);
		return super.executeList(BUSINESSOBJECT, METHOD);
	}
}
