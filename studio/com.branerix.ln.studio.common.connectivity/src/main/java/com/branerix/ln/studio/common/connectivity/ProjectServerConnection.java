package com.branerix.ln.studio.common.connectivity;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.RequestMessage;
import com.branerix.ln.studio.common.connectivity.core.ServerOWConnection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;

/**
 * A request to the project server, sent through the connection of connection point
 * "ProjectServer". That connection is opened by the first request and then shared.
 */
public class ProjectServerConnection extends RequestMessage
{
	private static final String PROJECT_SERVER_CONNECTION_POINT = "ProjectServer";

	public ProjectServerConnection(Plugin plugin, String template)
	{
		super(plugin, template);
		setBdeManager(getProjectServerBdeManager(), null);
	}

	/**
	 * Returns null when the connection cannot be opened; it is tried again by the next request.
	 */
	private static synchronized BdeManager getProjectServerBdeManager()
	{
		BdeManager bdeManager = ConnectivityProxyPlugin.getBdeManagerProjectServer();
		if (bdeManager == null)
		{
			try
			{
				ServerOWConnection serverConnection = new ServerOWConnection(PROJECT_SERVER_CONNECTION_POINT);
				serverConnection.run();
				bdeManager = serverConnection.getBdeManager();
			}
			catch (Exception e)
			{
				ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot connect to the project server", e);
			}
			ConnectivityProxyPlugin.setBdeManagerProjectServer(bdeManager);
		}
		return bdeManager;
	}
}
