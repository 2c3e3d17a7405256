/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * BOD call: keeps the BOD (JSON header and XML body) in the state ("bods") and answers 200 with an
 * acknowledgement naming the BOD and its number; 400 when the body is no XML.
 */
public class BodHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bod"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Element bod;
		try {
			bod = iRequest.getXml();
		} catch (Exception e) {
			return new Reply(400, "Invalid BOD: " + e.getMessage());
		}
		@SuppressWarnings("unchecked")
		List<String> bods = (List<String>) iRequest.getState().getEntries().computeIfAbsent("bods", k -> new CopyOnWriteArrayList<String>());
		bods.add(iRequest.getHeaderText() + "\n" + iRequest.getPayloadText());
		Document document = Xml.newDocument();
		Element acknowledge = document.createElement("Acknowledge");
		document.appendChild(acknowledge);
		Xml.add(acknowledge, "BOD", bod.getNodeName());
		Xml.add(acknowledge, "Number", Integer.toString(bods.size()));
		return new Reply(200, Xml.bytes(document), null);
	}
}
