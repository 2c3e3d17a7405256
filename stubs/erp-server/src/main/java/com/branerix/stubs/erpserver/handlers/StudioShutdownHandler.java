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
 * FglStudio.Shutdown, sent by the studio for each of its open connections when it stops: an empty
 * reply.
 */
public class StudioShutdownHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.Shutdown"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		return new Bde(iRequest).reply();
	}
}
