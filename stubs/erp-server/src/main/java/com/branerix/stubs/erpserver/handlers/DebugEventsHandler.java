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

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * ottidedbgevents / getDebugEvents and stopDebugEvents (web debugger): out "Response" with the events
 * DebugRequestHandler queued, as "EventMessage" elements in "EventMessages"; getDebugEvents hands
 * them out once, stopDebugEvents drops them.
 */
public class DebugEventsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottidedbgevents.getDebugEvents", "dll:ottidedbgevents.stopDebugEvents"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		List<byte[]> queue = DebugRequestHandler.events(iRequest.getState().getEntries());
		List<byte[]> events = new ArrayList<byte[]>(queue);
		queue.removeAll(events);
		Element response = Xml.newDocument().createElement("Response");
		response.getOwnerDocument().appendChild(response);
		Xml.add(response, "status", "S");
		Element messages = Xml.add(response, "EventMessages", null);
		if ("getDebugEvents".equals(call.getFunction())) {
			for (byte[] event : events) {
				messages.appendChild(response.getOwnerDocument().importNode(Xml.parse(event), true));
			}
		}
		call.outXml(response);
		return call.reply();
	}
}
