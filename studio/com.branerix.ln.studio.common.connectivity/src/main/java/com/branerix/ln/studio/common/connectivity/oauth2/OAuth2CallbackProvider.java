package com.branerix.ln.studio.common.connectivity.oauth2;

import com.branerix.erpln.jca.OAuth2Callback;
import com.branerix.erpln.jca.connectivity.service.IOAuth2CallbackService;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Implements the IOAuth2CallbackService interface for retrieving the OAuth2Callback instance.
 */
public class OAuth2CallbackProvider implements IOAuth2CallbackService
{
    // The cache associates a cloud environment name with the corresponding OAuth2Callback instance 
    private HashMap<String, OAuth2Callback> cachedCallbacks = new HashMap<>();

    /**
     * Returns an OAuth2Callback instance that will be used to obtain the OAuth 2.0
     * bearer accessToken.
     * 
     * @param cloudEnvironmentName unique name of the OAuth 2.0 cloud environment
     */
    @Override
    public synchronized OAuth2Callback getCallback(String cloudEnvironmentName)
    {
        // Lookups hold the same lock as writes to the cache, so each environment name gets a
        // single instance whose tokens all callers reuse.
        return cachedCallbacks.computeIfAbsent(cloudEnvironmentName, this::createCallback);
    }

    private OAuth2Callback createCallback(String cloudEnvironmentName)
    {
        return new OAuth2CallbackImpl(cloudEnvironmentName);
    }

    /**
     * Releases access to the LN service for all the cached OAuth2Callback instances.
     */
    @Override
    public void releaseTokens()
    {
        // Callbacks stay cached after release; using one again starts a new authentication.
        Collection<OAuth2Callback> callbacks;
        synchronized (this)
        {
            callbacks = new ArrayList<>(cachedCallbacks.values());
        }

        for (OAuth2Callback callback : callbacks)
        {
            // Only OAuth2CallbackImpl instances are revoked; other callbacks are skipped.
            if (callback instanceof OAuth2CallbackImpl)
            {
                // Environments are handled one after another, each waiting up to 10 s, so three
                // environments can take up to 30 s.
                sendRevokeRequestAndWaitBriefly((OAuth2CallbackImpl) callback);
            }
        }
    }

    /**
     * Sends the request for revoking access tokens in a new thread, as a daemon thread,
     * but waits at most 10 seconds for the HTTP communication to complete.
     * 
     * @param callbackImpl the OAuth2CallbackImpl instance that will create the HTTP request message to the authorization server.
     */
    private void sendRevokeRequestAndWaitBriefly(final OAuth2CallbackImpl callbackImpl)
    {
        Thread revokeThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                callbackImpl.releaseTokens();
            }
        });

        // As a daemon, a revoke thread still blocked in HTTP does not keep the JVM from exiting.
        revokeThread.setDaemon(true);
        revokeThread.start();
        
        try
        {
            // Waits at most 10,000 ms; the thread keeps running after the timeout.
            revokeThread.join(10000l);
        }
        catch (InterruptedException ex)
        {
            // there is nothing else to do at this point
        }
        
        if (ConnectivityProxyPlugin.isTracingOAuth2())
        {
            // After waiting for 10 seconds the revokeThread might still not have completed
            if (revokeThread.isAlive())
            {
                StringBuilder message = new StringBuilder();
                message.append("The thread for releasing the access tokens (");
                message.append(revokeThread.getName()).append(") did not finish within 10 seconds");
                ConnectivityProxyPlugin.traceMessage(message.toString());
            }
        }
    }

}
