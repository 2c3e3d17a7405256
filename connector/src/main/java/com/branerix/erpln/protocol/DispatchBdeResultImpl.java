/*
 * Pairs the integer return value of a BDE dispatch with the response bytes; both are fixed at
 * construction, and the array is returned as the same reference it was given.
 */
package com.branerix.erpln.protocol;

/**
 * Holds one BDE reply as received.
 */
public class DispatchBdeResultImpl implements DispatchBdeResult
{
    private final int m_returnValue;
    private final byte[] m_response;

    public DispatchBdeResultImpl(int returnValue, byte[] response)
    {
        m_returnValue = returnValue;
        m_response = response;
    }

    @Override
    public int getReturnValue()
    {
        return m_returnValue;
    }

    @Override
    public byte[] getResponse()
    {
        return m_response;
    }
}
