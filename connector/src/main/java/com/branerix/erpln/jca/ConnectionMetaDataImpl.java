package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.SessionMetaData;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.spi.ManagedConnectionMetaData;

/**
 * Meta data of a backend session, for both the CCI connection and the managed connection.
 */
public class ConnectionMetaDataImpl implements ConnectionMetaData, ManagedConnectionMetaData {

	private final SessionMetaData mSessionMetaData;

	public ConnectionMetaDataImpl(SessionMetaData iSessionMetaData) {
		mSessionMetaData = iSessionMetaData;
	}

	@Override
	public String getEISProductName() throws ResourceException {
		return mSessionMetaData.getProductName();
	}

	@Override
	public String getEISProductVersion() throws ResourceException {
		return mSessionMetaData.getProductVersion();
	}

	@Override
	public int getMaxConnections() throws ResourceException {
		// one backend session serves one managed connection
		return 1;
	}

	@Override
	public String getUserName() throws ResourceException {
		return mSessionMetaData.getUserName();
	}
}
