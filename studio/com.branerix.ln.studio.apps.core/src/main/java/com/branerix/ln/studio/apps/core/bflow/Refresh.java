/*
 * Defines the Refresh test action, which has no settings and shows empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class Refresh extends TestAction {
	public static final Refresh PROTOTYPE = new Refresh();

	public Refresh() {
		super(true, false);
	}

	public String getActionName() {
		return "Refresh";
	}

	public String getActionDetailsText() {
		return "";
	}
}
