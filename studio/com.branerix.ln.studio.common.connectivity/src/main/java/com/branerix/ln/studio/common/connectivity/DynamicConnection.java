package com.branerix.ln.studio.common.connectivity;

import com.branerix.ln.studio.common.connectivity.core.RequestMessage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Plugin;

/**
 * A request sent through the shared connection of a connection point, chosen at run time with
 * startDynamicConnection.
 */
public class DynamicConnection extends RequestMessage
{
	public DynamicConnection(Plugin plugin, String template)
	{
		super(plugin, template);
	}

	/**
	 * Takes the connection of the given connection point, opening it when there is none yet.
	 * When that fails the request has no connection: connectionOK() gives false.
	 */
	public void startDynamicConnection(String connectionPointID)
	{
		try
		{
			setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(connectionPointID), null);
		}
		catch (CoreException e)
		{
			ConnectivityProxyPlugin.log(e.getStatus());
		}
	}
}
