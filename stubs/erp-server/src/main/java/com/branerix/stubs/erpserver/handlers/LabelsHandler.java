/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ottdllwb.label / get.labels (web workbench resources): one inout "resources" document with the
 * labels, enums and messages the app asks for, each an element with an "id" attribute. Each gets its
 * text from the state entry "label.&lt;id&gt;", else the web tools' data dictionary
 * (WebToolsDictionary), else the id itself in brackets.
 */
public class LabelsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"dll:ottdllwb.label.get.labels"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		DllCall call = new DllCall(iRequest);
		Element resources = call.inXml(0);
		NodeList all = resources.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if (element.hasAttribute("id") && element.getTextContent().isEmpty()) {
				String text = WebToolsDictionary.label(iRequest.getState(), element.getAttribute("id"));
				element.setTextContent(text == null ? "[" + element.getAttribute("id") + "]" : text);
			}
		}
		call.outXml(resources);
		return call.reply();
	}
}
