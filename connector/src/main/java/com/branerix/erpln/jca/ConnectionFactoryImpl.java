/*
 * Implements the CCI connection factory that applications call to get connections, handing each
 * request to a connection manager along with the managed connection factory. When no manager is
 * supplied, it creates its own ConnectionSupervisor, and destroy and getPoolStatistics act on
 * that. One ConnectionPointsManager is shared by every ConnectionSpecImpl passed to getConnection:
 * it is loaded and injected before allocation, and update or destroy clear its cache so that a
 * later request loads it again. Key store, trust store and reply timeout settings are passed on
 * only when the managed factory is a ManagedConnectionFactoryImpl.
 */
package com.branerix.erpln.jca;

import com.branerix.erpln.util.ConnectionPointsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class ConnectionFactoryImpl implements ConnectionFactory, Serializable, Referenceable {

	private ManagedConnectionFactory mManagedConnectionFactory;
	private ConnectionManager mConnectionManager;
	private Reference mReference;

	private static final Logger LOG = ESAPI.getLogger(ConnectionFactoryImpl.class);
	/**
	 * A single instance per factory, shared by every connection built from a ConnectionSpecImpl;
	 * setLocation, update, destroy and getConnectionPointsManager all work on this same object.
	 */
	private ConnectionPointsManager mConnPointsManager = new ConnectionPointsManager();

	
	public ConnectionFactoryImpl() {
		// Passing a null manager makes the other constructor create a ConnectionSupervisor.
		this(new ManagedConnectionFactoryImpl(), null);
	}

	public ConnectionFactoryImpl(ManagedConnectionFactory iManagedConnectionFactory, ConnectionManager iConnectionManager) {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "ConnectionFactoryImpl(ManagedConnectionFactory, ConnectionManager)");
		mManagedConnectionFactory = iManagedConnectionFactory;
		// With no manager given, a ConnectionSupervisor is created here, so destroy and
		// getPoolStatistics have a supervisor to act on.
		if (iConnectionManager == null) {
			mConnectionManager = new ConnectionSupervisor();
		} else {
			mConnectionManager = iConnectionManager;
		}
	}

	public ConnectionFactoryImpl(IExternalActivation activationImpl) {
		this(new ManagedConnectionFactoryImpl(activationImpl), null);
	}

	public void destroy() {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "destroy");
		// With a manager supplied from outside, destroy does nothing: neither the manager nor the
		// connection points cache is cleaned.
		if (mConnectionManager instanceof ConnectionSupervisor) {
			((ConnectionSupervisor) mConnectionManager).destroy();
			mConnPointsManager.cleanup();
		}
	}
	
	/**
	 * Clean cached connection points. So future getConnection calls cause the connection points
	 * to be loaded again.
	 *  
	 * @param name name of the updated connection point
	 */
	public void update(String name) {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "update connection point " + name);
		// The name is only logged; the whole cache is cleared, whatever point changed.
		mConnPointsManager.cleanup();
	}

	@Override
	public Connection getConnection(ConnectionSpec iConnectionSpec) throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getConnection(ConnectionSpec)");
		// allocateConnection needs a ConnectionRequestInfo, so any other spec type is rejected
		// with a ResourceException.
		if (iConnectionSpec instanceof ConnectionRequestInfo) {
			// Other ConnectionRequestInfo types are allocated without a connection points manager
			// being injected.
			if (iConnectionSpec instanceof ConnectionSpecImpl) {
				// trigger the connection points manager to load the connection points.
				// Inject the manager in the connection spec so the connection can use it.
				mConnPointsManager.load();
				((ConnectionSpecImpl)iConnectionSpec).setConnectionPointsManager(mConnPointsManager);
			}
			return (Connection) mConnectionManager.allocateConnection(
				mManagedConnectionFactory, (ConnectionRequestInfo) iConnectionSpec
			);
		} else {
			throw new ResourceException("Wrong type of iConnectionSpec");
		}
	}

	@Override
	public Connection getConnection() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getConnection()");
		// The request info is null here, so no connection points are loaded or injected.
		return (Connection) mConnectionManager.allocateConnection(mManagedConnectionFactory, null);
	}

	@Override
	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getMetaData()");
		// Each call returns a new metadata object.
		return new ResourceAdapterMetaDataImpl();
	}

	@Override
	public RecordFactory getRecordFactory() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getRecordFactory()");
		// This method always throws; no record factory is offered.
		throw new ResourceException("ConnectionFactoryImpl.getRecordFactory() not implemented");
	}

	@Override
	public void setReference(Reference iReference) {
		// iReference must be non-null, because its toString is called for the log before it is
		// stored.
		LOG.debug(Logger.EVENT_UNSPECIFIED, "setReference((Reference) " + iReference.toString() + ")");
		mReference = iReference;
	}

	@Override
	public Reference getReference() throws NamingException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getReference()");
		return mReference;
	}

	public void authenticate(ConnectionSpec iConnectionSpec) throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "authenticate(ConnectionSpec)");
		if (!(iConnectionSpec instanceof ConnectionRequestInfo)) {
			throw new ResourceException("Wrong type of iConnectionSpec");
		}
		((ManagedConnectionFactoryImpl) mManagedConnectionFactory).authenticate((ConnectionRequestInfo) iConnectionSpec);
	}
	
	public void setLocation(String iFilename) {
		mConnPointsManager.setConnectionPointsLocation(iFilename);
	}
	
	public ConnectionPointsManager getConnectionPointsManager() {
		return mConnPointsManager;
	}

	/**
	 * Get statistics (from the current active ConnectionSupervisor).
	 * @see ConnectionSupervisor#getPoolStatistics()
	 * @return list of PoolStatistics or empty list when ConnectionSupervisor not active
	 */
	public List<PoolStatistics> getPoolStatistics() {
		// Each call with a supervisor passes on its statistics; with an outside manager, a new
		// empty list is returned.
		if (mConnectionManager instanceof ConnectionSupervisor) {
			LOG.info(Logger.EVENT_UNSPECIFIED, "getPoolStatistics()");
			return ((ConnectionSupervisor) mConnectionManager).getPoolStatistics();
		} else {
			return new ArrayList<PoolStatistics>();
		}
	}


	public void setKeyStore(String iPath, String iPassword) {
		// For any other managed factory type, the setting is silently ignored, as it is in the two
		// setters below.
		if (mManagedConnectionFactory instanceof ManagedConnectionFactoryImpl) {
			((ManagedConnectionFactoryImpl) mManagedConnectionFactory).setKeyStore(iPath, iPassword);
		}
	}

	public void setTrustStore(String iPath, String iPassword) {
		if (mManagedConnectionFactory instanceof ManagedConnectionFactoryImpl) {
			((ManagedConnectionFactoryImpl) mManagedConnectionFactory).setTrustStore(iPath, iPassword);
		}
	}

	public void setReplyTimeout(int timeout) {
		if (mManagedConnectionFactory instanceof ManagedConnectionFactoryImpl) {
			((ManagedConnectionFactoryImpl) mManagedConnectionFactory).setReplyTimeout(timeout);
		}
	}
}
