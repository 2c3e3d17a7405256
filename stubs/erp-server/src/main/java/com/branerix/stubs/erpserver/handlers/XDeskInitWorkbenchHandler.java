/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import org.w3c.dom.Element;

/**
 * ottstpxdesk / init.workbench (web workbench start): in "input" (tiv, sessionPid, sessionCode),
 * out "output" with the backend parameters. The permission is "full", or what the state entry
 * "workbench.permission.&lt;session code&gt;" holds ("readonly", "none"); the session timeout (seconds,
 * 0 = none) is the entry "workbench.sessiontimeout".
 */
public class XDeskInitWorkbenchHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstpxdesk.init.workbench"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		String sessionCode = Xml.text(call.inXml(0), "sessionCode");
		Object permission = iRequest.getState().getEntries().get("workbench.permission." + sessionCode);
		Object timeout = iRequest.getState().getEntries().get("workbench.sessiontimeout");
		Element output = Xml.newDocument().createElement("output");
		output.getOwnerDocument().appendChild(output);
		Xml.add(output, "permission", permission == null ? "full" : permission.toString());
		Xml.add(output, "firstdayofweek", "1");
		Xml.add(output, "defmap", "openstreetmap");
		Xml.add(output, "sessiontimeout", timeout == null ? "0" : timeout.toString());
		call.outXml(output);
		return call.reply();
	}
}
