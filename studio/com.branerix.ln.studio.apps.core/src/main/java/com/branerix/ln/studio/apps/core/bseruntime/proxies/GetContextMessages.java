/*
 * Sends FglStudio's getContextMessages method with an empty FglStudio element. The request takes
 * no parameters, so the template is used as is and execute can follow construction directly.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetContextMessages extends FourglStudioRequestMessage {

	private static final String REQUESTTEMPLATE = "@<FglStudio>"
			+ "</FglStudio>";

	private static final String TDE = "FglStudio";
	private static final String METHOD = "getContextMessages";

	public GetContextMessages() {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}

}
