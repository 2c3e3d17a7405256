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
 * BusinessInterfaceImplementationLookup (runtime repository of business objects, as the ERP
 * generator and the implementation views use it): ValidateBeforeRegister, Register, Delete, Expire
 * and List. A registration is kept per business interface definition and base VRC; an
 * implementation identifier belongs to one definition within a base VRC.
 */
public class BusinessInterfaceImplementationLookupHandler implements Handler {

	private static final String BDE = "BusinessInterfaceImplementationLookup";

	@Override
	public String[] keys() {
		return new String[] {"bde:" + BDE + ".*"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		LinkedHashMap<String, Element> registered = iRequest.getSession().getStore().objects(BDE);
		String method = iRequest.getMethod();
		synchronized (registered) {
			if (method.equals("List")) {
				for (Element object : registered.values()) {
					if (Bde.matches(object, bde.getFilter())) {
						bde.addData(object);
					}
				}
				return bde.reply();
			}
			Element lookup = bde.getBdeElement();
			String bid = lookup == null ? "" : text(lookup, "businessInterfaceDefinition");
			String vrc = lookup == null ? "" : text(lookup, "baseVRC");
			String identifier = lookup == null ? "" : text(lookup, "implementationIdentifier");
			if (bid.isEmpty() || vrc.isEmpty() || identifier.isEmpty()) {
				throw bde.error("-2", "Business interface definition, base VRC and implementation identifier are required");
			}
			String key = bid + "/" + vrc;
			Element existing = registered.get(key);
			switch (method) {
				case "ValidateBeforeRegister":
				case "Register":
					for (Element other : registered.values()) {
						if (identifier.equals(text(other, "implementationIdentifier")) && vrc.equals(text(other, "baseVRC"))
								&& !bid.equals(text(other, "businessInterfaceDefinition"))) {
							throw bde.error("-3", "Implementation identifier " + identifier + " is used by "
								+ text(other, "businessInterfaceDefinition") + " in base VRC " + vrc);
						}
					}
					if (method.equals("ValidateBeforeRegister")) {
						if (existing != null) {
							bde.addMessage("Warning", "1", bid + " is already registered in base VRC " + vrc
								+ " with implementation " + text(existing, "implementationIdentifier") + "; it will be replaced");
						}
						return bde.reply();
					}
					Element stored = (Element) Xml.newDocument().importNode(lookup, true);
					registered.put(key, stored);
					bde.addMessage("Information", "0", "Business object " + bid + " registered in base VRC " + vrc
						+ " (libraries " + text(lookup, "publicInterfaceLibrary") + ", " + text(lookup, "protectedInterfaceLibrary") + ")");
					return bde.reply();
				case "Delete":
				case "Expire":
					if (existing == null || !identifier.equals(text(existing, "implementationIdentifier"))) {
						throw bde.error("-4", "Implementation " + identifier + " of " + bid + " is not registered in base VRC " + vrc);
					}
					if (method.equals("Delete")) {
						registered.remove(key);
						bde.addMessage("Information", "0", "Implementation " + identifier + " of " + bid + " deleted from base VRC " + vrc);
					} else {
						if ("yes".equals(text(existing, "expired"))) {
							throw bde.error("-5", "Implementation " + identifier + " of " + bid + " is already expired in base VRC " + vrc);
						}
						Xml.add(existing, "expired", "yes");
						bde.addMessage("Information", "0", "Implementation " + identifier + " of " + bid + " expired in base VRC " + vrc);
					}
					return bde.reply();
				default:
					throw bde.error("-1", "Unknown method " + BDE + "." + method);
			}
		}
	}

	private static String text(Element iParent, String iName) {
		String text = Xml.text(iParent, iName);
		return text == null ? "" : text.trim();
	}
}
