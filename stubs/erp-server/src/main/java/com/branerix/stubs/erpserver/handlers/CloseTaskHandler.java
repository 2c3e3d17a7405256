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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * FglStudio.CloseTask (End or Cancel, optional Component: name, type) for the asking activity (see
 * ConfigurationManagementHandler): End releases the components the activity holds (the given one, else all), their
 * working content becoming the checked-in one; it is refused while one of them is checked out. Cancel releases them
 * with their checked-in content. Reply: FglStudio/returnValue 0.
 */
public class CloseTaskHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.CloseTask"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element request = bde.getBdeElement();
		String activity = ConfigurationManagementHandler.activity(iRequest, bde, request);
		boolean end = Xml.child(request, "End") != null;
		Element only = Xml.child(request, "Component");
		String typeBde = only == null ? null : ConfigurationManagementHandler.TYPE_BDES.get(String.valueOf(Xml.text(only, "type")));
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		synchronized (components) {
			for (ConfigurationManagementHandler.Component component : components.values()) {
				if (activity.equals(component.holder) && (only == null || component.bde.equals(typeBde) && component.name.equals(Xml.text(only, "name")))
						&& end && component.checkedOut) {
					throw bde.error("-6", component.name + " is checked out in activity " + activity);
				}
			}
			for (ConfigurationManagementHandler.Component component : components.values()) {
				if (activity.equals(component.holder) && (only == null || component.bde.equals(typeBde) && component.name.equals(Xml.text(only, "name")))) {
					Element kept = end ? component.working : component.checkedIn;
					Document document = Xml.newDocument();
					component.checkedIn = (Element) document.importNode(kept, true);
					document.appendChild(component.checkedIn);
					component.working = kept;
					component.holder = null;
					component.checkedOut = false;
				}
			}
		}
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		Xml.add(studio, "returnValue", "0");
		bde.addData(studio);
		return bde.reply();
	}
}
