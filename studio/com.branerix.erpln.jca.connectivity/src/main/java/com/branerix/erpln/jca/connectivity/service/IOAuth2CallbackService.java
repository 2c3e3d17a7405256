package com.branerix.erpln.jca.connectivity.service;

import com.branerix.erpln.jca.OAuth2Callback;

/**
 * Looks up the OAuth2 callback registered for a session, keyed by session ID.
 */
public interface IOAuth2CallbackService
{
	public OAuth2Callback getCallback(String sessionID);

	/**
	 * Releases the tokens of all callbacks handed out, e.g. when the studio stops.
	 */
	public void releaseTokens();
}
