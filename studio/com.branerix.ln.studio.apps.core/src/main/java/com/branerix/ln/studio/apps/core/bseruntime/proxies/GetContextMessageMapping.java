/*
 * Asks FglStudio's getContextMessageMapping method about a message ID and a table ID given at
 * construction. Both markers are filled in the constructor, so the request is ready for execute as
 * soon as it exists.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetContextMessageMapping extends FourglStudioRequestMessage {


	/**
	 * Each marker appears once, matching the single replaceCode call made for it.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio>"
			+ "<messageID>%MessageID</messageID>"
			+ "<tableID>%TableID</tableID>" 
			+"</FglStudio>";

	private static final String TDE = "FglStudio";
	private static final String METHOD = "getContextMessageMapping";

	private static final String MESSAGE_ID = "%MessageID";
	private static final String TABLE_ID = "%TableID";

	public GetContextMessageMapping(String messageId, String tableId) {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(MESSAGE_ID, messageId);
		super.replaceCode(TABLE_ID, tableId);
	}

	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}

}
