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

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DR_Module.GetScriptComponents (type, name, versionID): the tables and libraries/functions the
 * scripts of a component use, as &lt;DR_Module>&lt;Component>&lt;name/>&lt;type/>&lt;description/>
 * &lt;lastChanged/>&lt;/Component>...&lt;/DR_Module>. The scripts are the Source/expression texts of
 * the component's working content in CM (ConfigurationManagementHandler); a table (DR_Table) or
 * script (DR_Module) in CM is used when its name stands in them as a word. lastChanged is the date
 * of its last check-in, else 0. FglStudio.GetScriptComponents (packageCode, source/expression/expression)
 * answers the same for the script text it is given (an in-context model's hook code), under &lt;FglStudio>.
 * FglStudio.GetComponentDetails (ComponentList/Components/Component: type, name): for each such
 * component in CM its Component (name, type, description) with, for a table, a tableField (field,
 * description, type, domain) for each Column, and for a script, Functions/Function (Name, ScriptType,
 * Syntax: the declaration line, Description: the script's) for each "function" its sources declare.
 */
public class ScriptComponentsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_Module.GetScriptComponents", "bde:FglStudio.GetScriptComponents",
				"bde:FglStudio.GetComponentDetails"};
	}

	/** a function declaration line of a script: its name is group 1 */
	private static final Pattern FUNCTION = Pattern.compile("(?m)^\\s*function\\s+(?:extern\\s+)?(?:\\w+\\s+)*?([\\w.]+)\\s*\\(.*$");

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		if (iRequest.getMethod().equals("GetComponentDetails")) {
			return details(iRequest, bde);
		}
		String name = Xml.text(bde.getBdeElement(), "name");
		Element source = Xml.child(Xml.child(bde.getBdeElement(), "source"), "expression");
		Element answer = Xml.newDocument().createElement(iRequest.getName());
		answer.getOwnerDocument().appendChild(answer);
		@SuppressWarnings("unchecked")
		Map<String, ConfigurationManagementHandler.Component> components = (Map<String, ConfigurationManagementHandler.Component>) iRequest
				.getState().getEntries().get(ConfigurationManagementHandler.COMPONENTS);
		if (components != null) {
			synchronized (components) {
				StringBuilder scripts = new StringBuilder(source == null ? "" : String.valueOf(Xml.text(source, "expression")));
				for (ConfigurationManagementHandler.Component component : components.values()) {
					if (component.name.equals(name)) {
						NodeList sources = component.working.getElementsByTagName("Source");
						for (int i = 0; i < sources.getLength(); i++) {
							scripts.append(Xml.text((Element) sources.item(i), "expression")).append('\n');
						}
					}
				}
				for (ConfigurationManagementHandler.Component component : components.values()) {
					boolean table = component.bde.equals("DR_Table");
					if (!table && !component.bde.equals("DR_Module") || component.name.equals(name)
							|| !Pattern.compile("\\b" + Pattern.quote(component.name) + "\\b").matcher(scripts).find()) {
						continue;
					}
					Element entry = Xml.add(answer, "Component", null);
					Xml.add(entry, "name", component.name);
					Xml.add(entry, "type", table ? "table" : String.valueOf(Xml.text(component.working, "type")));
					Xml.add(entry, "description", String.valueOf(Xml.text(component.working, "description")));
					Xml.add(entry, "lastChanged", component.revisions.isEmpty() ? "0"
							: Xml.text(component.revisions.get(component.revisions.size() - 1), "date"));
				}
			}
		}
		bde.addData(answer);
		return bde.reply();
	}

	private static Reply details(Request iRequest, Bde iBde) throws Exception {
		Element answer = Xml.newDocument().createElement("FglStudio");
		answer.getOwnerDocument().appendChild(answer);
		@SuppressWarnings("unchecked")
		Map<String, ConfigurationManagementHandler.Component> components = (Map<String, ConfigurationManagementHandler.Component>) iRequest
				.getState().getEntries().get(ConfigurationManagementHandler.COMPONENTS);
		Element asked = Xml.child(Xml.child(iBde.getBdeElement(), "ComponentList"), "Components");
		for (Element wanted : Xml.children(asked)) {
			String type = Xml.text(wanted, "type");
			String name = Xml.text(wanted, "name");
			boolean table = "table".equals(type);
			ConfigurationManagementHandler.Component component = null;
			if (components != null && type != null && !type.isEmpty()) {
				synchronized (components) {
					component = components.get((table ? "DR_Table/" : "DR_Module/") + name);
				}
			}
			if (component == null) {
				continue;
			}
			Element entry = Xml.add(answer, "Component", null);
			Xml.add(entry, "name", name);
			Xml.add(entry, "type", type);
			String description = String.valueOf(Xml.text(component.working, "description"));
			Xml.add(entry, "description", description);
			if (table) {
				for (Element column : Xml.children(component.working)) {
					String field = Xml.text(column, "name");
					String fieldType = Xml.text(column, "type");
					if (column.getNodeName().equals("Column") && field != null && !field.isEmpty() && fieldType != null && !fieldType.isEmpty()) {
						Element tableField = Xml.add(entry, "tableField", null);
						Xml.add(tableField, "field", field);
						Xml.add(tableField, "description", Xml.text(column, "description"));
						Xml.add(tableField, "type", fieldType);
						String domain = Xml.text(Xml.child(column, "datatype"), "name");
						if (domain != null && !domain.isEmpty()) {
							Xml.add(tableField, "domain", domain);
						}
					}
				}
			} else {
				Element functions = Xml.add(entry, "Functions", null);
				NodeList sources = component.working.getElementsByTagName("Source");
				for (int i = 0; i < sources.getLength(); i++) {
					Matcher declared = FUNCTION.matcher(String.valueOf(Xml.text((Element) sources.item(i), "expression")));
					while (declared.find()) {
						Element function = Xml.add(functions, "Function", null);
						Xml.add(function, "Name", declared.group(1));
						Xml.add(function, "ScriptType", type);
						Xml.add(function, "Syntax", declared.group().trim());
						Xml.add(function, "Description", description);
					}
				}
			}
		}
		iBde.addData(answer);
		return iBde.reply();
	}
}
