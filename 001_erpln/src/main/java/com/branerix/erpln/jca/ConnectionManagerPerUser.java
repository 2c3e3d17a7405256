/*
 * Pools the connections of one tenant and user. A handle comes from a matching idle connection,
 * from sharing an active connection, from a new connection, or after the caller waits in a queue
 * until a connection is released. allocateConnection calls the synchronized doAllocateConnection,
 * which returns a ConnectionBucket or throws, and then blocks on that bucket outside the manager's
 * monitor so that close and error events can run and fill it. Events from the connections it
 * created move them between the active list, the idle list (with a close task on the supervisor's
 * timer) and destruction, or hand them to a waiting bucket. The two connection lists and the wait
 * queue are guarded by this object's monitor.
 */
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

import static org.owasp.esapi.Logger.EVENT_FAILURE;
import static org.owasp.esapi.Logger.EVENT_SUCCESS;
import static org.owasp.esapi.Logger.EVENT_UNSPECIFIED;

/**
 * Each ManagedConnectionImpl created here registers this object as its event listener, so
 * connectionClosed and connectionErrorOccurred receive the events of this pool's own connections.
 */
public class ConnectionManagerPerUser implements ConnectionManager,Serializable, ConnectionEventListener
{
    /**
     * Released connections kept open for reuse until their close task fires; new entries go in at
     * index 0, so the iterator given to matchManagedConnections sees the most recently released
     * first.
     */
    private final ArrayList<ManagedConnectionImpl> mIdleConnections;
    /**
     * Connections with at least one handle out, or just handed to a waiting thread; valid entries
     * with an equal spec count against getMaxConnections.
     */
    private final ArrayList<ManagedConnectionImpl> mActiveConnections;

    // Threads waiting for a connection when the maximum is reached and sharing is not allowed
    private final ArrayList<ConnectionBucket> mWaitQueue;

    /**
     * Used only for PoolStatistics; either value may be null and is then reported as an empty
     * string.
     */
    private final String mTenant;
    private final String mUser;

    /**
     * Supplies the shared idle timer on which close tasks are scheduled.
     */
    private final ConnectionSupervisor mSupervisor;

    
    /**
     * One-shot handoff between a thread in allocateConnection and the thread that releases or
     * fails a connection: the waiter blocks in getConnection until a setter stores a result and
     * calls notifyAll.
     */
    private static class ConnectionBucket 
    {
        private ConnectionImpl mConnection;
        private final ConnectionRequestInfo mConfigSpec;
        private ResourceException mException;
        private boolean mRetry;
        
        public ConnectionBucket(ConnectionRequestInfo configSpec)
        {
            mConfigSpec = configSpec;
        }
        
        /**
         * Returns the handle once set, throws the stored exception, or returns null when only the
         * retry flag was set; when both an exception and a connection are set, the exception wins.
         */
        public synchronized ConnectionImpl getConnection()
            throws ResourceException
        {
            while(  mConnection == null &&
                    mException == null  &&
                    !mRetry
            ) 
            {
                //Wait until a connection is assigned
                try
                {
                    // Interruptions are swallowed and the loop waits again, so a waiting thread
                    // leaves only after one of the setters has run.
                    wait();
                }
                catch(InterruptedException e){}
            }
            
            if( mException != null )
            {
                throw mException;
            }
                
            return mConnection;
        }
        
        public synchronized void setConnection(ConnectionImpl connection)
        {
            mConnection = connection;            
            notifyAll();
        }
        
        public synchronized void setException(ResourceException exception)
        {    
            mException = exception;
            notifyAll();
        }
        
        public ConnectionRequestInfo getConnectionSpec()
        {
            return mConfigSpec;
        }
        
        public synchronized boolean getRetry()
        {
            return mRetry;
        }
        
