/*
 * Wraps a FourglStudioRequestMessage for DR_Module instead of extending it, and sends that message
 * as GetActivitySource. The name is assigned first because the message text is built around it and
 * the inherited TEMPLATE.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetActivitySourceRequest extends GetSourceRequest{
	
	private static final String METHOD = "GetActivitySource";
	
	public GetActivitySourceRequest(String a_type) {
		m_bdeName="DR_Module";	
		m_fglStudioMessage = new			
			FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), "@<" +  m_bdeName + TEMPLATE + m_bdeName + ">");
	}
	
	@Override
	public ResponseMessage execute(){
		return m_fglStudioMessage.executeBde(m_bdeName, METHOD);
	}		
}
