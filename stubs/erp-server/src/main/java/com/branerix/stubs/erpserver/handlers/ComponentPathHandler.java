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
 * FglStudio.GetComponentPath (compCode, compType): the back-end file of an additional file, the server file
 * (ServerState files) the studio uploads it to and downloads it from: /bse/application/&lt;base VRC of the
 * asking activity>/&lt;compType>/&lt;compCode>; an errMsg where no component code is given.
 */
public class ComponentPathHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.GetComponentPath"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String code = Xml.text(bde.getBdeElement(), "compCode");
		String type = Xml.text(bde.getBdeElement(), "compType");
		String vrc = Xml.text(Xml.child(bde.getControlArea(), "ActivityID"), "baseVRC");
		Element answer = Xml.newDocument().createElement("FglStudio");
		answer.getOwnerDocument().appendChild(answer);
		if (code == null || code.isEmpty()) {
			Xml.add(answer, "errMsg", "No component code given");
		} else {
			Xml.add(answer, "fileName", "/bse/application/" + (vrc == null || vrc.isEmpty() ? "base" : vrc) + "/"
					+ (type == null || type.isEmpty() ? "additional" : type) + "/" + code);
		}
		bde.addData(answer);
		return bde.reply();
	}
}
