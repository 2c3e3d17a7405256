/*
 * Thread that, when run, logs its context string and stops the HTTP server through HTTPHandlers.
 */
package com.branerix.ln.platform;

import org.apache.logging.log4j.Logger;

class ShutdownHook extends Thread {
    private Logger logger;
    String mContext;

    ShutdownHook(String iContext) {
      mContext = iContext;
      // The thread keeps no context class loader.
      this.setContextClassLoader(null);
    }

    @Override
    public void run() {
      this.logger = HTTPHandlers.getLogger();
      logger.info("esHTTPServer: " + mContext + " SHUTDOWN!!!");
      HTTPHandlers.stopHTTPServer();
    }
  }
