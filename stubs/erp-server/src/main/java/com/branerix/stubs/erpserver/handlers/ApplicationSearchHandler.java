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
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The studio's application search (FglStudio):
 * <ul>
 * <li>StartSearch (pattern, searchPackages/packageCode, searchRange from/to, searchOptions MatchCase and
 * ExcludeComments): searches the 4GL scripts (Source/expression) of the components in CM (working content, else
 * the checked-in one; ConfigurationManagementHandler's state) whose name starts with one of the package codes
 * (any, when none is given) and lies in the range. Each script line holding the pattern (ignoring case unless
 * MatchCase is yes; with ExcludeComments yes, a line whose text starts with "|" is a comment and skipped) is a
 * searchResult: Package (the first two characters of the name), Module (the next three), CompName (the rest),
 * CompType (the content's type, else the one of its BDE), Line, LineNr. Answers the new searchID.</li>
 * <li>RetrieveSearchResults (searchID): the results not yet retrieved in searchResults, with Progress 100,
 * ProgressInfo, searchFinished yes and dataReadyToBeRead yes.</li>
 * <li>CancelSearch (searchID): forgets the search.</li>
 * </ul>
 * An unknown searchID is answered with an errMsg.
 */
public class ApplicationSearchHandler implements Handler {

	/** state entry: Map&lt;String, List&lt;Element>> search ID to the results not yet retrieved */
	static final String SEARCHES = "FglStudio.searches";

	private static final Map<String, String> TYPES = Map.of("DR_Controller", "session", "DR_Module", "library", "DR_Report",
			"report", "DR_Table", "table", "DR_Menu", "menu");

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.StartSearch", "bde:FglStudio.RetrieveSearchResults", "bde:FglStudio.CancelSearch"};
	}

	@Override
	@SuppressWarnings("unchecked")
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Map<String, List<Element>> searches;
		synchronized (iRequest.getState().getEntries()) {
			searches = (Map<String, List<Element>>) iRequest.getState().getEntries().computeIfAbsent(SEARCHES,
					k -> new LinkedHashMap<String, List<Element>>());
		}
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		synchronized (searches) {
			if (iRequest.getMethod().equals("StartSearch")) {
				String id = UUID.randomUUID().toString();
				searches.put(id, search(iRequest, request));
				Xml.add(studio, "searchID", id);
			} else {
				String id = Xml.text(request, "searchID");
				List<Element> results = searches.get(id);
				if (results == null) {
					Xml.add(studio, "errMsg", "Search " + id + " not found");
				} else if (iRequest.getMethod().equals("CancelSearch")) {
					searches.remove(id);
					Xml.add(studio, "searchID", id);
				} else {
					Xml.add(studio, "Progress", "100");
					Xml.add(studio, "ProgressInfo", results.size() + " results");
					Xml.add(studio, "searchFinished", "yes");
					Xml.add(studio, "dataReadyToBeRead", "yes");
					Element list = Xml.add(studio, "searchResults", null);
					for (Element result : results) {
						list.appendChild(studio.getOwnerDocument().importNode(result, true));
					}
					results.clear();
				}
			}
		}
		bde.addData(studio);
		return bde.reply();
	}

	private static List<Element> search(Request iRequest, Element iRequestElement) {
		String pattern = Xml.text(iRequestElement, "pattern");
		Element options = Xml.child(iRequestElement, "searchOptions");
		boolean matchCase = "yes".equals(Xml.text(options, "MatchCase"));
		boolean excludeComments = "yes".equals(Xml.text(options, "ExcludeComments"));
		List<String> packages = new ArrayList<String>();
		for (Element code : Xml.children(Xml.child(iRequestElement, "searchPackages"))) {
			packages.add(code.getTextContent());
		}
		Element range = Xml.child(iRequestElement, "searchRange");
		String from = range == null ? "" : String.valueOf(Xml.text(range, "from"));
		String to = range == null ? null : Xml.text(range, "to");
		if (!matchCase) {
			pattern = pattern.toLowerCase(Locale.ROOT);
		}

		List<Element> results = new ArrayList<Element>();
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components == null) {
			return results;
		}
		synchronized (components) {
			for (ConfigurationManagementHandler.Component component : components.values()) {
				String name = component.name;
				Element content = component.working != null ? component.working : component.checkedIn;
				if (content == null || name.length() < 5 || (!packages.isEmpty() && !packages.contains(name.substring(0, 2)))
						|| name.compareTo(from) < 0 || (to != null && name.compareTo(to) > 0)) {
					continue;
				}
				String type = Xml.text(content, "type");
				NodeList sources = content.getElementsByTagName("Source");
				for (int i = 0; i < sources.getLength(); i++) {
					String script = Xml.text((Element) sources.item(i), "expression");
					String[] lines = script == null ? new String[0] : script.split("\r?\n", -1);
					for (int lineNr = 1; lineNr <= lines.length; lineNr++) {
						String line = lines[lineNr - 1];
						if ((excludeComments && line.trim().startsWith("|"))
								|| !(matchCase ? line : line.toLowerCase(Locale.ROOT)).contains(pattern)) {
							continue;
						}
						Element result = Xml.newDocument().createElement("searchResult");
						result.getOwnerDocument().appendChild(result);
						Xml.add(result, "Package", name.substring(0, 2));
						Xml.add(result, "Module", name.substring(2, 5));
						Xml.add(result, "CompName", name.substring(5));
						Xml.add(result, "CompType", type != null && !type.isEmpty() ? type : TYPES.getOrDefault(component.bde, component.bde));
						Xml.add(result, "Line", line);
						Xml.add(result, "LineNr", Integer.toString(lineNr));
						results.add(result);
					}
				}
			}
		}
		return results;
	}
}
