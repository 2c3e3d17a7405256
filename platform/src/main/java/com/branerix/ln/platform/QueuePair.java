package com.branerix.ln.platform;

/**
 * Pairs the queue a request arrived on with the queue its results go to.
 */
class QueuePair {
	
  
  private int mQueueTo; /* Queue used to receive results */
  private int mQueueFrom; /* Queue the request came from */

  /* Constructor */
  QueuePair(int iQueueTo, int iQueueFrom) {
    mQueueTo = iQueueTo;
    mQueueFrom = iQueueFrom;
  }

  /**
	 * Get Queue the request came from
	 */
  int getQueueFrom() {
    return mQueueFrom;
  }

  /**
	 * Get Queue used to receive results
	 */
  int getQueueTo() {
    return mQueueTo;
  }

}