        /**
         * Used when the released connection turned out unusable or was destroyed; the waiter then
         * goes back through doAllocateConnection with a fresh bucket.
         */
        public synchronized void setRetry(boolean set)
        {
            mRetry = set;
            notifyAll();
        }        
    }
    
    private static final Logger LOG = ESAPI.getLogger(ConnectionManagerPerUser.class);

    
    /**
     * Lists start empty; connections are created only when allocateConnection needs them.
     */
    public ConnectionManagerPerUser(ConnectionSupervisor supervisor, String tenant, String user)
    {
        mSupervisor = supervisor;
        mIdleConnections = new ArrayList<ManagedConnectionImpl>();
        mActiveConnections = new ArrayList<ManagedConnectionImpl>();

        // Threads waiting for a connection when the maximum is reached and sharing is not allowed
        mWaitQueue = new ArrayList<ConnectionBucket>();
        
        mTenant = tenant;
        mUser = user;
    }
    
    /**
     * Loops because a bucket woken by setRetry carries no connection; each pass allocates again
     * with a new bucket. A bucket woken by setException makes getConnection throw straight out of
     * this method. The final throw is reached only when a bucket yields neither a connection nor a
     * retry.
     */
    @Override
    public Object allocateConnection(ManagedConnectionFactory iManagedConnectionFactory, ConnectionRequestInfo iConnectionRequestInfo) throws ResourceException
    {
        LOG.info(EVENT_UNSPECIFIED, "allocateConnection()");

        ConnectionBucket bucket;
        do
        {
            bucket = doAllocateConnection(iManagedConnectionFactory, iConnectionRequestInfo);
            
            // Blocks here, outside the manager's monitor, only when the bucket was queued; in
            // every other case the handle is already set.
            ConnectionImpl connection = bucket.getConnection();
            if( connection != null )
            {
                return connection;
            }
        } while( bucket.getRetry() );
        
        throw new ResourceException("Unexpected error in allocateConnection()");
    }
    
