/*
 * Passes a model name and a version ID to the superclass and sends the resulting request as the
 * GenerateICModel method of DR_AdditionalFile.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class GenerateInContextModel extends AbstractInContextModel {

	private static final String METHOD = "GenerateICModel";

	public GenerateInContextModel(String modelName, String versionID) {
		super(modelName, versionID);
	}

	public ResponseMessage execute() {
		return super.executeBde("DR_AdditionalFile", METHOD);
	}

}
