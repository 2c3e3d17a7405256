package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import org.eclipse.core.runtime.IStatus;

/**
 * Opens the backend connection in run() so it can be started on another thread. getBdeManager()
 * returns null until run() has succeeded, and it stays null if run() failed.
 */
public class ServerOWConnection implements Runnable
{
	// member variable ID, ip address or name or the session/connection id
	private String m_ConnectionPointID;
	// if this is not null we have a working connection
	private BdeManager m_bdeManager = null;

	// specify the connection parameters to set up the jca connector
	public ServerOWConnection(String connectionPointID) throws Exception
	{
		if ((connectionPointID == null) || (connectionPointID.length() == 0))
			throw new Exception("Cannot start Backend, connectionPointID == empty");

		m_ConnectionPointID = connectionPointID;
	}

	public BdeManager getBdeManager()
	{
		return m_bdeManager;
	}

	@Override
	public void run()
	{
		try
		{
			m_bdeManager = JCAPlugin.getDefault().getBdeManager(m_ConnectionPointID);
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Unable to start OW Connection ").append(m_ConnectionPointID).append(" on backend.").toString(), e);
		}
	}
}
