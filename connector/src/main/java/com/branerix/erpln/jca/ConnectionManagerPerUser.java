package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.BaanConnectionException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Manages a pool of connections to Baan
 */

public class ConnectionManagerPerUser implements ConnectionManager,
        Serializable, ConnectionEventListener {
    /**
	 * Wrapper class for a connection that is returned to the application. After
	 * the request a thread has to wait for the connection.
	 * 
	 */
    private static class ConnectionBucket {
        private ConnectionImpl mConnection;
        private final ConnectionRequestInfo mConfigSpec;
        private ResourceException mException;
        private boolean mRetry;

        public ConnectionBucket(ConnectionRequestInfo iConfigSpec) {
            this.mConfigSpec = iConfigSpec;
        }

        /**
		 * Used by the container to retrieve its connection
		 * 
		 * @return connection returns connection from bucket
		 */
        public synchronized ConnectionImpl getConnection() throws ResourceException {
            // The loop ends on a connection, an exception or a retry request. An interrupt does
            // not end it; the thread goes back to waiting.
            while (mConnection == null && mException == null && !mRetry) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                }
            }
            // A stored exception wins over a stored connection.
            if (mException != null) {
                throw mException;
            }
            return mConnection;
        }

        /**
		 * Stores the connection and notifies waiting threads
		 * 
		 * @param iConnection
		 *            sets connection
		 */
        public synchronized void setConnection(ConnectionImpl iConnection) {
            this.mConnection = iConnection;
            this.notifyAll();
        }

        /**
		 * Stores the exception and notifies waiting threads
		 * 
		 * @param iException
		 *            Exception
		 */
        public synchronized void setException(ResourceException iException) {
            this.mException = iException;
            this.notifyAll();
        }

        public ConnectionRequestInfo getConnectionSpec() {
            return mConfigSpec;
        }

        public synchronized boolean getRetry() {
            return this.mRetry;
        }

        public synchronized void setRetry(boolean iRetry) {
            this.mRetry = iRetry;
            notifyAll();
        }
    }

    private static final Logger LOG = ESAPI.getLogger(ConnectionManagerPerUser.class);

    private final ArrayList<ManagedConnectionImpl> mIdleConnections;
    private final ArrayList<ManagedConnectionImpl> mActiveConnections;
    private final ArrayList<ConnectionBucket> mWaitQueue;
    private final String mTenant;
    private final String mUser;
    private final ConnectionSupervisor mSupervisor;

    public ConnectionManagerPerUser(ConnectionSupervisor iSupervisor,
            String iTenant, String iUser) {
        this.mSupervisor = iSupervisor;
        this.mIdleConnections = new ArrayList<ManagedConnectionImpl>();
        this.mActiveConnections = new ArrayList<ManagedConnectionImpl>();
        this.mWaitQueue = new ArrayList<ConnectionBucket>();
        mTenant = iTenant;
        mUser = iUser;
    }

    /**
	 * Gets a connection from the pool
	 * 
	 * @see javax.resource.spi.ConnectionManager#allocateConnection(javax.resource.spi.ManagedConnectionFactory,
	 *      javax.resource.spi.ConnectionRequestInfo)
	 */
    public Object allocateConnection(
            ManagedConnectionFactory iManagedConnectionFactory,
            ConnectionRequestInfo iConnectionRequestInfo)
            throws ResourceException {
        LOG.info(Logger.EVENT_UNSPECIFIED, "allocateConnection()");
        ConnectionBucket bucket;
        ConnectionImpl connection;
        // A retry request means a queued bucket was woken without a usable connection, so
        // allocation starts over with a fresh bucket.
        do {
            bucket = doAllocateConnection(iManagedConnectionFactory,
                    iConnectionRequestInfo);
            // This blocks outside the manager's lock, so connectionClosed can still run and hand a
            // freed connection to this bucket.
            connection = bucket.getConnection();
            if (connection != null) {
                return connection;
            }
        } while (bucket.getRetry());
        // Reached only when the bucket ended its wait with neither a connection nor a retry
        // request.
        throw new ResourceException("Unexpected error in allocateConnection()");
    }

    /**
	 * Method is synchronized because more than one thread may access the
	 * connection manager. Synchronization of connection is handled in
	 * connection itself.
	 * 
	 * @param iManagedConnectionFactory
	 * @param iConnectionRequestInfo
	 * @return object
	 * @throws ResourceException
	 */
    private synchronized ConnectionBucket doAllocateConnection(
            ManagedConnectionFactory iManagedConnectionFactory,
            ConnectionRequestInfo iConnectionRequestInfo)
            throws ResourceException {

        ManagedConnectionFactoryImpl mcf =
                                           (ManagedConnectionFactoryImpl) iManagedConnectionFactory;
        ManagedConnectionImpl managedCon = null;
        ConnectionSpecImpl spec = null;

        // A request info that is not a ConnectionSpecImpl skips the idle pool and all limits, so
        // every such request gets a new managed connection.
        if (iConnectionRequestInfo instanceof ConnectionSpecImpl) {
            spec = (ConnectionSpecImpl) iConnectionRequestInfo;
            // Look up in idle ManagedConnection pool
            if (!mIdleConnections.isEmpty() && spec != null) {
                // Let the factory pick a matching connection from the idle pool
                final Iterator<?> it = mIdleConnections.iterator();
                managedCon =
                       (ManagedConnectionImpl) mcf.matchManagedConnections(it,
                               null, spec);

                if (managedCon != null) {
                    LOG.info(Logger.EVENT_UNSPECIFIED, "Re-use connection from idle pool");
                    TimerCloseTask task = managedCon.getCloseTask();
                    // The idle close timer is cancelled before reuse so that it cannot destroy a
                    // connection that is now active.
                    task.cancel();
                    this.mIdleConnections.remove(managedCon);
                    managedCon.setTakenFromPool(true);
                    this.mActiveConnections.add(managedCon);
                }
            }

            // The limit and sharing rules apply only when some connection is already active. With
            // an empty active list a new connection is always created, whatever the limits.
            if (managedCon == null && spec.getMaxConnections() > 0
                    && !mActiveConnections.isEmpty()) {
                if (spec.getMaxReferences() > 0) {
                    managedCon =
                            this.getSharedConnection(spec);
                    if (managedCon != null) {
                        LOG.info(Logger.EVENT_UNSPECIFIED, "Share with active connection");
                    }
                } else {
                    final int count = getMatchingActiveConnections(spec);
                    // Only valid connections count toward the limit, so invalid ones can push the
                    // total past maxConnections.
                    if (count >= spec.getMaxConnections()) {
                        if (spec.getMaxThreads() > 0) {
                            // Queueing is allowed only when sharing is off (maxReferences 0) and
                            // maxThreads is positive. The returned bucket has no connection yet.
                            final ConnectionBucket bucket = queueBucket(spec);
                            LOG.info(Logger.EVENT_UNSPECIFIED,
                                    "Queue thread, wait for closed connection");
                            return bucket;
                        } else {
                            final String tenant = spec.getTenant();
                            final String message ="Maximum number of connections reached while sharing not allowed. Tenant=" + tenant;
                            throw new ResourceException(message);
                        }
                    }
                }
            }
        }

        if (managedCon == null) {
            LOG.info(Logger.EVENT_UNSPECIFIED, "Allocate a new connection");
            // allocate a new one
            managedCon = (ManagedConnectionImpl) iManagedConnectionFactory
                    .createManagedConnection(null, iConnectionRequestInfo);
            // Register as listener
            managedCon.addConnectionEventListener(this);

            // Add connection to our connection pool
            this.mActiveConnections.add(managedCon);
        }

        // Register the connection
        final ConnectionBucket bucket =
                                        new ConnectionBucket(iConnectionRequestInfo);
        final ConnectionImpl connection =
                                          managedCon.getConnection(null, iConnectionRequestInfo);
        bucket.setConnection(connection);
        return bucket;
    }

    /**
     * Among the valid active connections with an equal spec, this picks the one with the fewest
     * open handles. At or above maxConnections it is always shared, even beyond maxReferences.
     * Below the limit it is shared only while it has fewer than maxReferences handles.
     * Integer.MAX_VALUE means it is never shared below the limit. Example: with maxConnections 2
     * and maxReferences 3, a single match holding 3 handles returns null and a new connection is
     * made. Two matches holding 3 and 5 handles return the one with 3. Returns null when nothing
     * matches.
     */
    private ManagedConnectionImpl getSharedConnection(
            ConnectionSpecImpl iConnectionSpec) {
        ManagedConnectionImpl foundConnection = null;
        ManagedConnectionImpl candidateConnection = null;
        int count = 0;
        int minReferenceCount = Integer.MAX_VALUE;
        int maxReferences = iConnectionSpec.getMaxReferences();

        assert maxReferences > 0;

        for (ManagedConnectionImpl managedConnection: mActiveConnections) {
            final ConnectionSpecImpl currentSpec =
                                                   managedConnection.getConnectionSpec();
            if (currentSpec.equals(iConnectionSpec)
                    && managedConnection.isValid()) {
                ++count;
                if (managedConnection.getNumOpenConnections() < minReferenceCount) {
                    candidateConnection = managedConnection;
                    minReferenceCount =
                                        managedConnection.getNumOpenConnections();
                }
            }
        }
        if (count > 0) {
            if (count >= iConnectionSpec.getMaxConnections()) {
                foundConnection = candidateConnection;
            } else if (maxReferences != Integer.MAX_VALUE) {
                if (minReferenceCount < maxReferences) {
                    foundConnection = candidateConnection;
                }
            }
        }
        return foundConnection;
    }

    private int getMatchingActiveConnections(ConnectionSpecImpl iConnectionSpec) {
        int count = 0;
        for (ManagedConnectionImpl managedConnection: mActiveConnections) {
            final ConnectionSpecImpl currentSpec =
                                                   managedConnection.getConnectionSpec();
            if (currentSpec.equals(iConnectionSpec)
                    && managedConnection.isValid()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * The thread limit is counted per spec. With maxThreads 2 and two equal specs already queued,
     * a third request throws.
     */
    private ConnectionBucket queueBucket(ConnectionSpecImpl iConnectionRequestInfo) throws ResourceException {
        int count = 0;
        for (ConnectionBucket bucket: mWaitQueue) {
            if (bucket.getConnectionSpec().equals(iConnectionRequestInfo)) {
                ++count;
            }
        }
        if (count >= iConnectionRequestInfo.getMaxThreads()) {
            final String tenant = iConnectionRequestInfo.getTenant();
            final String message =
                                   "Maximum number of connections reached, sharing not allowed and maximum number of threads queued. Tenant=" + tenant;
            throw new ResourceException(message);
        }
        final ConnectionBucket bucket =
                                        new ConnectionBucket(iConnectionRequestInfo);
        mWaitQueue.add(bucket);
        return bucket;
    }

    /**
	 * The destroy method is used as a finalize operation and is called when the
	 * conncetionManager is shut down
	 */

    public synchronized void destroy() {
        LOG.info(Logger.EVENT_UNSPECIFIED, "destroy()");
        // Idle and active connections are destroyed before the waiters are failed. Every waiter
        // gets an exception, so none stays blocked after shutdown.
        destroyPool(mIdleConnections);
        destroyPool(mActiveConnections);
        for (ConnectionBucket bucket: mWaitQueue) {
            bucket.setException(new ResourceException("Cleanup"));
        }
        mWaitQueue.clear();
    }

    /**
	 * Destroys all the managed connections in the pool and clears it. Called
	 * when the connectionManager is shut down.
	 * 
	 * @param iPool
	 *            destroys iPool
	 */
    private void destroyPool(ArrayList<ManagedConnectionImpl> iPool) {
        // Loop through a copy of the pool and destroy every managed connection: destroying one with
        // open handles closes them, so this manager stops listening to it first.
        for (ManagedConnectionImpl managedConnection: new ArrayList<ManagedConnectionImpl>(iPool)) {
            managedConnection.removeConnectionEventListener(this);
            // A failure is logged and the loop moves on, so one bad connection does not stop the
            // rest from being destroyed. The pool is cleared either way.
            try {
                managedConnection.destroy();
                LOG.debug(Logger.EVENT_SUCCESS, "Managed Connection destroyed:" + managedConnection.toString());
            } catch (ResourceException e) {
                LOG.error(Logger.EVENT_FAILURE, "Failed destroying connection. " + e.getMessage(), e);
            }
        }
        iPool.clear();
    }

    /**
	 * Releases the connection back into the connection manager (pool). When the
	 * managed connection has no open handles left, it is handed to a waiting
	 * thread, stored in the idle pool or destroyed.
	 * 
	 * @see javax.resource.spi.ConnectionEventListener#connectionClosed(javax.resource.spi.ConnectionEvent)
	 * @param iEvent
	 *            the close event
	 */
    public synchronized void connectionClosed(ConnectionEvent iEvent) {
        LOG.info(Logger.EVENT_UNSPECIFIED, "connectionClosed()");

        // Retrieve the ManagedConnection that is to be closed.
        final ManagedConnectionImpl managedConnection =
                                                        (ManagedConnectionImpl) iEvent.getSource();
        // A connection destroyed after an error has left the active list already.
        if (!this.mActiveConnections.contains(managedConnection)) {
            return;
        }

        final ConnectionSpecImpl conSpec =
                                           managedConnection.getConnectionSpec();
        // Retrieve the Connection handle that is be closed
        final ConnectionImpl connection =
                                          (ConnectionImpl) iEvent.getConnectionHandle();
        // this call removes the reference between the managedConnection and the
        // connection handle
        managedConnection.cleanup(connection);

        // The pool state changes only when the last handle of the managed connection is closed.
        // Shared connections with handles still open stay active.
        if (managedConnection.getNumOpenConnections() <= 0) {
            boolean assignedToWaitingThread = false;
            // Handing over to a waiter happens only under the same settings that let
            // doAllocateConnection queue buckets.
            if (conSpec.getMaxConnections() > 0 && conSpec.getMaxReferences() == 0
                    && conSpec.getMaxThreads() > 0) {
                assignedToWaitingThread = assignToWaitingThread(managedConnection);
            }
            // After a handover the connection stays in the active list with its new handle.
            // Otherwise it leaves the active list and is either kept idle or destroyed.
            if (!assignedToWaitingThread) {
                this.mActiveConnections.remove(managedConnection);

                if (conSpec.getTimerDelay() > 0) {
                    LOG.debug(Logger.EVENT_UNSPECIFIED, "Store in idle pool");
                    // Inserted at the head, so the most recently released connection comes first
                    // in the iterator given to matchManagedConnections.
                    this.mIdleConnections.add(0, managedConnection);
                    // The idle connection requires a timerexpiration supervisor
                    managedConnection.createCloseTask(this);
                    // schedules the time
                    final Timer timer = mSupervisor.getIdleTimer();
                    // The timer delay is in seconds: 300 gives 300000 ms. The product is int
                    // arithmetic, so delays must stay below 2147484 seconds to remain positive.
                    timer.schedule(managedConnection.getCloseTask(), 1000
                            * conSpec.getTimerDelay());
                } else {
                    // Close the persistent physical connection
                    try {
                        managedConnection.destroy();
                    } catch (ResourceException e) {
                        LOG.error(Logger.EVENT_FAILURE,
                                "Failed to destroy the ManagedConnection: " + e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Removes the bucket of the first waiting thread that asks for an equal spec. The first equal
     * spec in the queue is served, so waiters are served in arrival order per spec.
     * @return the removed bucket, or null when no thread waits for this spec
     */
    private ConnectionBucket removeWaitingBucket(ConnectionSpecImpl iConSpec) {
        for (ConnectionBucket bucket: mWaitQueue) {
            if (iConSpec.equals(bucket.getConnectionSpec())) {
                mWaitQueue.remove(bucket);
                return bucket;
            }
        }
        return null;
    }

    private boolean assignToWaitingThread(
            ManagedConnectionImpl iManagedConnection) {
        final ConnectionSpecImpl conSpec =
                                           iManagedConnection.getConnectionSpec();
        boolean retval = false;
        // The bucket leaves the queue before the handover is tried. On a retry, the woken
        // thread queues itself again through allocateConnection.
        final ConnectionBucket foundBucket = removeWaitingBucket(conSpec);
        if (foundBucket != null) {
            boolean retry = false;
            try {
                // an invalid connection, or a failure to hand it out, makes the
                // waiting thread retry
                if (iManagedConnection.isValid()) {
                    LOG.info(Logger.EVENT_UNSPECIFIED, "Assign closed connection to waiting thread");
                    iManagedConnection.setTakenFromPool(true);
                    foundBucket
                            .setConnection(iManagedConnection.getConnection(null,
                                    conSpec));
                    // Returning false for an invalid connection lets the caller take it out of the
                    // active list and park or destroy it.
                    retval = true;
                }
                else {
                    retry = true;
                }
            } catch (ResourceException e) {
                retry = true;
            }
            if (retry) {
                LOG.info(Logger.EVENT_UNSPECIFIED, "Awake waiting thread to retry in allocateConnection");
                foundBucket.setRetry(true);
            }
        }
        return retval;
    }

    /**
	 * Destroys the idle connection and removes it from the pool after its timer
	 * expired.
	 * 
	 * @param iManagedConnection
	 *            managedConnection
	 */
    public synchronized void deleteManagedConnectionAfterTimer(
            ManagedConnectionImpl iManagedConnection) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "Timer expired: destroy managed connection");
        // The check skips connections that were reused or removed after the timer was scheduled,
        // so only a connection still idle is destroyed.
        if (mIdleConnections.contains(iManagedConnection)) {
            try {
                iManagedConnection.destroy();
            } catch (ResourceException e) {
                LOG.error(Logger.EVENT_FAILURE, e.getMessage(), e);
            }
            mIdleConnections.remove(iManagedConnection);
            LOG.debug(Logger.EVENT_SUCCESS,
                    "removed managedConnection from the Idle connection pool because timer expired");
        }
    }

    public synchronized void connectionErrorOccurred(ConnectionEvent iEvent) {
        LOG.info(Logger.EVENT_UNSPECIFIED, "connectionErrorOccurred()");
        // gets the managed connection object
        final ManagedConnectionImpl managedConnection =
                                                       (ManagedConnectionImpl) iEvent.getSource();
        // Error events from these managed connections are expected to carry a
        // BaanConnectionException. Any other type fails this cast.
        final BaanConnectionException connectException =
                                                         (BaanConnectionException) iEvent.getException();
        // this extracts the reason and identifies which handler has generated
        // this connection exception
        final int reason = connectException.getReason();
        // reason 6 on a still valid connection is a communication error
        // generated by BdeHandler
        if (6 == reason
                && managedConnection.isValid()) {
            LOG.info(Logger.EVENT_UNSPECIFIED, "connectionError reason = '" + reason
                    + "', Communication Error caused by BdeHandler");
            final ConnectionImpl con =
                                       (ConnectionImpl) iEvent.getConnectionHandle();
            // Only the failing handle is dropped. The managed connection and its other handles
            // stay in the pool.
            managedConnection.removeConnection(con);
            con.invalidate();
        }
        // otherwise the error is caused by the bshell
        else {
            LOG.info(Logger.EVENT_UNSPECIFIED, "connectionError reason = '" + reason
                    + "', Communication Error caused by Bshell");
            // get rid of the bad managed connection from connection pool; it leaves the active list
            // first, so the close events of its handles change nothing (see connectionClosed)
            this.mActiveConnections.remove(managedConnection);
            try {
                // Destroy failures are ignored so that the removal from the idle list and the timer
                // cancellation below always happen.
                managedConnection.destroy();
            } catch (ResourceException e) {
            }
            // The close task exists only for a connection that was once idle, so it can be null
            // here.
            final TimerCloseTask task = managedConnection.getCloseTask();
            if (task != null) {
                task.cancel();
            }
            this.mIdleConnections.remove(managedConnection);
            // A thread waiting for this spec retries, now that the connection no longer counts.
            final ConnectionBucket bucket = removeWaitingBucket(managedConnection.getConnectionSpec());
            if (bucket != null) {
                bucket.setRetry(true);
            }
            LOG.debug(Logger.EVENT_SUCCESS,
                    "removed managedConnection from the connection pool because error occurred");
        }
    }

    public void localTransactionCommitted(ConnectionEvent iEvent) {
        // Currently this method does nothing.
    }

    public void localTransactionRolledback(ConnectionEvent iEvent) {
        // Currently this method does nothing.
    }

    public void localTransactionStarted(ConnectionEvent iEvent) {
        // Currently this method does nothing.
    }

    public synchronized PoolStatistics getPoolStatistics() {
        int idle = this.mIdleConnections.size();
        int active = mActiveConnections.size();
        int waiting = mWaitQueue.size();

        LOG.info(Logger.EVENT_UNSPECIFIED, "getPoolStatistics");

        // Returns null when the pool holds no connections and no waiters, so empty per-user
        // managers produce no entry.
        if (idle <= 0 && active <= 0 && waiting <= 0) {
            return null;
        } else {
            final PoolStatistics stats = new PoolStatistics();

            // A null tenant or user is reported as an empty string.
            stats.setTenant(mTenant != null ? mTenant : "");
            stats.setUser(mUser != null ? mUser : "");
            stats.setIdleBshells(idle);
            stats.setActiveBshells(active);
            stats.setWaitingThreads(waiting);

            return stats;
        }
    }

}
