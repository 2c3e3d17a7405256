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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * FglStudio.ListLocalizations: the localizations of the development environment, as
 * &lt;FglStudio>&lt;localization>name&lt;/localization>...&lt;/FglStudio>: each localization that a
 * SoftwareLocalization record of a stored Application names (see {@link ProjectServerHandler}), once,
 * in name order.
 */
public class LocalizationsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.ListLocalizations"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		for (String name : localizations(iRequest)) {
			Xml.add(studio, "localization", name);
		}
		Bde bde = new Bde(iRequest);
		bde.addData(studio);
		return bde.reply();
	}

	/** @return the localizations of the stored applications, in name order */
	static TreeSet<String> localizations(Request iRequest) {
		LinkedHashMap<String, Element> applications = iRequest.getSession().getStore().objects("Application");
		List<Element> stored;
		synchronized (applications) {
			stored = new ArrayList<Element>(applications.values());
		}
		TreeSet<String> names = new TreeSet<String>();
		for (Element application : stored) {
			for (Element list : Xml.children(application)) {
				for (Element record : list.getNodeName().equals("SoftwareLocalization") ? List.of(list) : Xml.children(list)) {
					String name = record.getNodeName().equals("SoftwareLocalization") ? Xml.text(record, "localization") : null;
					if (name != null && !name.isEmpty()) {
						names.add(name);
					}
				}
			}
		}
		return names;
	}
}
