package com.branerix.erpln.jca;

/**
 * The reply of a BOD call.
 */
public interface BODResponse {

	/**
	 * Returns the HTTP response status code.
	 */
	public int getHTTPStatusCode();

	/**
	 * Returns the response body.
	 */
	public byte[] getResponse();
}
