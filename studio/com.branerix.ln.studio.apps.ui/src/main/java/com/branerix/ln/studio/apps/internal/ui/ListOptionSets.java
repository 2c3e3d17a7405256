package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * 
 * <code>ListOptionSets</code>
 *<p>
 *<b>Description</b>
 *<br><blockquote>To list OptionSet Records.</blockquote>
 */
public class ListOptionSets extends FourglStudioRequestMessage{
	
	/**
	 * Each execute sends the business object OptionSet with the method List.
	 */
	private static final String BUSINESSOBJECT = "OptionSet";
	
	private static final String METHOD = "List";
	
	/**
	 * Constructor 
	 */
	public ListOptionSets(){
		// Uses no template, unlike the DynamicConnection based list classes.
		super(FourglstudioUiPlugin.getDefault(), null);
	}
	
	/**
	 * Gets the option sets from the server 
	 * @return - The response message
	 **/

	public ResponseMessage execute() {
		
		// The fetch size is set to 0 each time, so repeated execute calls start from the same
		// setting.
		setIteratorFetchSize(0);
		return super.executeList(BUSINESSOBJECT, METHOD);
	}
}
