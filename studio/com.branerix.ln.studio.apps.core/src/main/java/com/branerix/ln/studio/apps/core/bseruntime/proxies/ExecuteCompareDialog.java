/*
 * Builds a request asking the FglStudio business object to show its compare dialog for one item,
 * and sends it on execute. The message is complete once the constructor returns, so no setters are
 * needed.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ExecuteCompareDialog extends FourglStudioRequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "ShowCompareDialog";
	private static final String TEMPLATE1 = "@<FglStudio><ShowCompareDialog><name>";
	private static final String TEMPLATE2 = "</name><type>";
	private static final String TEMPLATE3 = "</type></ShowCompareDialog></FglStudio>";

	public ExecuteCompareDialog(String sName, String sType) {
		// Name and type are concatenated between the fixed fragments as given, so a null argument
		// becomes the text null.
		super(FourglstudioProxyPlugin.getDefault(), TEMPLATE1 + sName + TEMPLATE2 + sType + TEMPLATE3);
	}
	
	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}	
}
