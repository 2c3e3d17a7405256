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

import org.w3c.dom.Element;

/**
 * GetProjectSource / GetActivitySource (type, name, versionID) on StudioComponent (a component of
 * any type, under its type's BDE) or DR_Module: the component in CM (ConfigurationManagementHandler's
 * state) as the software project holds it (its checked-in content) or as the asking activity holds
 * it (its working content when the activity has it checked out, else the checked-in one): its script
 * module (the component itself, or a session's or table's DR_Module), which the studio compares with its
 * editor's text.
 */
public class ScriptSourceHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:StudioComponent.GetProjectSource", "bde:StudioComponent.GetActivitySource",
				"bde:DR_Module.GetProjectSource", "bde:DR_Module.GetActivitySource"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		String name = Xml.text(request, "name");
		if (name == null || name.isEmpty()) {
			throw bde.error("-2", "No component name given");
		}
		// a component of any type, under its type's BDE (the studio names DR_Module for a session's script too)
		String typeBde = ConfigurationManagementHandler.TYPE_BDES.get(String.valueOf(Xml.text(request, "type")));
		String key = (typeBde == null ? iRequest.getName() : typeBde) + "/" + name;
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		ConfigurationManagementHandler.Component component = components == null ? null : components.get(key);
		if (component == null) {
			throw bde.error("-4", key + " not found");
		}
		synchronized (components) {
			boolean activity = iRequest.getMethod().equals("GetActivitySource")
					&& ConfigurationManagementHandler.activity(iRequest, bde, request).equals(component.holder);
			Element content = activity ? component.working : component.checkedIn;
			// a session's or table's script is its DR_Module
			Element script = content.getNodeName().equals("DR_Module") ? content : Xml.child(content, "DR_Module");
			if (script == null) {
				throw bde.error("-4", key + " has no script");
			}
			bde.addData(script);
		}
		return bde.reply();
	}
}
