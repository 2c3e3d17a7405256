/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

/**
 * The BDE manager's ping: an empty reply.
 */
public class PingHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:BDE.Ping"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		return new Bde(iRequest).reply();
	}
}