    /**
     * Order of preference: a matching idle connection, a shared active one, queueing or failing
     * when the limit is hit, and last a new physical connection. Request info that is not a
     * ConnectionSpecImpl skips all pooling and always gets a new connection.
     */
    private synchronized ConnectionBucket doAllocateConnection(ManagedConnectionFactory iManagedConnectionFactory, ConnectionRequestInfo iConnectionRequestInfo) throws ResourceException
    {
        ManagedConnectionFactoryImpl factory = (ManagedConnectionFactoryImpl) iManagedConnectionFactory;
        ManagedConnectionImpl managedConnection = null;

        /*
         * When no instance is a valid match return a new connection
         */
        if (iConnectionRequestInfo instanceof ConnectionSpecImpl)
        {
            ConnectionSpecImpl connectionSpec = (ConnectionSpecImpl) iConnectionRequestInfo;
            
            if (!mIdleConnections.isEmpty() && null != connectionSpec)
            {
                Iterator<?> it = mIdleConnections.iterator();
                // The returned idle entry is then moved from the idle list to the active list and
                // flagged as taken from the pool.
                managedConnection = (ManagedConnectionImpl) factory.matchManagedConnections(it, null, connectionSpec);

                if (null != managedConnection)
                {
                    LOG.info(EVENT_UNSPECIFIED, "Re-use connection from idle pool");
                    // stop the timer for this connection because it will be used again
                    TimerCloseTask task = managedConnection.getCloseTask();
                    // Cancelling keeps the pending timer from destroying a connection that is now
                    // in use; deleteManagedConnectionAfterTimer also rechecks the idle list, so a
                    // task that fires anyway leaves it alone.
                    task.cancel();
                    mIdleConnections.remove(managedConnection);
                    managedConnection.setTakenFromPool(true);
                    mActiveConnections.add(managedConnection);
                }
            }

            // If no connection could be reused,
            // then check if an active connection can be shared
            if (null == managedConnection && connectionSpec.getMaxConnections() > 0 && !mActiveConnections.isEmpty())
            {
                if (connectionSpec.getMaxReferences() > 0)
                {
                    // A null result (below the limit with every candidate at getMaxReferences)
                    // falls through to creating a new connection.
                    managedConnection = getSharedConnection(connectionSpec);
                    if(null != managedConnection) 
                    {
                        LOG.info(EVENT_UNSPECIFIED, "Share with active connection");
                    }
                }
                else
                {
                    // Sharing is not allowed, check if max is reached
                    int count = getMatchingActiveConnections(connectionSpec);
                    // Example: maxConnections 2 with two valid matching active connections queues
                    // the caller, or throws when getMaxThreads is zero.
                    if( count >= connectionSpec.getMaxConnections() )
                    {
                        if (connectionSpec.getMaxThreads() > 0)
                        {
                            // Max number of connections reached, queue current thread
                            // When a remove occurs will use a new connection or
                            // notify it of a removed one.
                            ConnectionBucket bucket = queueBucket(connectionSpec);
                            LOG.info(EVENT_UNSPECIFIED, "Queue thread, wait for closed connection");
                            // Returned empty; the caller blocks on it only after this method has
                            // released the lock.
                            return bucket;
                        }
                        else
                        {
                            throw new ResourceException("Maximum number of connections reached while sharing not allowed");
                        }                    
                    }
                }
            }
        }

        if( null == managedConnection )
        {
            LOG.info(EVENT_UNSPECIFIED, "Allocate a new connection");
            // The listener is added so that this connection's close and error events come back to
            // this manager.
            managedConnection = (ManagedConnectionImpl)iManagedConnectionFactory.createManagedConnection(null, iConnectionRequestInfo);
            managedConnection.addConnectionEventListener(this);
            mActiveConnections.add(managedConnection);
        }
        
        // An immediate result is wrapped in a bucket that already holds the handle, so
        // allocateConnection needs only one code path.
        ConnectionBucket bucket = new ConnectionBucket(iConnectionRequestInfo);
        ConnectionImpl connection = managedConnection.getConnection(null, iConnectionRequestInfo);
        bucket.setConnection(connection);
        return bucket;
    }

    /**
     * Among valid active connections with an equal spec, picks the one with the fewest open
     * handles (the first one on ties). Once their number has reached getMaxConnections it is
     * shared whatever its load. Below the limit it is shared only while under getMaxReferences,
     * and never when that is Integer.MAX_VALUE, so a new connection is opened instead. Example
     * with maxConnections 3 and maxReferences 2: handles 1 and 2 give the first connection, 2 and
     * 2 give null, and three connections at 2 still give one.
     */
    private ManagedConnectionImpl getSharedConnection(ConnectionSpecImpl iConnectionSpec)
    {
        ManagedConnectionImpl foundConnection = null;
        ManagedConnectionImpl candidateConnection = null;
        int count = 0;
        int minReferenceCount = Integer.MAX_VALUE;
        
        int maxReferences = iConnectionSpec.getMaxReferences();
        assert maxReferences > 0;
        
        for (ManagedConnectionImpl managedConnection : mActiveConnections) 
        {                        
            ConnectionSpecImpl currentSpec = managedConnection.getConnectionSpec();                        
            if(currentSpec.equals(iConnectionSpec) && managedConnection.isValid())
            {                
                count++;
                if(managedConnection.getNumOpenConnections() < minReferenceCount) 
                {
                    candidateConnection = managedConnection;
                    minReferenceCount = managedConnection.getNumOpenConnections();
                }                
            }            
        }         
        
        if( count > 0)
        {
            if( count >= iConnectionSpec.getMaxConnections() )
            {
                // A connection can always be shared if the max is reached.
                foundConnection = candidateConnection;
            }
            // If the max connection has not been reached yet it can be shared 
            // when it has less open connections then is allowed
            else if( maxReferences != Integer.MAX_VALUE && minReferenceCount < maxReferences )
            {
                foundConnection = candidateConnection;
            }                 
        }             
        
        return foundConnection;
    }
    
