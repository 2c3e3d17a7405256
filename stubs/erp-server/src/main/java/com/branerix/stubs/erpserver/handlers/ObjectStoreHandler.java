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
 * Any business object without its own handler: Create, Show, Change, Delete and List on the
 * in-memory objects of that BDE name (key: text of the object's first child element). List applies
 * the filter and returns blocks of fetchSize objects with a continuation.
 */
public class ObjectStoreHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:*"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		LinkedHashMap<String, Element> objects = iRequest.getSession().getStore().objects(iRequest.getName());
		String method = iRequest.getMethod().toLowerCase();
		synchronized (objects) {
			if (method.equals("list")) {
				return list(bde, objects);
			}
			Element object = bde.getBdeElement();
			String key = object == null ? null : key(object);
			switch (method) {
				case "create":
					if (key == null) {
						throw bde.error("-2", "No " + iRequest.getName() + " given");
					}
					if (objects.containsKey(key)) {
						throw bde.error("-3", iRequest.getName() + " " + key + " already exists");
					}
					objects.put(key, (Element) Xml.newDocument().importNode(object, true));
					bde.addData(object);
					bde.addMessage("Information", "0", iRequest.getName() + " " + key + " created");
					return bde.reply();
				case "show":
				case "change":
				case "delete":
					Element stored = key == null ? null : objects.get(key);
					if (stored == null) {
						throw bde.error("-4", iRequest.getName() + " " + key + " not found");
					}
					if (method.equals("change")) {
						stored = (Element) Xml.newDocument().importNode(object, true);
						objects.put(key, stored);
					} else if (method.equals("delete")) {
						objects.remove(key);
					}
					bde.addData(stored);
					return bde.reply();
				default:
					throw bde.error("-1", "Unknown method " + iRequest.getName() + "." + iRequest.getMethod());
			}
		}
	}

	private static String key(Element iObject) {
		List<Element> children = Xml.children(iObject);
		return children.isEmpty() ? null : children.get(0).getTextContent();
	}

	private static Reply list(Bde iBde, LinkedHashMap<String, Element> iObjects) {
		List<Element> matching = new ArrayList<Element>();
		for (Element object : iObjects.values()) {
			if (Bde.matches(object, iBde.getFilter())) {
				matching.add(object);
			}
		}
		int start = parse(iBde.control("continuation"), 0);
		int fetchSize = parse(iBde.control("fetchSize"), 0);
		int max = parse(iBde.control("maxObjects"), 0);
		int end = matching.size();
		if (fetchSize > 0) {
			end = Math.min(end, start + fetchSize);
		}
		if (max > 0) {
			end = Math.min(end, start + max);
		}
		for (int i = start; i < end; i++) {
			iBde.addData(matching.get(i));
		}
		if (end < matching.size()) {
			iBde.setControl("moreObjects", "true");
			iBde.setControl("continuation", Integer.toString(end));
		}
		return iBde.reply();
	}

	private static int parse(String iValue, int iDefault) {
		return iValue == null || iValue.isEmpty() ? iDefault : Integer.parseInt(iValue.trim());
	}
}
