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

import java.util.LinkedHashMap;

import org.w3c.dom.Element;

/**
 * BusinessInterfaceImplementationLookup as the business interface importer reads it: "list" (lower
 * case) of the registered implementations that match the filter, and "Show" of one registration
 * (by business interface definition and base VRC) with its businessInterfaceStructure. The
 * registrations are those BusinessInterfaceImplementationLookupHandler keeps.
 */
public class BusinessInterfaceLookupReadHandler implements Handler {

	private static final String BDE = "BusinessInterfaceImplementationLookup";

	@Override
	public String[] keys() {
		return new String[] {"bde:" + BDE + ".list", "bde:" + BDE + ".Show"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		LinkedHashMap<String, Element> registered = iRequest.getSession().getStore().objects(BDE);
		synchronized (registered) {
			if (iRequest.getMethod().equals("list")) {
				for (Element object : registered.values()) {
					if (Bde.matches(object, bde.getFilter())) {
						bde.addData(object);
					}
				}
				return bde.reply();
			}
			Element lookup = bde.getBdeElement();
			String key = lookup == null ? "" : Xml.text(lookup, "businessInterfaceDefinition") + "/" + Xml.text(lookup, "baseVRC");
			Element existing = registered.get(key);
			if (existing == null) {
				throw bde.error("-4", "No implementation of " + key + " is registered");
			}
			bde.addData(existing);
			return bde.reply();
		}
	}
}
