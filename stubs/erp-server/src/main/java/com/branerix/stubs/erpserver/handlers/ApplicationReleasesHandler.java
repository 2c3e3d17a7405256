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

import org.w3c.dom.Element;

/**
 * Releases and reference models the Administrator view offers for an application, from the
 * business objects of the session's store:
 * <ul>
 * <li>Application.ListReleases: one BaseVrc (baseVersion, baseRelease, baseCustomer) for each
 * stored BaseVrcs object (created with BaseVrcs.Create).</li>
 * <li>Application.ListReferenceModels: one ReferenceModel (id, description) for each stored
 * ReferenceModel object whose release is the request's release.</li>
 * <li>Application.ListPackages: one Package (name, description) for each stored Package object
 * (name, description, release) whose release is the request's release.</li>
 * </ul>
 */
public class ApplicationReleasesHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:Application.ListReleases", "bde:Application.ListReferenceModels", "bde:Application.ListPackages"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		boolean releases = iRequest.getMethod().equals("ListReleases");
		String listed = releases ? "BaseVrc" : iRequest.getMethod().equals("ListPackages") ? "Package" : "ReferenceModel";
		LinkedHashMap<String, Element> objects = iRequest.getSession().getStore().objects(releases ? "BaseVrcs" : listed);
		List<Element> stored;
		synchronized (objects) {
			stored = new ArrayList<Element>(objects.values());
		}
		String release = bde.getBdeElement() == null ? null : Xml.text(bde.getBdeElement(), "release");
		for (Element object : stored) {
			Element item = Xml.newDocument().createElement(listed);
			item.getOwnerDocument().appendChild(item);
			if (releases) {
				for (String field : new String[] {"baseVersion", "baseRelease", "baseCustomer"}) {
					Xml.add(item, field, text(object, field));
				}
			} else {
				if (release != null && !release.equals(text(object, "release"))) {
					continue;
				}
				String id = listed.equals("Package") ? "name" : "id";
				Xml.add(item, id, text(object, id));
				Xml.add(item, "description", text(object, "description"));
			}
			bde.addData(item);
		}
		return bde.reply();
	}

	private static String text(Element iObject, String iName) {
		String text = Xml.text(iObject, iName);
		return text == null ? "" : text;
	}
}
