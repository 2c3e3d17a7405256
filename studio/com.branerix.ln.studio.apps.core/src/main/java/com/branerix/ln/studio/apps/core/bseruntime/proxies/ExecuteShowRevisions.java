/*
 * Builds a request asking the FglStudio business object to show its revisions dialog for one item,
 * and sends it on execute. The message text is complete once the constructor returns.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ExecuteShowRevisions extends FourglStudioRequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "ShowRevisionsDialog";
	private static final String TEMPLATE1 = "@<FglStudio><ShowRevisionsDialog><name>";
	private static final String TEMPLATE2 = "</name><type>";
	private static final String TEMPLATE3 = "</type></ShowRevisionsDialog></FglStudio>";

	public ExecuteShowRevisions(String sName, String sType) {
		// Name and type are concatenated as given between the fixed fragments, so a null argument
		// becomes the text null.
		super(FourglstudioProxyPlugin.getDefault(), TEMPLATE1 + sName + TEMPLATE2
				+ sType + TEMPLATE3);
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
