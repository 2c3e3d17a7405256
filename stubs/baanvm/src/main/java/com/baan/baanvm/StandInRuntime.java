// Stand-in for the ERP runtime that hosts the platform HTTP server, which is not available: it
// calls the server's static entry points by name, as the runtime's Java bridge does
// (startHTTPServer with the arguments given here, then addQueue), and answers on the queues with
// StandInErpHost. Queues: system properties baanvm.queueToERP (default 1) and
// baanvm.queueFromERP (default 2).
package com.baan.baanvm;

import java.lang.reflect.Method;

public class StandInRuntime {
    private static final String HANDLERS = "com.branerix.ln.platform.HTTPHandlers";

    public static void main(String[] args) throws Exception {
        String to = System.getProperty("baanvm.queueToERP", "1");
        String from = System.getProperty("baanvm.queueFromERP", "2");
        new StandInErpHost(Integer.parseInt(to), Integer.parseInt(from)).start();

        Class<?> handlers = Class.forName(HANDLERS);
        Method start = handlers.getMethod("startHTTPServer", String[].class);
        Method addQueue = handlers.getMethod("addQueue", String[].class);
        start.invoke(null, (Object)args);
        addQueue.invoke(null, (Object)new String[] { to, from });
    }
}
