/*
 * A named tree node that also carries a business-object string; used for the hidden root and for
 * environments.
 */
package com.branerix.ln.studio.apps.ui.views;

class AdminMenu extends SwTreeObject {

	private String businessObject;
	
	public AdminMenu(String name) {
		super(name);
	}

	public void setBusinessObject(String aBusinessObject) {
		businessObject = aBusinessObject;
	}

	public String getBusinessObject() {
		return businessObject;
	}

}
