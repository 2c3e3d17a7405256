/*
 * Holds the local port for a listening backend session. It is also the connection request info
 * that ManagedConnectionFactoryImpl reads to open that listener. The resource adapter reference is
 * only stored and handed back.
 */
package com.branerix.erpln.jca;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

/**
 * Spec of a listening connection: the local port where backends connect in to push BDE messages.
 */
public class ActivationSpecBDE implements ActivationSpec, ConnectionSpec, ConnectionRequestInfo {

	private int mPort;
	private ResourceAdapter mResourceAdapter;

	public int getPort() {
		return mPort;
	}

	public void setPort(int iPort) {
		mPort = iPort;
	}

	@Override
	public void validate() throws InvalidPropertyException {
		// Ports 0 to 65535 pass, so 0 is accepted. A value such as -1 or 70000 throws, and the
		// factory calls this before it opens the listener.
		if (mPort < 0 || mPort > 65535) {
			throw new InvalidPropertyException("Invalid port: " + mPort);
		}
	}

	@Override
	public ResourceAdapter getResourceAdapter() {
		return mResourceAdapter;
	}

	@Override
	public void setResourceAdapter(ResourceAdapter iResourceAdapter) throws ResourceException {
		mResourceAdapter = iResourceAdapter;
	}

	@Override
	public boolean equals(Object iOther) {
		// Only the port counts: two specs for port 8000 are equal whatever resource adapter each
		// holds. hashCode returns the port, so equal specs hash alike.
		return iOther instanceof ActivationSpecBDE && ((ActivationSpecBDE) iOther).mPort == mPort;
	}

	@Override
	public int hashCode() {
		return mPort;
	}

	@Override
	public String toString() {
		return "ActivationSpecBDE port=" + mPort;
	}
}
