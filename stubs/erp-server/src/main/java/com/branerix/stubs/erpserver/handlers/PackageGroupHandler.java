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
 * Group.GetList (versionID): the packages of the applications whose base or release is the version,
 * each a Group (name, description) with one SubGroup (subGroupName, subGroupDescription) per module:
 * the package's own (its SubGroup records) and those holding components under CM (a component's
 * package is the first two characters of its name, its module the next three).
 */
public class PackageGroupHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:Group.GetList"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String version = Xml.text(bde.getBdeElement(), "versionID");
		TreeSet<String> names = new TreeSet<String>();
		Map<String, ConfigurationManagementHandler.Component> components = ComponentCompileHandler.components(iRequest);
		if (components != null) {
			synchronized (components) {
				for (ConfigurationManagementHandler.Component component : components.values()) {
					names.add(component.name);
				}
			}
		}
		Map<String, Element> applications = iRequest.getSession().getStore().objects("Application");
		synchronized (applications) {
			for (Element applicationPackage : packages(applications, version)) {
				String code = Xml.text(applicationPackage, "applicationPackageName");
				Element group = Xml.newDocument().createElement("Group");
				Xml.add(group, "name", code);
				Xml.add(group, "description", Xml.text(applicationPackage, "packageDescription"));
				TreeSet<String> modules = new TreeSet<String>();
				for (Element module : Xml.children(applicationPackage)) {
					if (module.getNodeName().equals("SubGroup")) {
						modules.add(Xml.text(module, "subGroupName"));
					}
				}
				for (String name : names) {
					if (name.length() >= 5 && name.startsWith(code)) {
						modules.add(name.substring(2, 5));
					}
				}
				for (String module : modules) {
					Element subGroup = Xml.add(group, "SubGroup", null);
					Xml.add(subGroup, "subGroupName", module);
					Xml.add(subGroup, "subGroupDescription", "Module " + module);
				}
				bde.addData(group);
			}
		}
		return bde.reply();
	}

	/**
	 * @return the packages (ApplicationPackage elements) of the applications whose base or release is the version;
	 *         the caller holds the applications' lock
	 */
	static List<Element> packages(Map<String, Element> iApplications, String iVersion) {
		List<Element> packages = new ArrayList<Element>();
		for (Element application : iApplications.values()) {
			if (iVersion == null || !iVersion.equals(Xml.text(application, "base")) && !iVersion.equals(Xml.text(application, "release"))) {
				continue;
			}
			for (Element applicationPackage : Xml.children(application)) {
				if (applicationPackage.getNodeName().equals("ApplicationPackage")) {
					packages.add(applicationPackage);
				}
			}
		}
		return packages;
	}
}
