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

import org.w3c.dom.Element;

/**
 * FglStudio.hasPermission (packageCode): whether the user may edit the tables of the package, as
 * &lt;FglStudio>&lt;packageCode>tc&lt;/packageCode>&lt;hasPermission>yes|no&lt;/hasPermission>&lt;/FglStudio>
 * (the studio looks for "yes" in the reply). Yes when an application of the store has the package
 * active.
 */
public class TablePermissionHandler implements Handler {

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.hasPermission"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		String packageCode = Xml.text(bde.getBdeElement(), "packageCode");
		boolean permission = false;
		for (Element application : iRequest.getSession().getStore().objects("Application").values()) {
			for (Element applicationPackage : Xml.children(application)) {
				if (applicationPackage.getTagName().equals("ApplicationPackage")
						&& Xml.text(applicationPackage, "applicationPackageName").equals(packageCode)
						&& "yes".equals(Xml.text(applicationPackage, "isActive"))) {
					permission = true;
				}
			}
		}
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		Xml.add(studio, "packageCode", packageCode);
		Xml.add(studio, "hasPermission", permission ? "yes" : "no");
		bde.addData(studio);
		return bde.reply();
	}
}
