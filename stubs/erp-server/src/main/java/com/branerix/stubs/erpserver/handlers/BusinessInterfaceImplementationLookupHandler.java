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
import java.util.Map;

import org.w3c.dom.Element;

/**
 * BusinessInterfaceImplementationLookup (runtime repository of business objects, as the ERP
 * generator and the implementation views use it): ValidateBeforeRegister, Register, Delete, Expire
 * and List. A registration is kept per business interface definition and base VRC; an
 * implementation identifier belongs to one definition within a base VRC. A Register asked in an
 * activity (ActivityID in the control area) also creates there, under CM and held by the activity,
 * the components the generator then gets into the activity where CM does not hold them yet: the
 * business interface's additional file (the public library's name without "sb00", plus "bi.xml",
 * holding the businessInterfaceStructure), the business object and its label (both named by the
 * implementation identifier).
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
					if (Xml.child(bde.getControlArea(), "ActivityID") != null) {
						createComponents(iRequest, bde, lookup, bid, identifier);
					}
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

	/** Puts the additional file, business object and label of the registration under CM in the asking activity. */
	private static void createComponents(Request iRequest, Bde iBde, Element iLookup, String iBid, String iIdentifier) {
		String library = text(iLookup, "publicInterfaceLibrary");
		String vrc = Xml.text(Xml.child(iBde.getControlArea(), "ActivityID"), "baseVRC");
		Element file = component("DR_AdditionalFile", library.replaceFirst("sb00$", "") + "bi.xml", "additional", vrc, "Business interface " + iBid);
		Xml.add(file, "isEditable", "true");
		Xml.add(file, "includeContent", "true");
		Element fileString = Xml.add(Xml.add(file, "FileContent", null), "FileString", null);
		Xml.add(fileString, "position", "0");
		java.util.List<Element> structure = Xml.children(Xml.child(iLookup, "businessInterfaceStructure"));
		Xml.add(fileString, "base64EncodedString", java.util.Base64.getEncoder().encodeToString(structure.isEmpty()
				? text(iLookup, "businessInterfaceStructure").getBytes(java.nio.charset.StandardCharsets.UTF_8) : Xml.bytes(structure.get(0))));
		Element object = component("DR_BusinessObject", iIdentifier, "businessobject", vrc, iBid);
		Xml.add(object, "businessObject", iBid);
		Xml.add(object, "lowerCaseBusinessObjectName", iBid.toLowerCase());
		Element label = component("DR_Label", iIdentifier, "label", vrc, iBid);
		Element variant = Xml.add(label, "LabelVariant", null);
		Xml.add(variant, "language", "2");
		Xml.add(variant, "context", "");
		Xml.add(variant, "length", Integer.toString(iBid.length()));
		Xml.add(variant, "height", "1");
		Xml.add(variant, "description", iBid);
		Xml.add(variant, "isActive", "1");
		Xml.add(variant, "keyword", iBid);
		Map<String, ConfigurationManagementHandler.Component> components = ConfigurationManagementHandler.components(iRequest.getState());
		synchronized (components) {
			for (Element content : new Element[] {file, object, label}) {
				String name = Xml.text(content, "name");
				if (!components.containsKey(content.getNodeName() + "/" + name)) {
					ConfigurationManagementHandler.Component component = new ConfigurationManagementHandler.Component();
					component.bde = content.getNodeName();
					component.name = name;
					component.checkedIn = content;
					component.working = (Element) Xml.newDocument().importNode(content, true);
					component.working.getOwnerDocument().appendChild(component.working);
					component.holder = ConfigurationManagementHandler.activity(iRequest, iBde, iLookup);
					component.changedBy = component.holder;
					component.user = iRequest.getSession().getUser();
					components.put(component.bde + "/" + name, component);
				}
			}
		}
	}

	/** @return a new component's content: its BDE element with name, type, versionID and description */
	private static Element component(String iBde, String iName, String iType, String iVrc, String iDescription) {
		Element component = Xml.newDocument().createElement(iBde);
		component.getOwnerDocument().appendChild(component);
		Xml.add(component, "name", iName);
		Xml.add(component, "type", iType);
		Xml.add(component, "versionID", iVrc == null ? "" : iVrc);
		Xml.add(component, "description", iDescription);
		return component;
	}

	private static String text(Element iParent, String iName) {
		String text = Xml.text(iParent, iName);
		return text == null ? "" : text.trim();
	}
}
