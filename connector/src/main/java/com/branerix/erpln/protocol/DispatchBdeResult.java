package com.branerix.erpln.protocol;

/**
 * Result of a BDE dispatch: the return value and the response document.
 */
public interface DispatchBdeResult
{
    public int getReturnValue();

    public byte[] getResponse();
}
