package com.branerix.erpln.protocol;

import java.io.OutputStream;
import java.util.Vector;

/**
 * The session side that the BDE manager handlers use: registration, protocol version, and the
 * errors and DS messages the backend sends besides the replies.
 */
public interface MessageServer
{
    public void addBdeManager(JcaHandlerImpl bdeManager);

    public void removeBdeManager(JcaHandlerImpl bdeManager);

    public void assertProtocolVersion(int version) throws BaanConnectionException;

    public void setDsMessageCollecting();

    public void getAndClearAllErrors(Vector<String> errors);

    public void fillDsMessageOutputStream(OutputStream out);

    public boolean isRunning();
}