    /**
     * Counts only valid connections, so invalid ones still on the list do not use up
     * getMaxConnections.
     */
    private int getMatchingActiveConnections(ConnectionSpecImpl iConnectionSpec)
    {
        int count = 0;
        for (ManagedConnectionImpl managedConnection : mActiveConnections) 
        {                        
            ConnectionSpecImpl currentSpec = managedConnection.getConnectionSpec();                        
            if(currentSpec.equals(iConnectionSpec) && managedConnection.isValid())
            {                
                count++;
            }            
        } 
                
        return count;
    } 
    
    /**
     * Rejects the caller when getMaxThreads buckets for an equal spec are already waiting; with
     * maxThreads 2 and two queued buckets, the third request throws.
     */
    private ConnectionBucket queueBucket(ConnectionSpecImpl connectionSpec)
        throws ResourceException
    {
        int count = 0;        
        for(ConnectionBucket bucket : mWaitQueue)
        {
            if(bucket.getConnectionSpec().equals(connectionSpec))
            {
                count++;
            }
        }
        
        if( count >= connectionSpec.getMaxThreads() )
        {
            throw new ResourceException("Maximum number of connections reached, sharing not allowed and maximum number of threads queued.");
        }

        ConnectionBucket bucket = new ConnectionBucket(connectionSpec);
        mWaitQueue.add(bucket);
             
        return bucket;
    }  
    
    /**
     * Destroys every pooled connection and fails each waiting thread with a ResourceException,
     * which it rethrows from allocateConnection.
     */
    public synchronized void destroy()
    {
        LOG.info(EVENT_UNSPECIFIED, "destroy()");
        
        destroyPool(mIdleConnections);
        destroyPool(mActiveConnections);
        
        for(ConnectionBucket bucket : mWaitQueue)
        {
            bucket.setException(new ResourceException("Cleanup"));
        }
        
        mWaitQueue.clear();  
    }
    
    /**
     * A failed destroy is logged and the loop goes on; the list is emptied either way.
     */
    private void destroyPool(ArrayList<ManagedConnectionImpl> iPool)
    {
        for (ManagedConnectionImpl managedConnection : iPool)
        {        
            // Destroying closes the open handles; their close events must not reach this manager
            managedConnection.removeConnectionEventListener(this);
            try
            {
                managedConnection.destroy();
                LOG.debug(EVENT_SUCCESS, "Managed Connection destroyed:" + managedConnection.toString());
            }
            catch(ResourceException e)
            {
                LOG.error(EVENT_FAILURE, "Failed destroying connection. " + e.getMessage(),e );
            }
        }
    
        iPool.clear();
    }

