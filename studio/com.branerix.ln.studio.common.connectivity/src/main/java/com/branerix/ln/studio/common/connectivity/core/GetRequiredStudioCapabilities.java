package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

/**
 * Asks for the capabilities this backend requires of the studio (RequiredCapability elements);
 * each holds the capability name as the text of its first child element.
 */
public class GetRequiredStudioCapabilities extends RequestMessage
{
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "GetRequiredStudioCapabilities";
	private static final String OWTEMPLATE = "@<FglStudio><GetRequiredStudioCapabilities></GetRequiredStudioCapabilities></FglStudio>";

	public GetRequiredStudioCapabilities()
	{
		super(ConnectivityProxyPlugin.getDefault(), OWTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
