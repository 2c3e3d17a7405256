/*
 * Routes each allocation to a ConnectionManagerPerUser for the request's tenant and user. Each
 * such manager is created on first use and kept in a map guarded by this object's monitor. Only
 * the lookup is synchronized, not the allocation itself, so a thread blocked in one user's pool
 * does not hold up the others. The supervisor also owns the single daemon Timer on which the
 * managers schedule idle close tasks, and destroy cancels that timer before destroying every
 * manager.
 */
package com.branerix.erpln.jca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;

public class ConnectionSupervisor implements ConnectionManager
{
    private final Map<String, ConnectionManagerPerUser> mConManagers;
    
    /**
     * Created only when getIdleTimer is first called; the atomic reference lets managers read it
     * without taking this object's monitor.
     */
    private AtomicReference<Timer> mIdleTimer;
    
    public ConnectionSupervisor()
    {
        mConManagers = new HashMap<String, ConnectionManagerPerUser>();
        mIdleTimer = new AtomicReference<Timer>(null);
    }
    
    @Override
    public Object allocateConnection(ManagedConnectionFactory iManagedConnectionFactory, ConnectionRequestInfo iConnectionRequestInfo) throws ResourceException
    {
        ConnectionManagerPerUser manager = getOrCreateManager(iConnectionRequestInfo);        
        return manager.allocateConnection(iManagedConnectionFactory, iConnectionRequestInfo);
    }
    
    public synchronized void destroy()
    {
        Timer timer = mIdleTimer.get();
        
        if (timer != null) 
        {
            timer.cancel();
        }        
        
        for(ConnectionManagerPerUser manager : mConManagers.values())
        {
            manager.destroy();
        }
        
        mConManagers.clear();
    }
    
    /**
     * Two threads can each create a timer; compareAndSet keeps the first, and the losing thread
     * cancels its own, so only one timer thread lives on.
     */
    public Timer getIdleTimer() 
    {
        Timer timer = mIdleTimer.get();
        if(timer == null)
        {
            timer = new Timer("IdlePoolTimer", true);
            if( !mIdleTimer.compareAndSet(null, timer) )
            {
                // Timer just created in another thread
                timer.cancel();
                return mIdleTimer.get();
            }
        }
        
        return timer;
    } 
    
    /**
     * The key is tenant:user, or just the user when the tenant is null, or the empty string when
     * the info is not a ConnectionSpecImpl; a null user is appended as the text null. Example:
     * tenant t1 and user u1 give t1:u1.
     */
    private synchronized ConnectionManagerPerUser getOrCreateManager(ConnectionRequestInfo iConnectionRequestInfo)
    {
        String key = "";
        String tenant = null;
        String user = null;
        if( iConnectionRequestInfo instanceof ConnectionSpecImpl ) 
        {
            ConnectionSpecImpl spec = (ConnectionSpecImpl)iConnectionRequestInfo;
            tenant = spec.getTenant();
            if( tenant != null )
            {
                key = tenant + ":";
            }
            user = spec.getUser();
            key = key + user;
        }
        
        ConnectionManagerPerUser manager = mConManagers.get(key);
        if( manager == null )
        {
            manager = new ConnectionManagerPerUser(this, tenant, user);
            mConManagers.put(key, manager);
        }
        
        return manager;
    }
    
    public List<PoolStatistics> getPoolStatistics()
    {
        ConnectionManagerPerUser[] managers;
        
        // Copies the managers under this lock and queries each one afterwards, so this lock and a
        // manager's lock are never held together here. Managers with empty pools return null and
        // are skipped.
        synchronized(this)
        {
            managers = new ConnectionManagerPerUser[mConManagers.size()];
            managers = mConManagers.values().toArray(managers);
        }

        List<PoolStatistics> list = new ArrayList<PoolStatistics>();
        
        for(ConnectionManagerPerUser manager : managers)
        {
            PoolStatistics stats = manager.getPoolStatistics();
            if( stats != null ) list.add(stats);
        }
        
        return list;
    }
}
