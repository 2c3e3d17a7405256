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
 */
public class ScriptComponentsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_Module.GetScriptComponents", "bde:FglStudio.GetScriptComponents"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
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
}
