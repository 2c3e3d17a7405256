/*
 * Passes a session name and a version ID to the superclass and sends the resulting request to
 * DR_AdditionalFile as the GenerateICMLibrary method.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class GenerateInContextModelLibrary extends AbstractInContextModel {

	private static final String METHOD = "GenerateICMLibrary";

	public GenerateInContextModelLibrary(String sessionName, String versionID) {
		super(sessionName, versionID);
	}

	public ResponseMessage execute() {
		return super.executeBde("DR_AdditionalFile", METHOD);
	}

}
