package com.branerix.ln.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.baan.baanvm.StandInErpHost;

/**
 * The ping round trip that HTTPServerRun.run_monitorloop repeats every PING_INTERVAL s;
 * a stopped backend leaves the ping unanswered (the loop gives up after PING_MAX_MISSES misses).
 */
public class MonitorPingTest
{
    @Test
    public void noticesStoppedBackend() throws Exception
    {
        StandInErpHost host = new StandInErpHost(21, 22);
        host.start();
        Communicator communicator = new Communicator();
        communicator.installListener(21, 22);

        String id = communicator.sendPingRequest("ping 0");
        assertTrue(communicator.waitResponsePing(5, id, null));

        host.stop();
        id = communicator.sendPingRequest("ping 1");
        assertFalse(communicator.waitResponsePing(1, id, null));
    }

    /** An unanswered ping leaves no request behind. */
    @Test
    public void releasesUnansweredPing() throws Exception
    {
        Communicator communicator = new Communicator();
        communicator.installListener(23, 24);

        String id = communicator.sendPingRequest("ping 0");
        assertFalse(communicator.waitResponsePing(1, id, null));
        assertTrue(communicator.requestInfoMap.isEmpty());
    }
}
