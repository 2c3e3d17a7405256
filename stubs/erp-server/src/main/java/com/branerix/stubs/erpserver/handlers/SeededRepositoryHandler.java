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

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

/**
 * A read-only repository of fixed objects (the runtime and data repository the studio's importers
 * read): list returns the objects of the request's BDE name that match the filter, show the object
 * whose name equals the name of the request's object. In filters, a '*' in an equal comparison
 * is a wildcard, as the importers use it ("tcmcs*"), and "BDE.attribute" names the attribute of the
 * object whatever element it is listed as.
 */
abstract class SeededRepositoryHandler implements Handler {

	/** @return the objects, as children of one root element */
	protected abstract String content();

	/** @return the name element of the objects of a BDE */
	protected String nameTag(String iBdeName) {
		return "name";
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String name = iRequest.getName();
		Element filter = bde.getFilter();
		if (filter != null) {
			filter = (Element) filter.cloneNode(true);
			wildcards(filter, name);
		}
		Element request = bde.getBdeElement();
		String wanted = request == null ? null : Xml.text(request, nameTag(name));
		boolean list = iRequest.getMethod().equalsIgnoreCase("list");
		for (Element object : Xml.children(Xml.parse(content().getBytes(StandardCharsets.UTF_8)))) {
			if (!object.getAttribute("bde").equals(name)) {
				continue;
			}
			object.removeAttribute("bde");
			if (list ? Bde.matches(object, filter) : Xml.text(object, nameTag(name)).equals(wanted)) {
				bde.addData(object);
				if (!list) {
					return bde.reply();
				}
			}
		}
		if (!list) {
			throw bde.error("-4", name + " " + wanted + " not found");
		}
		return bde.reply();
	}

	private static void wildcards(Element iExpression, String iBdeName) {
		// "Form.name" names the attribute of a Form, whatever element the object is listed as
		if (iExpression.getAttribute("attribute").startsWith(iBdeName + ".")) {
			iExpression.setAttribute("attribute", iExpression.getAttribute("attribute").substring(iBdeName.length() + 1));
		}
		if ("equal".equals(iExpression.getAttribute("operator")) && iExpression.getTextContent().contains("*")) {
			iExpression.setAttribute("operator", "like");
			iExpression.setTextContent(iExpression.getTextContent().replace('*', '%'));
		}
		for (Element child : Xml.children(iExpression)) {
			wildcards(child, iBdeName);
		}
	}
}
