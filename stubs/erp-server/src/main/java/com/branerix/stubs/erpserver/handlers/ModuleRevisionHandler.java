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
 * DR_Module.CreateRevision (a new revision of a library with its 4GL source, as the ERP generator
 * sends it): the module is kept with its source, its VRC and a revision number that each
 * call raises, under its name like the other DR_Module objects of the store.
 */
public class ModuleRevisionHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_Module.CreateRevision"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element module = bde.getBdeElement();
		String name = module == null ? null : Xml.text(module, "name");
		String vrc = module == null ? null : Xml.text(module, "versionID");
		Element source = module == null ? null : Xml.child(module, "Source");
		String code = source == null ? null : Xml.child(source, "expression") == null ? null
			: Xml.child(source, "expression").getTextContent();
		if (name == null || name.isEmpty() || code == null || code.trim().isEmpty()) {
			throw bde.error("-2", "A library name and its source are required");
		}
		LinkedHashMap<String, Element> modules = iRequest.getSession().getStore().objects("DR_Module");
		synchronized (modules) {
			String key = name;
			Element previous = modules.get(key);
			int revision = previous == null ? 1 : Integer.parseInt(Xml.text(previous, "revision")) + 1;
			Element stored = (Element) Xml.newDocument().importNode(module, true);
			Xml.add(stored, "revision", Integer.toString(revision));
			modules.put(key, stored);
			bde.addData(stored);
			bde.addMessage("Information", "0", "Revision " + revision + " of library " + name + " created in VRC " + vrc);
		}
		return bde.reply();
	}
}
