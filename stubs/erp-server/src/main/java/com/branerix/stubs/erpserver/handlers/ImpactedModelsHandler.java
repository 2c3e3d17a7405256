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
 * FglStudio.GetImpactedInContextModels (tableID): the in-context models in CM (InContextModelHandler's additional
 * files, as the asking activity sees them) that depend on the table: a session model (.sessicim) whose session's
 * main table (its first ControllerTableRelationship) is the table, and a table model (.tabicim) of another table
 * that references it. Each as InContextModel (name, description, sequence: the referenced table's sequence
 * number in a table model, else 0).
 */
public class ImpactedModelsHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.GetImpactedInContextModels"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String table = Xml.text(bde.getBdeElement(), "tableID");
		if (table == null || table.isEmpty()) {
			throw bde.error("-2", "No table given");
		}
		String activity = ConfigurationManagementHandler.activity(iRequest, bde, bde.getBdeElement());
		Element answer = Xml.newDocument().createElement("FglStudio");
		answer.getOwnerDocument().appendChild(answer);
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					Element model = component.bde.equals("DR_AdditionalFile") ? model(content(component, activity)) : null;
					String sequence = model == null ? null : dependency(components, model, table, activity);
					if (sequence != null) {
						Element entry = Xml.add(answer, "InContextModel", null);
						Xml.add(entry, "name", component.name);
						Xml.add(entry, "description", String.valueOf(Xml.text(content(component, activity), "description")));
						Xml.add(entry, "sequence", sequence);
					}
				}
			}
		}
		bde.addData(answer);
		return bde.reply();
	}

	/** @return the sequence of the model's dependency on the table, or null where it has none */
	private static String dependency(Map<String, ConfigurationManagementHandler.Component> iComponents, Element iModel,
			String iTable, String iActivity) {
		Element session = Xml.child(iModel, "session");
		if (session != null) {
			ConfigurationManagementHandler.Component of = iComponents.get("DR_Controller/" + Xml.text(session, "name"));
			Element relationship = of == null ? null : Xml.child(content(of, iActivity), "ControllerTableRelationship");
			return relationship != null && iTable.equals(Xml.text(relationship, "name")) ? "0" : null;
		}
		Element extended = Xml.child(iModel, "table");
		Element tables = extended == null || iTable.equals(Xml.text(extended, "name")) ? null : Xml.child(extended, "referencedTables");
		for (Element referenced : tables == null ? java.util.List.<Element>of() : Xml.children(tables)) {
			if (iTable.equals(Xml.text(referenced, "name"))) {
				return String.valueOf(Xml.text(referenced, "sequenceNumber"));
			}
		}
		return null;
	}

	private static Element content(ConfigurationManagementHandler.Component iComponent, String iActivity) {
		return iActivity.equals(iComponent.holder) ? iComponent.working : iComponent.checkedIn;
	}

	/** @return the additional file's in-context model, or null */
	private static Element model(Element iFile) {
		Element content = Xml.child(iFile, "FileContent");
		return content == null ? null : Xml.child(content, "inContextImplementationModel");
	}
}
