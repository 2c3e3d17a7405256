/*
 * Holds an HTTP status code with header and body bytes as a RestResponse. The arrays are stored
 * and returned as given, not copied, so the creator and every caller share them.
 */
package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.RestResponse;

public class DispatchRestResultImpl implements RestResponse
{
    private final int m_httpStatusCode;
    private final byte[] m_headers;
    private final byte[] m_body;

    /**
     * The reply argument becomes the body returned by getBody.
     */
    public DispatchRestResultImpl(int httpStatusCode, byte[] headers, byte[] reply)
    {
        m_httpStatusCode = httpStatusCode;
        m_headers = headers;
        m_body = reply;
    }

    @Override
    public int getHTTPStatusCode()
    {
        return m_httpStatusCode;
    }

    @Override
    public byte[] getHeaders()
    {
        return m_headers;
    }

    @Override
    public byte[] getBody()
    {
        return m_body;
    }
}
