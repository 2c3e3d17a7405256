/*
 * Declares the outbound send operations of a connector; each takes an id, and all but the simple
 * command also carry a raw byte request.
 */
package com.branerix.erpln.protocol;

public interface BdeConnector
{
    public void sendDispatchBde(int aBdeId, String aBdeName,
         String aBdeMethod, byte[] aRequest);

    public void sendDispatchHTTP(int aBdeId, int aIndicator,
         byte[] aHeader, byte[] aRequest);

    public void sendExecuteDll(int aBdeId, byte[] aRequest);

    public void sendExecuteQuery(int aBdeId, byte[] aRequest);

    public void sendSimpleCommand(int aBdeId, int aIndicator);

}
