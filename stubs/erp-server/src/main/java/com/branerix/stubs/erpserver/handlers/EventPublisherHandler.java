/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.EventPublisher;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.List;

import org.w3c.dom.Element;

/**
 * EventPublisher.Publish: &lt;EventPublisher&gt;&lt;address&gt;tcp://host:port&lt;/address&gt;&lt;event&gt;document&lt;/event&gt;&lt;/EventPublisher&gt;
 * pushes the document to the listening client at the address.
 */
public class EventPublisherHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:EventPublisher.Publish"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element publisher = bde.getBdeElement();
		String address = Xml.text(publisher, "address");
		List<Element> event = Xml.children(Xml.child(publisher, "event"));
		if (address == null || event.isEmpty()) {
			throw bde.error("-2", "Address and event required");
		}
		try {
			EventPublisher.publish(address, "EventPublisher", "Publish", Xml.bytes(event.get(0)));
		} catch (Exception e) {
			throw bde.error("-5", "Publishing to " + address + " failed: " + e.getMessage());
		}
		return bde.reply();
	}
}
