/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the integration test tool asks of the test server besides business object calls:
 * <ul>
 * <li>the BOD message store (DLL otlbctdll3232): handle.message takes a BOD a logical id sends and
 * answers it by publishing Acknowledge&lt;Noun&gt; (ApplicationArea and DataArea copied) into the
 * store when a logical id subscribed "Acknowledge.&lt;Noun&gt;"; set.administration sets the
 * subscribed "verb.noun" types of a logical id (empty: none); get.next.message gives the oldest
 * stored message (element message, attributes noun and id, the BOD inside) or nothing;
 * delete.message removes one;</li>
 * <li>temporary files (FglStudio.CreateTmpFile / RetrieveTmpFile): the content comes and goes as
 * base64 blocks (FileString: position, base64EncodedString) and is kept in the server's files;
 * RetrieveTmpFile with removeFile "yes" deletes the file;</li>
 * <li>the test session tlbct3232m000 ({@link #runSession}, when the debugger launches it): its session arguments
 * name the business object, the method and the request file; it calls the method with the file's request (a BOD
 * request: the BOD call), writes the reply to the file "&lt;request file&gt;_out" and removes the request file
 * when removeRequestFile is "yes".</li>
 * </ul>
 * State entries: {@link #MESSAGES} and {@link #SUBSCRIPTIONS}; tests may put messages into the
 * store with {@link #publish}.
 */
public class TestToolHandler implements Handler {

	public static final String DLL = "otlbctdll3232";
	/** the session that runs a test */
	public static final String SESSION = "tlbct3232m000";
	/** state entry: List&lt;Element&gt; of the stored messages */
	public static final String MESSAGES = "testtool.messages";
	/** state entry: Map&lt;String, List&lt;String&gt;&gt; of logical id to subscribed BOD types */
	public static final String SUBSCRIPTIONS = "testtool.subscriptions";

	private static final String TMP_PREFIX = "/tmp/testtool";
	private static final int BLOCK = 512;

	@Override
	public String[] keys() {
		return new String[] {"dll:" + DLL + ".handle.message", "dll:" + DLL + ".get.next.message",
				"dll:" + DLL + ".delete.message", "dll:" + DLL + ".set.administration",
				"bde:FglStudio.CreateTmpFile", "bde:FglStudio.RetrieveTmpFile"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		synchronized (iRequest.getState().getEntries()) {
			if (iRequest.getKind() == Request.Kind.BDE) {
				return iRequest.getMethod().equals("CreateTmpFile") ? createFile(iRequest) : retrieveFile(iRequest);
			}
			DllCall call = new DllCall(iRequest);
			List<Element> messages = messages(iRequest);
			switch (call.getFunction()) {
				case "handle.message": {
					Element bod = Xml.children(call.inXml(1)).get(0);
					String noun = noun(bod.getNodeName());
					if (subscribed(iRequest, "Acknowledge." + noun)) {
						Document document = Xml.newDocument();
						Element acknowledge = document.createElement("Acknowledge" + noun);
						document.appendChild(acknowledge);
						for (Element part : Xml.children(bod)) {
							acknowledge.appendChild(document.importNode(part, true));
						}
						publish(iRequest.getState().getEntries(), noun, acknowledge);
					}
					break;
				}
				case "get.next.message":
					if (!messages.isEmpty()) {
						call.outXml(messages.get(0));
					}
					break;
				case "delete.message":
					messages.removeIf(m -> m.getAttribute("noun").equals(call.in(0)) && m.getAttribute("id").equals(call.in(1)));
					break;
				default: {
					List<String> types = new ArrayList<String>();
					for (Element type : Xml.children(call.inXml(1))) {
						types.add(type.getTextContent());
					}
					subscriptions(iRequest.getState().getEntries()).put(call.in(0), types);
					break;
				}
			}
			return call.reply();
		}
	}

	/**
	 * Runs the test session of a launch (dbgLaunchProcess): the request file its session arguments name is called
	 * and the reply written to "&lt;request file&gt;_out". A request file that is not there leaves no reply.
	 */
	public static void runSession(Request iLaunch, Element iLaunchElement) {
		NodeList arguments = iLaunchElement.getElementsByTagName("sessionArgs");
		Element args = arguments.getLength() == 0 ? null : (Element) arguments.item(0);
		String file = args == null ? null : Xml.text(args, "requestFile");
		byte[] request = file == null ? null : iLaunch.getState().getFiles().get(file.trim());
		if (request == null) {
			return;
		}
		Request call = "yes".equals(Xml.text(args, "isBODRequest"))
				? new Request(Request.Kind.BOD, "", "", request, null, iLaunch.getSession())
				: new Request(Request.Kind.BDE, Xml.text(args, "businessObjectName"), Xml.text(args, "method"), request, null,
						iLaunch.getSession());
		iLaunch.getState().getFiles().put(file.trim() + "_out", iLaunch.getSession().call(call).getBody());
		if ("yes".equals(Xml.text(args, "removeRequestFile"))) {
			iLaunch.getState().getFiles().remove(file.trim());
		}
	}

	/** Puts a BOD into the message store, as the server publishes it. */
	@SuppressWarnings("unchecked")
	public static void publish(Map<String, Object> iEntries, String iNoun, Element iBod) {
		synchronized (iEntries) {
			List<Element> messages = (List<Element>) iEntries.computeIfAbsent(MESSAGES, k -> new ArrayList<Element>());
			Document document = Xml.newDocument();
			Element message = document.createElement("message");
			document.appendChild(message);
			message.setAttribute("noun", iNoun);
			int id = (Integer) iEntries.getOrDefault(MESSAGES + ".lastId", 0) + 1;
			iEntries.put(MESSAGES + ".lastId", id);
			message.setAttribute("id", Integer.toString(id));
			message.appendChild(document.importNode(iBod, true));
			messages.add(message);
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Element> messages(Request iRequest) {
		return (List<Element>) iRequest.getState().getEntries().computeIfAbsent(MESSAGES, k -> new ArrayList<Element>());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, List<String>> subscriptions(Map<String, Object> iEntries) {
		return (Map<String, List<String>>) iEntries.computeIfAbsent(SUBSCRIPTIONS, k -> new HashMap<String, List<String>>());
	}

	private static boolean subscribed(Request iRequest, String iType) {
		for (List<String> types : subscriptions(iRequest.getState().getEntries()).values()) {
			if (types.contains(iType)) {
				return true;
			}
		}
		return false;
	}

	/** @return the noun of a BOD name: what follows its verb, e.g. "Item" of "ProcessItem" */
	private static String noun(String iBodName) {
		for (int i = 1; i < iBodName.length(); i++) {
			if (Character.isUpperCase(iBodName.charAt(i))) {
				return iBodName.substring(i);
			}
		}
		return iBodName;
	}

	private static Reply createFile(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		NodeList blocks = bde.getBdeElement().getElementsByTagName("base64EncodedString");
		java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < blocks.getLength(); i++) {
			content.write(Base64.getDecoder().decode(blocks.item(i).getTextContent().trim()));
		}
		Map<String, byte[]> files = iRequest.getState().getFiles();
		String name = TMP_PREFIX + (files.size() + 1);
		while (files.containsKey(name)) {
			name = name + "_";
		}
		files.put(name, content.toByteArray());
		Element studio = Xml.newDocument().createElement("FglStudio");
		Xml.add(studio, "fileName", name);
		bde.addData(studio);
		return bde.reply();
	}

	private static Reply retrieveFile(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String name = Xml.text(bde.getBdeElement(), "fileName");
		byte[] content = name == null ? null : iRequest.getState().getFiles().get(name.trim());
		if (content == null) {
			throw bde.error("-4", "File " + name + " not found");
		}
		if ("yes".equals(Xml.text(bde.getBdeElement(), "removeFile"))) {
			iRequest.getState().getFiles().remove(name.trim());
		}
		Element studio = Xml.newDocument().createElement("FglStudio");
		Element fileContent = Xml.add(studio, "fileContent", null);
		for (int position = 0; position * BLOCK < content.length; position++) {
			int from = position * BLOCK;
			byte[] block = java.util.Arrays.copyOfRange(content, from, Math.min(content.length, from + BLOCK));
			Element fileString = Xml.add(fileContent, "FileString", null);
			Xml.add(fileString, "position", Integer.toString(position));
			Xml.add(fileString, "base64EncodedString", Base64.getEncoder().encodeToString(block));
		}
		bde.addData(studio);
		return bde.reply();
	}
}
