/*
 * Starts the server through main with no arguments and checks that /api/time answers 200 with
 * text/plain on the fixed port 1234.
 */
package com.branerix.ln.platform;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** HTTPHandlers.main serves /api/time on port 1234. */
public class LocalTestServerTest
{
    @Test
    public void mainServesTime() throws Exception
    {
        // The server is not stopped afterwards, and port 1234 must be free when this runs.
        HTTPHandlers.main(new String[0]);
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:1234/api/time").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("text/plain", c.getHeaderField("Content-Type"));
    }
}
