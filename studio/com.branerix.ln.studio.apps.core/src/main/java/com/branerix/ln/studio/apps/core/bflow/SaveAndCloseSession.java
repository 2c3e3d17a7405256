/*
 * Reuses everything from CloseSession and only changes the action name to Save and Close Session.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class SaveAndCloseSession extends CloseSession {
	public static final SaveAndCloseSession PROTOTYPE = new SaveAndCloseSession();

	public String getActionName() {
		return "Save and Close Session";
	}
}
