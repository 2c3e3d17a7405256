/*
 * Defines the Revert to Saved test action, which carries no settings and shows empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class RevertToSaved extends TestAction {
	public static final RevertToSaved PROTOTYPE = new RevertToSaved();

	public RevertToSaved() {
		super(true, false);
	}

	public String getActionName() {
		return "Revert to Saved";
	}

	public String getActionDetailsText() {
		return "";
	}
}
