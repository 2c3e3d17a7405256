/*
 * Wraps the Application.PackageHasModifiedComponents show call, built from the plug-in and the
 * ApplicationHasModifiedComponents.xml template. The application name and package name are handed
 * to replaceCode under the %name and %applicationPackageName placeholders, and execute returns the
 * executeShow response.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * 
 * Application.PackageHasModifiedComponents
 * 
 */
public class ApplicationHasModifiedComponents extends DynamicConnection {
	private static final String NAME = "%name";
	private static final String APPLICATION_PACKAGE_NAME = "%applicationPackageName";
	private static final String OWTEMPLATE = "ApplicationHasModifiedComponents.xml";

	private static final String BUSINESSOBJECT = "Application";
	private static final String METHOD = "PackageHasModifiedComponents";

	public ApplicationHasModifiedComponents() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	public ResponseMessage execute() {
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	public void setName(String name) {
		super.replaceCode(NAME, name);
	}

	/**
	 * Passes the package name under its own placeholder, separate from the application name set by
	 * setName.
	 */
	public void setApplicationPackageName(String appPackage) {
		super.replaceCode(APPLICATION_PACKAGE_NAME, appPackage);
	}

}
