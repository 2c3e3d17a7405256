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

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * DR_SoftwareComponent.GetSimpleDeliveryCompList (the solution editor's and the delivery-component
 * dialog's list): the components under CM (see ConfigurationManagementHandler) as
 * DR_SoftwareComponent(name, type, description), type as a delivery-component type (sess, table,
 * ...), limited by the controlling attributes "package" (start of the name) and "type" and by the
 * filter.
 */
public class DeliveryComponentsHandler implements Handler {

	static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("DR_Controller", "sess");
		TYPES.put("DR_Table", "table");
		TYPES.put("DR_Domain", "doma");
		TYPES.put("DR_Label", "label");
		TYPES.put("DR_Message", "mess");
		TYPES.put("DR_Question", "ques");
		TYPES.put("DR_Menu", "menu");
		TYPES.put("DR_Report", "report");
		TYPES.put("DR_Module", "script");
		TYPES.put("DR_AdditionalFile", "pblb");
		TYPES.put("DR_BusinessObject", "impl");
	}

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_SoftwareComponent.GetSimpleDeliveryCompList"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String erpPackage = bde.control("package");
		String type = bde.control("type");
		@SuppressWarnings("unchecked")
		Map<String, ConfigurationManagementHandler.Component> components = (Map<String, ConfigurationManagementHandler.Component>) iRequest
				.getState().getEntries().get(ConfigurationManagementHandler.COMPONENTS);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					String deliveryType = TYPES.get(component.bde);
					if (deliveryType == null || erpPackage != null && !component.name.startsWith(erpPackage)
							|| type != null && !type.isEmpty() && !type.equals(deliveryType)) {
						continue;
					}
					Element entry = Xml.newDocument().createElement("DR_SoftwareComponent");
					Xml.add(entry, "name", component.name);
					Xml.add(entry, "type", deliveryType);
					Xml.add(entry, "description", String.valueOf(Xml.text(component.working, "description")));
					if (Bde.matches(entry, bde.getFilter())) {
						bde.addData(entry);
					}
				}
			}
		}
		return bde.reply();
	}
}
