/*
 * Remembers recently seen nonces for maxAge seconds so that a repeated one can be rejected. add
 * prunes expired entries under the set's lock and then reports whether the nonce was new.
 */
package com.branerix.ln.platform;

import java.time.Instant;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

final class NonceCache
{  
    private final int maxAge;
    private final Set<Nonce> nonces = new TreeSet<>();
	
    NonceCache(int maxAge) {this.maxAge = maxAge;}
    
    boolean add(Nonce nonce)
    {
        synchronized (nonces) 
        {
            // Pruning before the insert lets a nonce be accepted again once its earlier entry has
            // expired.
            removeExpired();
            if (nonces.add(nonce)) 
            {
                return true;
            } 
            else
            {
                return false;
            }
        }
    }

    private void removeExpired()
    {
        long currentTime = Instant.now().getEpochSecond();
        Iterator<Nonce> iter = nonces.iterator();
        while (iter.hasNext()) 
        {
            long expiryTime = iter.next().timestamp + maxAge;
            // For example, timestamp 1000 with maxAge 300 is kept while the clock reads up to
            // 1300. The loop stops at the first entry still alive, so it relies on older
            // timestamps iterating first.
            if (expiryTime >= currentTime) 
            {                
                //java.util.TreeSet is ordered
                break;
            }
            iter.remove();
        }
    }    
}
