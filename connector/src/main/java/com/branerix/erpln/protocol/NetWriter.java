package com.branerix.erpln.protocol;

import java.io.IOException;

/**
 * Writes one message at a time to the backend stream.
 */
public interface NetWriter
{
    public void writeMessage(DsMessage message) throws IOException;
}