    /**
     * Runs for each closed handle. Once the managed connection has no open handles left, it is
     * handed to a waiting thread, or else put in the idle pool when getTimerDelay is positive, or
     * else destroyed.
     */
    @Override
    public synchronized void connectionClosed(ConnectionEvent iEvent)
    {
        LOG.info(EVENT_UNSPECIFIED, "connectionClosed()");
        
        ManagedConnectionImpl managedConnection = (ManagedConnectionImpl) iEvent.getSource();
        // A connection destroyed after an error has left the active list already
        if( !mActiveConnections.contains(managedConnection) )
        {
            return;
        }
        ConnectionSpecImpl connectionSpec = managedConnection.getConnectionSpec();
        ConnectionImpl connection = (ConnectionImpl)iEvent.getConnectionHandle();
        
        managedConnection.cleanup(connection);

        // Check if there are other open connections on this ManagedConnection 
        if( managedConnection.getNumOpenConnections() <= 0 )
        {
            boolean assignedToWaitingThread = false;
            // if sharing is not allowed and max is reached then there can be waiting threads. 
            // Assign the ManagedConnection to one of them when available
            if(connectionSpec.getMaxConnections() > 0 && connectionSpec.getMaxReferences() == 0 && connectionSpec.getMaxThreads() > 0)
            {
               assignedToWaitingThread = assignToWaitingThread(managedConnection);
            }
            
            // A connection handed to a waiter stays on the active list, so its count against
            // getMaxConnections does not change.
            if( !assignedToWaitingThread )
            {
                mActiveConnections.remove(managedConnection);
            
                if (connectionSpec.getTimerDelay() > 0)
                {
                    LOG.debug(EVENT_UNSPECIFIED, "Store in idle pool");
                
                    // Add at the beginning of the pool
                    mIdleConnections.add(0, managedConnection); 
        
                    managedConnection.createCloseTask(this);
        
                    // set up a timer to delete the physical connection after a certain time
                    Timer timer = mSupervisor.getIdleTimer();
                    // getTimerDelay is in seconds: a delay of 30 schedules the close task after
                    // 30000 ms. deleteManagedConnectionAfterTimer destroys the connection later
                    // only if it is still idle.
                    timer.schedule(managedConnection.getCloseTask(), 1000 * connectionSpec.getTimerDelay());
                }
                else
                {
                    try
                    {
                        managedConnection.destroy();                    
                    }
                    catch (ResourceException e){
                        LOG.error(EVENT_FAILURE, "Failed to destroy the ManagedConnection: " + e.getMessage(), e);
                    }
                }
            }
        }              
    }
    
    /** Removes the first waiting thread's bucket (in queue order) requesting the same configuration
     *  @return the removed bucket, or null when no thread waits for this configuration.
     */
    private ConnectionBucket removeWaitingBucket(ConnectionSpecImpl spec)
    {
        for(ConnectionBucket bucket : mWaitQueue)
        {
            if( spec.equals(bucket.getConnectionSpec()))
            {
                // Returning right after the remove ends the for-each loop before its iterator can
                // detect the change and throw.
                mWaitQueue.remove(bucket);
                return bucket;
            }
        }
        return null;
    }
    
    /** Assign to the first waiting thread requesting the same configuration 
     *  @return true when assigned to a thread, otherwise false.
     */
    private boolean assignToWaitingThread(ManagedConnectionImpl managedConnection)
    {
        ConnectionSpecImpl spec = managedConnection.getConnectionSpec();
        boolean retval = false;
        
        // The bucket leaves the queue before the validity check, so a failed check still wakes
        // exactly this waiter, by way of retry.
        ConnectionBucket foundBucket = removeWaitingBucket(spec);
        if( foundBucket != null )
        {
            boolean retry = false;
            try {
                // Verify as an extra check if the connection is valid before use
                if( managedConnection.isValid() )
                {
                    LOG.info(EVENT_UNSPECIFIED, "Assign closed connection to waiting thread");
                    managedConnection.setTakenFromPool(true);
                    foundBucket.setConnection(managedConnection.getConnection(null, spec));
                    retval = true;
                }
                else
                {
                    retry = true;
                }
            } 
            catch (ResourceException e) 
            {
                retry = true;
            }
            
            // On retry this method returns false, so connectionClosed takes the connection off the
            // active list; the woken thread's next allocation sees one connection fewer and may
            // open a new one.
            if( retry )
            {
                LOG.info(EVENT_UNSPECIFIED, "Awake waiting thread to retry in allocateConnection");
                foundBucket.setRetry(true);
            }
        }
        
        return retval;
    }
    
    /**
     * Callback for close tasks; the contains check skips connections that were reused or removed
     * after their task was scheduled.
     */
    public synchronized void deleteManagedConnectionAfterTimer(ManagedConnectionImpl iManagedConnection)
    {
        LOG.debug(EVENT_UNSPECIFIED, "Timer expired: destroy managed connection");
        
        if (mIdleConnections.contains(iManagedConnection))
        {
            try
            {
                iManagedConnection.destroy();
            }
            catch (ResourceException e)
            {
                LOG.error(EVENT_FAILURE, e.getMessage(), e);
            }

            mIdleConnections.remove(iManagedConnection);
            LOG.debug(EVENT_SUCCESS, "removed managedConnection from the Idle connection pool because timer expired");
        }
    }    

