/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

/**
 * ottdlltiv / ttdlltiv.get.tools.tiv: returns the tools version of the server state.
 */
public class ToolsVersionHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottdlltiv.ttdlltiv.get.tools.tiv"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		call.setReturn(Long.toString(iRequest.getState().getToolsVersion()));
		return call.reply();
	}
}
