package com.branerix.erpln.protocol;

import java.io.IOException;

/**
 * Reads one message at a time from the backend stream.
 */
public interface NetReader
{
    public DsMessage readMessage() throws IOException;
}
