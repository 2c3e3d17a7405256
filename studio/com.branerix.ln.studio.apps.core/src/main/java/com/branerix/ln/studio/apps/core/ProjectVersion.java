/*
 * Asks the server for its version by running the inherited show request with a fixed object and
 * method name.
 */
package com.branerix.ln.studio.apps.core;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class ProjectVersion extends ProjectServerConnection {

	private static final String OBJECT = "fglstudio";

	private static final String METHOD = "getVersion";

	public ProjectVersion() {
		super(FourglstudioCorePlugin.getDefault(), "@<FglStudio></FglStudio>");
	}

	/**
	 * Gets the Server version.
	 * 
	 * @return Return the result message
	 */
	public ResponseMessage execute() {

		// Returns the server's response as is, without checking it.
		return super.executeShow(OBJECT, METHOD);
	}
}
