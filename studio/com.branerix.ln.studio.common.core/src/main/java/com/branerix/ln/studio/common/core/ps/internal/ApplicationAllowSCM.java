/*
 * Wraps the Application.SCMAllowed show call. The connection is built from the plug-in and the
 * ApplicationSCMAllowed.xml template. setName hands the name to replaceCode under the %name
 * placeholder, and execute runs executeShow and returns its response.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * 
 * Application.SCMAllowed
 * 
 */
public class ApplicationAllowSCM extends DynamicConnection {
	private static final String NAME = "%name";
	private static final String OWTEMPLATE = "ApplicationSCMAllowed.xml";

	private static final String BUSINESSOBJECT = "Application";
	private static final String METHOD = "SCMAllowed";

	public ApplicationAllowSCM() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	public ResponseMessage execute() {
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	public void setName(String name) {
		super.replaceCode(NAME, name);
	}
}
