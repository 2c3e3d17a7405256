/*
 * Defines the Select All test action, which has no settings and always shows empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class SelectAll extends TestAction {
	public static final SelectAll PROTOTYPE = new SelectAll();

	public SelectAll() {
		super(true, false);
	}

	public String getActionName() {
		return "Select All";
	}

	public String getActionDetailsText() {
		return "";
	}
}
