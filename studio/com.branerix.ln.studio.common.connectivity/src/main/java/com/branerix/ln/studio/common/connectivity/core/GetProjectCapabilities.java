package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

/**
 * Asks for the capabilities the project server supports (Capability elements);
 * each holds the capability name as the text of its first child element.
 */
public class GetProjectCapabilities extends RequestMessage
{
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "GetProjectCapabilities";
	private static final String OWTEMPLATE = "@<FglStudio><GetProjectCapabilities></GetProjectCapabilities></FglStudio>";

	public GetProjectCapabilities()
	{
		super(ConnectivityProxyPlugin.getDefault(), OWTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
