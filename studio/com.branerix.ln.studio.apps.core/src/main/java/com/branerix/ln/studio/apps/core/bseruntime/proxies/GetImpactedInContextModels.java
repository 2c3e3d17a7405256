/*
 * Sends FglStudio's GetImpactedInContextModels method for one table ID. The constructor fills the
 * template's only marker, so each instance is bound to that table and execute can be called right
 * away.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetImpactedInContextModels extends FourglStudioRequestMessage {


	private static final String REQUESTTEMPLATE = "@<FglStudio>"
			+ "<tableID>%tableID</tableID>" 
			+"</FglStudio>";

	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetImpactedInContextModels";

	private static final String TABLE_ID = "%tableID";

	public GetImpactedInContextModels(String tableID) {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(TABLE_ID, tableID);
	}

	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}

}
