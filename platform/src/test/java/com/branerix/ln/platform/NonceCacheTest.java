/*
 * Checks that NonceCache refuses a repeated nonce with the same timestamp, consumer and token, but
 * not one with another token, and that an entry older than the cache's age is dropped.
 */
package com.branerix.ln.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.junit.Test;

/** The replay check behind the OAuth1-protected static files. */
public class NonceCacheTest
{
    @Test
    public void refusesReplayedNonceUntilItExpires()
    {
        NonceCache cache = new NonceCache(300);
        long now = Instant.now().getEpochSecond();
        assertTrue(cache.add(new Nonce("n1", now, "consumer", "token")));
        assertFalse(cache.add(new Nonce("n1", now, "consumer", "token")));
        // A different token makes a different entry, so the same nonce value is accepted.
        assertTrue(cache.add(new Nonce("n1", now, "consumer", "other-token")));

        // 1000 s is beyond the 300 s age, so this nonce is purged before the repeat and accepted
        // twice.
        long old = now - 1000;
        assertTrue(cache.add(new Nonce("n2", old, "consumer", "token")));
        assertTrue("an expired nonce is purged and accepted again", cache.add(new Nonce("n2", old, "consumer", "token")));
    }
}
