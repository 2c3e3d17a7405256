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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * DR_Menu.PreviewMenu (name, versionID): the menu in CM (as the asking activity sees it: its working content
 * when the activity holds it, else the checked-in one) as its preview tree: a menu element with the attributes
 * name, description and type 2, holding an element per MenuChoice by position (name: menuFieldName, description,
 * type: menuFieldType, else 0); a choice of type 2 naming a menu in CM holds that menu's choices in turn.
 */
public class MenuPreviewHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_Menu.PreviewMenu"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String name = Xml.text(bde.getBdeElement(), "name");
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (name == null || name.isEmpty() || components == null || !components.containsKey("DR_Menu/" + name)) {
			throw bde.error("-4", "Menu " + name + " not found");
		}
		String activity = ConfigurationManagementHandler.activity(iRequest, bde, bde.getBdeElement());
		Element preview = Xml.newDocument().createElement("menu");
		preview.getOwnerDocument().appendChild(preview);
		synchronized (components) {
			Element menu = menu(components, name, activity);
			entry(preview, name, Xml.text(menu, "description"), "2");
			choices(preview, components, menu, activity, new HashSet<String>(Set.of(name)));
		}
		bde.addData(preview);
		return bde.reply();
	}

	private static Element menu(Map<String, ConfigurationManagementHandler.Component> iComponents, String iName, String iActivity) {
		ConfigurationManagementHandler.Component component = iComponents.get("DR_Menu/" + iName);
		return component == null ? null : iActivity.equals(component.holder) ? component.working : component.checkedIn;
	}

	private static void choices(Element iParent, Map<String, ConfigurationManagementHandler.Component> iComponents, Element iMenu,
			String iActivity, Set<String> iShown) {
		List<Element> choices = new ArrayList<Element>();
		for (Element child : Xml.children(iMenu)) {
			if (child.getNodeName().equals("MenuChoice")) {
				choices.add(child);
			}
		}
		choices.sort((a, b) -> Integer.compare(position(a), position(b)));
		for (Element choice : choices) {
			String name = String.valueOf(Xml.text(choice, "menuFieldName"));
			String type = Xml.text(choice, "menuFieldType");
			type = type == null || type.isEmpty() ? "0" : type;
			Element entry = entry(Xml.add(iParent, "menuEntry", null), name, Xml.text(choice, "description"), type);
			Element submenu = type.equals("2") && iShown.add(name) ? menu(iComponents, name, iActivity) : null;
			if (submenu != null) {
				choices(entry, iComponents, submenu, iActivity, iShown);
			}
		}
	}

	private static Element entry(Element iEntry, String iName, String iDescription, String iType) {
		iEntry.setAttribute("name", iName);
		iEntry.setAttribute("description", iDescription == null ? "" : iDescription);
		iEntry.setAttribute("type", iType);
		return iEntry;
	}

	private static int position(Element iChoice) {
		try {
			return Integer.parseInt(String.valueOf(Xml.text(iChoice, "position")).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
