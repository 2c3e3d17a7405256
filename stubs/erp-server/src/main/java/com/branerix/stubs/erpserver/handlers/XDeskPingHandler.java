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
 * ottstpxdesk / ping: a void function without parameters.
 */
public class XDeskPingHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstpxdesk.ping"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		return new DllCall(iRequest).reply();
	}
}
