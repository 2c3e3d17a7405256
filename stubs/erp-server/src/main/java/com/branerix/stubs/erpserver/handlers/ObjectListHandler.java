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

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * FglStudio.GetObjectList (ComponentList/Components/Component: environment Development or Runtime, type, name):
 * where the object of each component lies, as Component (name, type, fileName) in the reply: a library or function
 * (a session's or table's script is asked for as the library of its name) under CM is found as DR_Module of the name,
 * or as the script module of the session of that name; its object is
 * /bse/application/&lt;base VRC>/o&lt;package+module>/o&lt;name> in the runtime, and under
 * /bse/application/&lt;base VRC>/&lt;activity>/ in the development system, where the object with debug information
 * (&lt;fileName>.dbg, a ServerState file) holds the script as the asking activity sees it. A component not found
 * gets an empty fileName.
 */
public class ObjectListHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.GetObjectList"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		Element activityId = Xml.child(bde.getControlArea(), "ActivityID");
		String vrc = Xml.text(activityId, "baseVRC");
		String activity = Xml.text(activityId, "activityUUID");
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		Element list = Xml.add(Xml.add(studio, "ComponentList", null), "Components", null);
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		Element asked = Xml.child(Xml.child(request, "ComponentList"), "Components");
		for (Element component : asked == null ? List.<Element>of() : Xml.children(asked)) {
			String name = String.valueOf(Xml.text(component, "name"));
			boolean runtime = "Runtime".equals(Xml.text(component, "environment"));
			Element entry = Xml.add(list, "Component", null);
			Xml.add(entry, "name", name);
			Xml.add(entry, "type", Xml.text(component, "type"));
			String script = null;
			synchronized (components) {
				for (ConfigurationManagementHandler.Component held : components.values()) {
					Element content = ConfigurationManagementHandler.activity(iRequest, bde, request).equals(held.holder) ? held.working : held.checkedIn;
					Element module = held.bde.equals("DR_Module") ? content : held.bde.equals("DR_Controller") ? Xml.child(content, "DR_Module") : null;
					if (module != null && name.equals(held.bde.equals("DR_Module") ? held.name : Xml.text(module, "name"))) {
						script = String.valueOf(Xml.text(Xml.child(module, "Source"), "expression"));
					}
				}
			}
			if (script == null || name.length() < 5) {
				Xml.add(entry, "fileName", null);
				continue;
			}
			String folder = "o" + name.substring(0, 5);
			String path = "/bse/application/" + vrc + (runtime || activity == null || activity.isEmpty() ? "" : "/" + activity)
					+ "/" + folder + "/o" + name;
			Xml.add(entry, "fileName", path);
			if (!runtime) {
				iRequest.getState().getFiles().put(path + ".dbg", script.getBytes(StandardCharsets.UTF_8));
			}
		}
		bde.addData(studio);
		return bde.reply();
	}
}
