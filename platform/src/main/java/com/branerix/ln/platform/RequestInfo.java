/*
 * Holds per-thread request state (the thread, its queue pair and a response string) plus a
 * wait/notify handshake on a private monitor. One thread blocks in waitEvent until another calls
 * notifyEvent. Both flags are then reset so the object can serve the next event.
 */
package com.branerix.ln.platform;

import org.apache.logging.log4j.Logger;

class RequestInfo {
	
  private static final Logger logger = HTTPHandlers.getLogger();
  private final Object         monitor;

  private Thread                mThread;
  private String                mResponse;
  private QueuePair             mQueuePair;
  private EventType             mEventType; //only checked to signal interrupt
  private boolean               mNotified;

  /* Constructor */
  RequestInfo(Thread iThread) {
    mThread = iThread;
    mResponse = null;
    mQueuePair = null;
    this.monitor = new Object();
    mEventType = EventType.ET_NORMAL;
    mNotified = false;
  }

  /**
	 * Will generate a key string that can be used in a map
	 */
  String getID() {
    return String.valueOf(mThread.getId());
  }

  /**
	 * Store response data
	 */
  void setResponse(String iResponse) {
    mResponse = iResponse;
  }

  /**
	 * Store queue information (result & input queues)
	 */
  void setQueuePair(QueuePair iQueuePair) {
    mQueuePair = iQueuePair;
  }

  /**
	 * Get queue information (to get results)
	 */
  QueuePair getQueuePair() {
    return mQueuePair;
  }

  /**
	 * Get response data
	 */
  String getResponse() {
    return mResponse;
  }

  /**
	 * Get Thread Instance
	 */
  Thread getThread() {
    return mThread;
  }
  
  /**
	 * Monitor functionality for HTTP Thread communication
	 */
  public EventType waitEvent(String iPrefix, Integer timeout_msec) throws InterruptedException {

	    EventType result = EventType.ET_NORMAL;

	    synchronized (this.monitor) 
	    {
	    	// A zero timeout makes wait block without limit, and the remaining time is never
	    	// reduced, so only a positive timeout can yield ET_TIMEOUT.
	    	long time_remaining_msec = (long)timeout_msec;

	    	// Looping on mNotified absorbs spurious wake-ups. A wake without notification is
	    	// logged and waits again for the time still left.
	    	while (!mNotified && result == EventType.ET_NORMAL) 
	    	{
	    		try 
	    		{
	    			long monitorStartTime = System.currentTimeMillis(); 
	    			this.monitor.wait(time_remaining_msec);
	    			long monitorEndTime = System.currentTimeMillis();

	    			long d = monitorEndTime - monitorStartTime;

	    			if (timeout_msec > 0)
	    			{
	    				// Elapsed time is subtracted. For example, a 500 ms timeout with an early
	    				// wake after 200 ms leaves 300 ms for the next wait.
	    				time_remaining_msec -= d;
	    			}
	    			if (!mNotified)
                    {
	    				if (timeout_msec > 0 && time_remaining_msec <= 0 )
	    				{
	    					result = EventType.ET_TIMEOUT;
	    				}
	    				else
	    				{
	    					logger.warn("esHTTPServer: "+iPrefix+" (ThreadId "+Thread.currentThread().getId()+") spurious wake-up.");
	    				}
                    }
	    		}
	    		catch (InterruptedException e) 
	    		{
	    			logger.warn("esHTTPServer: HTTPServerRun::waitEvent InterruptedException:" + e.getMessage());
	    			Thread.currentThread().interrupt();
	    			result = EventType.ET_INTERRUPT;
	    			mEventType = EventType.ET_INTERRUPT;
	    		}
	    	}
	    	// notifyEvent also sets mEventType, so a notification carrying ET_INTERRUPT throws
	    	// here just like a real thread interrupt.
	    	if (mEventType == EventType.ET_INTERRUPT)
	    	{
	    		throw new InterruptedException("HTTPServerRun::waitEvent got interrupted");
	    	}
		    // Clearing both flags makes the next waitEvent wait for a fresh notification instead
		    // of returning at once.
		    mNotified = false;
		    mEventType = EventType.ET_NORMAL;    			  
	    }
	    return result;
  }

  /**
	 * Monitor functionality for HTTP Thread communication
	 */
  public void notifyEvent(EventType iEventType) {
    synchronized (this.monitor) {
      // Because the flag is set under the monitor, a notification sent before waitEvent starts
      // waiting is not lost: the loop sees mNotified and skips waiting.
      mNotified = true;
      mEventType = iEventType;
      this.monitor.notify();
    }
  }

}
