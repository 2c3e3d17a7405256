/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * REST call on the business objects. The header is the raw HTTP request header:
 * GET /objects/{BDE} lists them, GET /objects/{BDE}/{key} shows one, POST /objects/{BDE} stores the
 * XML body. Anything else is 404.
 */
public class RestHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"rest"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		String[] requestLine = iRequest.getHeaderText().split("\r?\n", 2)[0].trim().split(" ");
		String method = requestLine[0];
		String[] path = requestLine.length > 1 ? requestLine[1].replaceFirst("^/", "").split("/") : new String[0];
		if (path.length < 2 || !path[0].equals("objects")) {
			return reply(404, "text/plain", ("Not found: " + (requestLine.length > 1 ? requestLine[1] : "")).getBytes(StandardCharsets.UTF_8));
		}
		LinkedHashMap<String, Element> objects = iRequest.getSession().getStore().objects(path[1]);
		synchronized (objects) {
			if (method.equals("GET") && path.length == 2) {
				Document document = Xml.newDocument();
				Element list = document.createElement(path[1] + "List");
				document.appendChild(list);
				for (Element object : objects.values()) {
					list.appendChild(document.importNode(object, true));
				}
				return reply(200, "application/xml", Xml.bytes(document));
			}
			if (method.equals("GET") && path.length == 3) {
				Element object = objects.get(path[2]);
				return object == null ? reply(404, "text/plain", ("No " + path[1] + " " + path[2]).getBytes(StandardCharsets.UTF_8))
						: reply(200, "application/xml", Xml.bytes(object));
			}
			if (method.equals("POST") && path.length == 2) {
				Element object;
				try {
					object = iRequest.getXml();
				} catch (Exception e) {
					return reply(400, "text/plain", ("Invalid body: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
				}
				List<Element> children = Xml.children(object);
				String key = children.isEmpty() ? "" : children.get(0).getTextContent();
				objects.put(key, object);
				return reply(201, "text/plain", key.getBytes(StandardCharsets.UTF_8));
			}
		}
		return reply(405, "text/plain", ("Method not allowed: " + method).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply reply(int iStatus, String iContentType, byte[] iBody) {
		String header = "HTTP/1.1 " + iStatus + "\r\nContent-Type: " + iContentType + "\r\nContent-Length: " + iBody.length + "\r\n";
		return new Reply(iStatus, iBody, header.getBytes(StandardCharsets.UTF_8));
	}
}
