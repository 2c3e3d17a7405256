/*
 * Calls the "CurrentUser" method of the "FglStudio" business object through
 * ProjectServerConnection, with CurrentUser.xml as the request template.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class provides a connection with CurrentUser method
 */
public class CurrentUser extends ProjectServerConnection {

	private static final String METHOD = "CurrentUser";
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String OWTEMPLATE = "CurrentUser.xml";

	public CurrentUser() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	/**
	 * Each call sends one request and returns the server's ResponseMessage.
	 */
	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}

}
