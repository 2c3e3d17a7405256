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
 * Application.Show, as the application dialog reads it: the stored Application (key name, stored
 * by {@link ProjectServerHandler}) with every field present, empty where nothing was stored
 * (name, description, release, timeStamp, base, isSCM, documentation, refModel,
 * refModelDescription), each ApplicationPackage with the packageDescription of the stored Package
 * object of that name, each SoftwareLanguage with a languageDescription.
 */
public class ApplicationShowHandler implements Handler {

	private static final String[] FIELDS = {"name", "description", "release", "timeStamp", "base", "isSCM", "documentation",
			"refModel", "refModelDescription"};

	@Override
	public String[] keys() {
		return new String[] {"bde:Application.Show"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String name = Xml.text(bde.getBdeElement(), "name");
		LinkedHashMap<String, Element> objects = iRequest.getSession().getStore().objects("Application");
		Element shown;
		synchronized (objects) {
			Element stored = objects.get(name);
			if (stored == null) {
				throw bde.error("-4", "Application " + name + " not found");
			}
			shown = (Element) Xml.newDocument().importNode(stored, true);
		}
		shown.getOwnerDocument().appendChild(shown);
		for (String field : FIELDS) {
			if (Xml.child(shown, field) == null) {
				Xml.add(shown, field, "");
			}
		}
		LinkedHashMap<String, Element> packages = iRequest.getSession().getStore().objects("Package");
		for (Element list : Xml.children(shown)) {
			for (Element entry : Xml.children(list)) {
				if (entry.getNodeName().equals("ApplicationPackage") && Xml.child(entry, "packageDescription") == null) {
					Element erpPackage;
					synchronized (packages) {
						erpPackage = packages.get(Xml.text(entry, "applicationPackageName"));
					}
					String description = erpPackage == null ? null : Xml.text(erpPackage, "description");
					Xml.add(entry, "packageDescription", description == null ? "" : description);
				} else if (entry.getNodeName().equals("SoftwareLanguage") && Xml.child(entry, "languageDescription") == null) {
					Xml.add(entry, "languageDescription", "");
				}
			}
		}
		bde.addData(shown);
		return bde.reply();
	}
}
