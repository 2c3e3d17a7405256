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
import org.w3c.dom.NodeList;

/**
 * BDE "VSC" (verification of source code). executeVSC (componentName, componentType) verifies the
 * 4GL scripts (Source/expression) of the component's working content in CM: a line calling exit()
 * is a blocking warning (message 1001, high priority), a line with "todo" in a comment a low one
 * (message 1002); the reply is &lt;VSC>&lt;vscResult>&lt;verifyResult verificationCode>&lt;warning
 * warningID messageID priority blocking accepted acceptedAllowed acceptedReason name type subType
 * location element>text... AcceptWarning (warningID, acceptionReason) / DeclineWarning (warningID)
 * set and clear the acceptance of a warning, which later runs report; getVSCMessageHelp
 * (messageID): the help text of the message; isVSCEnabled: true; List: the warnings of the last
 * runs.
 */
public class VscHandler implements Handler {

	private static final String WARNINGS = "VSC.warnings";

	@Override
	public String[] keys() {
		return new String[] {"bde:VSC.*"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Element vsc = Xml.newDocument().createElement("VSC");
		vsc.getOwnerDocument().appendChild(vsc);
		Map<String, Element> warnings = warnings(iRequest);
		synchronized (warnings) {
			switch (iRequest.getMethod()) {
				case "executeVSC":
					verify(iRequest, bde, Xml.text(request, "componentName"), Xml.text(request, "componentType"), warnings,
							Xml.add(Xml.add(vsc, "vscResult", null), "verifyResult", null));
					break;
				case "AcceptWarning":
				case "DeclineWarning":
					Element warning = warnings.get(Xml.text(request, "warningID"));
					if (warning == null) {
						throw bde.error("-4", "Warning " + Xml.text(request, "warningID") + " not found");
					}
					boolean accept = iRequest.getMethod().equals("AcceptWarning");
					if (accept && !Boolean.parseBoolean(warning.getAttribute("acceptedAllowed"))) {
						throw bde.error("-5", "Warning " + warning.getAttribute("warningID") + " cannot be accepted");
					}
					warning.setAttribute("accepted", Boolean.toString(accept));
					warning.setAttribute("acceptedReason", accept ? Xml.text(request, "acceptionReason") : "");
					vsc.appendChild(vsc.getOwnerDocument().importNode(warning, true));
					break;
				case "getVSCMessageHelp":
					String messageID = Xml.text(request, "messageID");
					Xml.add(vsc, "helpText", "1001".equals(messageID)
							? "exit() ends the whole process; end the session with end.program instead."
							: "1002".equals(messageID) ? "A comment marks work still to be done." : "No help for message " + messageID + ".");
					break;
				case "isVSCEnabled":
					Xml.add(vsc, "isVSCEnabled", "true");
					break;
				case "List":
					Element list = Xml.add(Xml.add(vsc, "vscResult", null), "verifyResult", null);
					for (Element each : warnings.values()) {
						list.appendChild(vsc.getOwnerDocument().importNode(each, true));
					}
					break;
				default:
					throw bde.error("-1", "Unknown method VSC." + iRequest.getMethod());
			}
		}
		bde.addData(vsc);
		return bde.reply();
	}

	private static void verify(Request iRequest, Bde iBde, String iName, String iType, Map<String, Element> ioWarnings,
			Element oResult) throws Exception {
		Element content = null;
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					if (component.name.equals(iName)) {
						content = component.working;
					}
				}
			}
		}
		if (content == null) {
			throw iBde.error("-4", iType + " " + iName + " not found");
		}
		oResult.setAttribute("verificationCode", Integer.toString(ioWarnings.size() + 1));
		NodeList sources = content.getElementsByTagName("Source");
		for (int i = 0; i < sources.getLength(); i++) {
			String script = Xml.text((Element) sources.item(i), "expression");
			String[] lines = script == null ? new String[0] : script.split("\r?\n", -1);
			for (int line = 1; line <= lines.length; line++) {
				String text = lines[line - 1].toLowerCase();
				int comment = text.indexOf('|');
				if (comment < 0 && text.matches(".*\\bexit\\s*\\(.*")) {
					add(oResult, ioWarnings, iName, iType, line, "1001", "high", true, "Use of exit() in a script.");
				} else if (comment >= 0 && text.substring(comment).contains("todo")) {
					add(oResult, ioWarnings, iName, iType, line, "1002", "low", false, "Open work (todo) in a comment.");
				}
			}
		}
	}

	private static void add(Element oResult, Map<String, Element> ioWarnings, String iName, String iType, int iLine,
			String iMessageID, String iPriority, boolean iBlocking, String iText) {
		String warningID = iName + ":" + iMessageID + ":" + iLine;
		Element known = ioWarnings.get(warningID);
		Element warning = Xml.add(oResult, "warning", iText);
		warning.setAttribute("warningID", warningID);
		warning.setAttribute("messageID", iMessageID);
		warning.setAttribute("priority", iPriority);
		warning.setAttribute("blocking", Boolean.toString(iBlocking));
		warning.setAttribute("acceptedAllowed", Boolean.toString(!iBlocking));
		warning.setAttribute("accepted", known == null ? "false" : known.getAttribute("accepted"));
		warning.setAttribute("acceptedReason", known == null ? "" : known.getAttribute("acceptedReason"));
		warning.setAttribute("name", iName);
		warning.setAttribute("type", iType);
		warning.setAttribute("subType", "script");
		warning.setAttribute("location", Integer.toString(iLine));
		warning.setAttribute("element", "script");
		ioWarnings.put(warningID, (Element) Xml.newDocument().importNode(warning, true));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Element> warnings(Request iRequest) {
		synchronized (iRequest.getState().getEntries()) {
			return (Map<String, Element>) iRequest.getState().getEntries().computeIfAbsent(WARNINGS,
					k -> new LinkedHashMap<String, Element>());
		}
	}
}
