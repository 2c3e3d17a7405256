package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

/**
 * Asks for the capabilities this backend supports (Capability elements);
 * each holds the capability name as the text of its first child element.
 */
public class GetFglStudioCapabilities extends RequestMessage
{
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "GetFglStudioCapabilities";
	private static final String OWTEMPLATE = "@<FglStudio><GetFglStudioCapabilities></GetFglStudioCapabilities></FglStudio>";

	public GetFglStudioCapabilities()
	{
		super(ConnectivityProxyPlugin.getDefault(), OWTEMPLATE);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
