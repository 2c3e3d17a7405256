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
 * CheckLicense on any business object: the stand-in has no licences, so it always refuses.
 */
public class CheckLicenseHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:*.CheckLicense"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		throw new Bde(iRequest).error("-100", "No license for " + iRequest.getName() + " on this server");
	}
}
