/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.ServerState;
import com.branerix.stubs.erpserver.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The components the application "erp" holds under CM from the start: the data files named (one a line) in the
 * resource initial-cm/components ("#" starts a comment line), each a component as the studio writes its file (its root element is the
 * component's BDE, DR_Controller, DR_Table, ...). Each is put under CM as a check-in puts it: checked in, held by no
 * activity, revision 1 by the built-in user.
 */
public final class InitialComponents {

	private static final String FOLDER = "/initial-cm/";

	private InitialComponents() {
	}

	/** Puts the initial components under CM of the state. */
	public static void load(ServerState iState) throws Exception {
		Map<String, ConfigurationManagementHandler.Component> components = ConfigurationManagementHandler.components(iState);
		for (String file : new String(read("components"), StandardCharsets.UTF_8).split("\\R")) {
			if (file.isBlank() || file.startsWith("#")) {
				continue;
			}
			Element content = Xml.parse(read(file.trim()));
			strip(content);
			ConfigurationManagementHandler.Component component = new ConfigurationManagementHandler.Component();
			component.bde = content.getNodeName();
			component.name = Xml.text(content, "name");
			component.checkedIn = content;
			component.working = (Element) Xml.newDocument().importNode(content, true);
			component.working.getOwnerDocument().appendChild(component.working);
			component.user = "lnuser";
			ConfigurationManagementHandler.addRevision(component, String.valueOf(Xml.text(content, "type")), "Initial revision");
			synchronized (components) {
				components.put(component.bde + "/" + component.name, component);
			}
		}
	}

	/** Drops the text between the elements (the data files' line breaks), as in the XML the studio sends. */
	private static void strip(Element iElement) {
		for (Node child = iElement.getFirstChild(); child != null;) {
			Node next = child.getNextSibling();
			if (child instanceof Element) {
				strip((Element) child);
			} else if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().isBlank() && !Xml.children(iElement).isEmpty()) {
				iElement.removeChild(child);
			}
			child = next;
		}
	}

	private static byte[] read(String iName) throws IOException {
		try (InputStream in = InitialComponents.class.getResourceAsStream(FOLDER + iName)) {
			if (in == null) {
				throw new IOException("No initial component file " + FOLDER + iName);
			}
			return in.readAllBytes();
		}
	}
}
