/*
 * Sends a fixed inline request to method Shutdown of business object FglStudio through the
 * superclass's executeBde, and returns its ResponseMessage; setBdeManager only passes the manager
 * and menu context on.
 */
package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import org.w3c.dom.Element;

public class Shutdown extends RequestMessage
{
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "Shutdown";
	private static final String OWTEMPLATE = "@<FglStudio><Shutdown></Shutdown></FglStudio>";

	public Shutdown()
	{
		super(ConnectivityProxyPlugin.getDefault(), OWTEMPLATE);
	}

	@Override
	public void setBdeManager(BdeManager bdeManager, Element menuContext)
	{
		super.setBdeManager(bdeManager, menuContext);
	}

	public ResponseMessage execute()
	{
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
}
