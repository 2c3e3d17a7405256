package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.BODResponse;

/**
 * Holds one BOD reply as received: the HTTP status and the response body.
 */
public class DispatchBODResultImpl implements BODResponse
{
    private final int m_httpStatusCode;
    private final byte[] m_response;

    public DispatchBODResultImpl(int httpStatusCode, byte[] response)
    {
        m_httpStatusCode = httpStatusCode;
        m_response = response;
    }

    @Override
    public int getHTTPStatusCode()
    {
        return m_httpStatusCode;
    }

    @Override
    public byte[] getResponse()
    {
        return m_response;
    }
}
