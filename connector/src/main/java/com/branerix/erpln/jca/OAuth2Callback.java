package com.branerix.erpln.jca;

/**
 * Supplies the OAuth 2.0 bearer token for connections of activation type "http_oauth2".
 */
public interface OAuth2Callback {

	/**
	 * @return the current bearer token
	 */
	String getBearerToken();
}
