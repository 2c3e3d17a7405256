package com.branerix.erpln.jca;

/**
 * This represents a native REST response.
 */
public interface RestResponse {

    /**
     * Returns the HTTP response status code.
     */
    public int getHTTPStatusCode();

    /**
     * Returns the response headers as raw bytes.
     */
    public byte[] getHeaders();

    /**
     * Returns the body of the response, if any.
     */
    public byte[] getBody();
}
