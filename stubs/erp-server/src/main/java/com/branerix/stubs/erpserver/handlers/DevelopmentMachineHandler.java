/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import org.w3c.dom.Element;

/**
 * FglStudio.isDevMachine: the stand-in is a development system (isDevMachine yes), and, as it holds
 * no licences (see {@link CheckLicenseHandler}), it has no development licence (hasDevLicense no).
 */
public class DevelopmentMachineHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.isDevMachine"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element studio = Xml.newDocument().createElement("FglStudio");
		Xml.add(studio, "isDevMachine", "yes");
		Xml.add(studio, "hasDevLicense", "no");
		bde.addData(studio);
		return bde.reply();
	}
}
