/*
 * Sends a "List" request for the business object named through setTdeName and returns the
 * backend's response message.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * BrowseFormats
 */
public class BrowseFormats extends FourglStudioRequestMessage {
    /** Request method name */
    private static final String METHOD = "List";

    /** TDEName*/
    private String businessObject;
    
    /**
     * Constructor.
     */
    public BrowseFormats() {
        super(FourglstudioUiPlugin.getDefault(), null);
    }

    /**
     * Executes the request.
     *
     * @return the response message
     */
    public ResponseMessage execute() {
        setIteratorFetchSize(0);
        // businessObject stays null until setTdeName has been called, so set the name before
        // calling execute.
        return super.executeList(businessObject, METHOD);
    }

	/**
	 * The name given here is the business object that execute lists.
	 */
	public void setTdeName(String tdeName) {
		  businessObject = tdeName;
	}
}
