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
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Group.ListDynamicSubGroups (name: the package; controlling attributes type, nrCompInSubGroup,
 * keyLengthInSubGroupName): the subgroups of the package's components of the type under CM (see
 * ConfigurationManagementHandler), as one Group (name) with SubGroup (subGroupName,
 * subGroupDescription) records. A message's or question's subgroup is the key (the given number of
 * characters) after the package in its name; labels, in the order of their keyword (of their first
 * variant) and name, go in subgroups of at most nrCompInSubGroup, each named "&lt;key of its first
 * keyword&gt; - &lt;key of its last keyword&gt;", keys padded with spaces.
 */
public class DynamicSubGroupsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:Group.ListDynamicSubGroups"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String erpPackage = String.valueOf(Xml.text(bde.getBdeElement(), "name"));
		String type = String.valueOf(bde.control("type"));
		int size = Integer.parseInt(bde.control("nrCompInSubGroup").trim());
		int keyLength = Integer.parseInt(bde.control("keyLengthInSubGroupName").trim());
		String typeBde = ConfigurationManagementHandler.TYPE_BDES.get(type);
		// keyword (labels) or key, then name, of each component of the type in the package
		TreeSet<String> sorted = new TreeSet<String>();
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					if (component.bde.equals(typeBde) && component.name.startsWith(erpPackage)) {
						String key = type.equals("label") ? Xml.text(Xml.child(component.working, "LabelVariant"), "keyword")
								: component.name.substring(erpPackage.length());
						sorted.add((key == null ? "" : key) + "\t" + component.name);
					}
				}
			}
		}
		Element group = Xml.newDocument().createElement("Group");
		Xml.add(group, "name", erpPackage);
		List<String> keys = new ArrayList<String>();
		for (String entry : sorted) {
			keys.add(String.format("%-" + keyLength + "s", entry.substring(0, entry.indexOf('\t'))).substring(0, keyLength));
		}
		TreeSet<String> subGroups = new TreeSet<String>(type.equals("label") ? List.of() : keys);
		for (int i = 0; type.equals("label") && i < keys.size(); i += size) {
			subGroups.add(keys.get(i) + " - " + keys.get(Math.min(i + size, keys.size()) - 1));
		}
		for (String name : subGroups) {
			Element subGroup = Xml.add(group, "SubGroup", null);
			Xml.add(subGroup, "subGroupName", name);
			Xml.add(subGroup, "subGroupDescription", (type.equals("label") ? "Labels " : "Module ") + name);
		}
		bde.addData(group);
		return bde.reply();
	}
}