    // Indicates a fatal error on ManagedConnection level has occurred
    @Override
    public synchronized void connectionErrorOccurred(ConnectionEvent iEvent)
    {
        LOG.info(EVENT_UNSPECIFIED, "connectionErrorOccurred()");

        ManagedConnectionImpl managedConnection = (ManagedConnectionImpl) iEvent.getSource();
        // The cast requires the event's exception to be a BaanConnectionException.
        BaanConnectionException connectException = (BaanConnectionException) iEvent.getException();

        int reason = connectException.getReason();
        // Reason 6: communication error caused by the BdeHandler
        if (6 == reason && managedConnection.isValid())
        {
            LOG.info(
                    EVENT_UNSPECIFIED,
                    "connectionError reason = '" 
                        + reason 
                        + "', Communication Error caused by BdeHandler");

            ConnectionImpl connection = (ConnectionImpl) iEvent.getConnectionHandle();
            managedConnection.removeConnection(connection);
            // The ManagedConnection can still be used by other connections,
            // so do not destroy it but remove the connection
            // which caused the error, and mark it as invalid.
            connection.invalidate();
        }
        else
        {
            LOG.info(EVENT_UNSPECIFIED, "connectionError reason = '" + reason 
                                                + "', Communication Error caused by Bshell");
            
            // Remove the ManagedConnection from the pool first, so the close events of its
            // handles change nothing, then destroy/cleanup it
            mActiveConnections.remove(managedConnection);
            try {
                managedConnection.destroy();
            } catch (ResourceException ignore) {}
            
            // The failed connection may also be sitting idle, so any pending close task is
            // cancelled and it is removed from the idle list as well.
            TimerCloseTask task = managedConnection.getCloseTask(); 
            if( task != null )
            {
                task.cancel();
            }                    
            
            mIdleConnections.remove(managedConnection);            
            // Wake one waiting thread with the same configuration so it retries the allocation
            ConnectionBucket bucket = removeWaitingBucket(managedConnection.getConnectionSpec());
            if( bucket != null )
            {
                bucket.setRetry(true);
            }
            LOG.debug(EVENT_SUCCESS, "removed managedConnection from the connection pool because error occurred");
        }        
    }
    
    //
    // Transactions are not supported by this implementation
    //
    public void localTransactionCommitted(ConnectionEvent iEvent)
    {
    }
    public void localTransactionRolledback(ConnectionEvent iEvent)
    {
    }
    public void localTransactionStarted(ConnectionEvent iEvent)
    {
    }
    
    /**
     * Returns null when the pool holds no idle or active connections and no waiting threads;
     * ConnectionSupervisor leaves such managers out of its list.
     */
    public synchronized PoolStatistics getPoolStatistics()
    {
        PoolStatistics poolStatistics = null;
        int idle = mIdleConnections.size();
        int active = mActiveConnections.size();
        int waiting = mWaitQueue.size();
        
        LOG.info(EVENT_UNSPECIFIED, "getPoolStatistics");
        
        // Do not return any status if the pool is empty
        if(idle > 0 || active > 0 || waiting > 0)
        {
            poolStatistics = new PoolStatistics();
            // Format nulls as ""
            poolStatistics.setTenant(mTenant != null ? mTenant : "");
            poolStatistics.setUser(mUser != null ? mUser : "");
            poolStatistics.setIdleBshells( idle );
            poolStatistics.setActiveBshells( active );
            poolStatistics.setWaitingThreads( waiting );
        }
        
        return poolStatistics;
    }
}
