package com.branerix.erpln.protocol;

/**
 * Configuration values for the Data server connection.
 */
public class DsConfig {

    static {
        // setup maximum connection timeout
        String contimeoutStr = System.getProperty("com.branerix.jca.contimeout");
        // A missing, non-numeric, zero or negative value falls back to the default below.
        int tmpTimeout = 0;
        if (contimeoutStr != null) {
            try {
                tmpTimeout = Integer.parseInt(contimeoutStr);
            }
            catch (NumberFormatException e) {} // NOPMD
        }
        if (tmpTimeout <= 0) {
            tmpTimeout = 120000; // 2 minutes in milliseconds
        }
        // Assigned once through the temporary because a blank static final must be definitely
        // assigned exactly once.
        CONNECTION_TIMEOUT = tmpTimeout;

        // setup maximum reply size before logging
        String logStr = System.getProperty("com.branerix.jca.logsize");
        // Same rules as the timeout: anything that is not a positive int gives 250 MB.
        int tmpLogSize = 0;
        if (logStr != null) {
            try {
                tmpLogSize = Integer.parseInt(logStr);
            }
            catch (NumberFormatException e) {} // NOPMD
        }
        if (tmpLogSize <= 0) {
            tmpLogSize = 250 * 1024 * 1024; // 250 MB
        }
        LOG_REPLY_SIZE = tmpLogSize;

    }  /* end static */

    /*
     * no instantiation
     */
    private DsConfig() {}

    /**
     * The maximum connection timeout
     */
    public static final int CONNECTION_TIMEOUT;

    /**
     * The size in bytes above which a data server reply
     * is reported in the log as too large.
     */
    public static final int LOG_REPLY_SIZE;

} // end DsConfig
