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

import java.util.Map;

import org.w3c.dom.Element;

/**
 * ottstpxdesk / save, load and clear .workbench.layout and .workbench.settings: one inout document
 * ("workbenchlayout" or "workbenchsettings") holding the session code; save keeps it per session
 * code, load answers the kept one (or the request unchanged when none is kept), clear forgets it.
 */
public class XDeskWorkbenchStoreHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottstpxdesk.save.workbench.layout", "dll:ottstpxdesk.load.workbench.layout",
				"dll:ottstpxdesk.clear.workbench.layout", "dll:ottstpxdesk.save.workbench.settings",
				"dll:ottstpxdesk.load.workbench.settings", "dll:ottstpxdesk.clear.workbench.settings"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element document = call.inXml(0);
		String[] function = call.getFunction().split("\\.", 2);
		String key = "workbench." + function[1] + "." + session(document);
		Map<String, Object> entries = iRequest.getState().getEntries();
		Element answer = document;
		if ("save".equals(function[0])) {
			entries.put(key, Xml.bytes(document));
		} else if ("clear".equals(function[0])) {
			entries.remove(key);
		} else if (entries.get(key) != null) {
			answer = Xml.parse((byte[]) entries.get(key));
		}
		call.outXml(answer);
		return call.reply();
	}

	private static String session(Element iDocument) {
		String session = Xml.text(iDocument, "session");
		return session == null ? "" : session;
	}
}
