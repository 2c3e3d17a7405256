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
 * DevelopmentEnvironment.List: the development environments as the project server lists them
 * (ProjectServerHandler, keyed by environment), each also with its name as developmentEnvironment,
 * the field the studio's lists read (Create, Change and Show use environment).
 */
public class DevelopmentEnvironmentListHandler implements Handler {

	private final ProjectServerHandler mProjectServer = new ProjectServerHandler();

	@Override
	public String[] keys() {
		return new String[] {"bde:DevelopmentEnvironment.List"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Element listed = Xml.parse(mProjectServer.handle(iRequest).getBody());
		Bde bde = new Bde(iRequest);
		for (Element environment : Xml.children(Xml.child(listed, "DataArea"))) {
			Xml.add(environment, "developmentEnvironment", Xml.text(environment, "environment"));
			bde.addData(environment);
		}
		return bde.reply();
	}
}
