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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * FglStudio.BuildDeliveryActivity (activityID: the label of each activity to deliver) and CompileClosedActivity
 * (taskUUID: the label of the ended activity): builds the
 * components the activities created or checked in under CM (see ConfigurationManagementHandler).
 * Reply: one FglStudio with a Component (name, type, user who last changed it) per component; a
 * component with scripts (the BDEs ComponentCompileHandler compiles) also carries the compileResult
 * of compiling its working content as that handler does.
 */
public class BuildDeliveryActivityHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.BuildDeliveryActivity", "bde:FglStudio.CompileClosedActivity"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		List<String> activities = new ArrayList<String>();
		for (Element child : Xml.children(bde.getBdeElement())) {
			if (child.getNodeName().equals("activityID") || child.getNodeName().equals("taskUUID")) {
				activities.add(child.getTextContent());
			}
		}
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					if (!activities.contains(component.changedBy)) {
						continue;
					}
					Element entry = Xml.add(studio, "Component", null);
					Xml.add(entry, "name", component.name);
					Xml.add(entry, "type", String.valueOf(Xml.text(component.working, "type")));
					Xml.add(entry, "user", component.user);
					if (Arrays.asList(ComponentCompileHandler.BDES).contains(component.bde)) {
						Element result = Xml.add(entry, "compileResult", null);
						int[] counts = new int[2];
						ComponentCompileHandler.compileComponent(result, component.bde, component.name, component.working, components, counts);
						ComponentCompileHandler.summary(result, counts);
					}
				}
			}
		}
		bde.addData(studio);
		return bde.reply();
	}
}
