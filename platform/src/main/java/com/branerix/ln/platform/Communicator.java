/*
 * Sends requests to a peer over VM queues and pairs each asynchronous reply with the thread
 * waiting for it. forwardHTTPRequest and sendPingRequest take a counter-based request ID and
 * register a RequestInfo under it in requestInfoMap. They then lend out a QueuePair and put a
 * bucket with header "<id>:<type>" on the pair's outbound queue. onReceive is called for buckets
 * on installed inbound queues; it finds the entry by ID, stores the reply and wakes the waiter
 * with an EventType. The waitResponse methods block on that event, remove the entry and return the
 * pair to the free list, so each send should be followed by the matching wait with the returned
 * ID.
 */
package com.branerix.ln.platform;

import com.baan.baanvm.BaanVMImpl;
import com.baan.baanvm.IBaanVM;
import com.baan.baanvm.IBucket;
import com.baan.baanvm.IDisposable;
import com.baan.baanvm.IQueueListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.Logger;
import org.dom4j.DocumentException;

class Communicator implements IQueueListener, IDisposable
{
	/**
	 * Shared static logger from HTTPHandlers; interrupt reads it again.
	 */
	private Logger logger = HTTPHandlers.getLogger();
	
	private IBaanVM m_iBaanVm = new BaanVMImpl();	//baan vm interface to init
	/**
	 * Counts only installations that did not throw, so callers can compare it with the number of
	 * installListener calls to detect failures, which are otherwise swallowed.
	 */
	private long mNumInstalledListeners;
	
	/**
	 * Static, so one lock guards mFreeList, mBusyList and mBusyListIndex for every Communicator
	 * instance.
	 */
	private static final Object QUEUE_LOCK = new Object();
	
	/**
	 * Pairs not lent to any request; obtainQueuePair moves them to mBusyList and releaseQueuePair
	 * moves them back.
	 */
	private ArrayDeque<QueuePair> mFreeList;
	private ArrayDeque<QueuePair> mBusyList;
	/**
	 * Position of the next round-robin pick in mBusyList; reset to 0 whenever a list changes so
	 * the rotation restarts at the head.
	 */
	private int mBusyListIndex;
	/**
	 * Request ID to RequestInfo; values are typed Object, so every reader casts. Each access is
	 * also synchronized on the map itself.
	 */
	ConcurrentHashMap<String, Object> requestInfoMap = new ConcurrentHashMap<String, Object>();

	public Communicator()
	{
		mNumInstalledListeners = 0;
		mFreeList = new ArrayDeque<QueuePair>();
		mBusyList = new ArrayDeque<QueuePair>();
	}

	/**
	 * Registers this object as the receiver for queueFromERP; queueToERP is only stored for
	 * sending. Exceptions are logged to both logs and not rethrown, and the pair is then
	 * discarded.
	 */
	public void installListener(int queueToERP, int queueFromERP)
	{
		// The pair joins the free list only after the listener is installed.
		QueuePair qp = new QueuePair(queueToERP, queueFromERP);

		try
		{
			logger.info("esHTTPServer: Communicator::installListener (" + queueToERP + "," + queueFromERP + ")");
			m_iBaanVm.installListener(queueFromERP, this);
			mNumInstalledListeners++;
			synchronized (QUEUE_LOCK)
			{
				mFreeList.add(qp);
				mBusyListIndex = 0;
			}
		}
		catch (Exception e)
		{
			String s = e.toString();
			logger.error("esHTTPServer: Communicator::installListener Exception " + s);
			m_iBaanVm.logMessage(s, 0);
		}
		
	}

	public long GetNumInstalledListeners()
	{
		return mNumInstalledListeners;
	}
	
	/**
	 * Wakes every pending waiter with ET_DISPOSE but leaves the entries in the map; each waiter
	 * removes its own entry and releases its pair.
	 */
	public void dispose()
	{
		logger.info("esHTTPServer: Communicator::dispose invoked by Thread id: "+  Thread.currentThread().getId());
		//fire ET_DISPOSE event to receiving thread
		synchronized (requestInfoMap)
		{
			Iterator<Map.Entry<String, Object>> iter = requestInfoMap.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, Object>  entry = iter.next();
				RequestInfo requestInfo = (RequestInfo) entry.getValue();
				requestInfo.notifyEvent(EventType.ET_DISPOSE);
			}
		}
	}

	public void onReceive(IBucket p_bucket)
	{
		
		RequestInfo requestInfo;
		
		if (p_bucket == null)
		{
			logger.warn("esHTTPServer: <nothing, bucket=null>");
			return;
		}
		
		// header format: "<requestID>:<type>" or just "<type>"
		String[] parts = p_bucket.getHeader().split(":");
		
		String responseID;
		String header;
		
		if (parts.length > 1)
		{
			responseID = parts[0];
			header = parts[1];
		}
		else
		{
			responseID = "";
			header = parts[0];
		}
		
		synchronized (requestInfoMap)
		{
			requestInfo = (RequestInfo) requestInfoMap.get(responseID);
		}
		
		// Replies for unknown or already consumed IDs are discarded; only the two known types are
		// logged.
		if (requestInfo == null)
		{
			switch (header)
			{
				case "Ping":
					logger.error("esHTTPServer: Ping::RequestID " + responseID  + " not found, data: " + p_bucket.toString());
					break;
				case "HttpXmlResponse":
					logger.error("esHTTPServer: HttpXmlResponse::RequestID " + responseID  + " not found, data: " + p_bucket.toString());
					break;
					
			}
			return;
		}
		
		switch (header)
		{
			case "Ping":
				// A Ping reply is stored as the bucket's toString() text, not as decoded payload
				// bytes.
				requestInfo.setResponse(p_bucket.toString());;
				requestInfo.notifyEvent(EventType.ET_NORMAL);
				break;
			case "HttpXmlResponse":
				try
				{
					// Decoding failures wake the waiter with ET_INTERRUPT, so waitResponseHTTP
					// returns false instead of waiting until timeout. Other header types with a
					// known ID wake nobody.
					requestInfo.setResponse(new String(p_bucket.getBucket(), "UTF-8"));
					requestInfo.notifyEvent(EventType.ET_NORMAL);
				}
				catch (NoSuchElementException e)
				{
					logger.error("esHTTPServer: (HttpXmlResponse::Thread:" +  Thread.currentThread().getId() + ") EXCEPTION: " + e.toString());
					requestInfo.notifyEvent(EventType.ET_INTERRUPT);
				}
				catch (UnsupportedEncodingException e)
				{
					logger.error("esHTTPServer: (HttpXmlResponse::Thread:" +  Thread.currentThread().getId() + ") EXCEPTION: " + e.toString());
					requestInfo.notifyEvent(EventType.ET_INTERRUPT);
				}
				break;
		}
	}

	
	/**
	 * Prefers a free pair. With none free it returns a busy pair in rotation, which then serves
	 * several requests at once. Example: with 3 busy pairs and index 3, the index wraps to 0, the
	 * first pair is returned and the index becomes 1. Returns null only when both lists are empty.
	 */
	private QueuePair obtainQueuePair()
	{
		QueuePair lQueuePair = null;
		
		synchronized (QUEUE_LOCK)
		{

			//	get a free list entry
			if (mFreeList.size() > 0)
			{
				lQueuePair = mFreeList.remove();
				mBusyListIndex = 0;
				mBusyList.add(lQueuePair);
			}

			if (lQueuePair == null)
			{

				if (mBusyListIndex >= mBusyList.size())
					mBusyListIndex = 0;
				//	do a round robin
				Integer idx = 0;
				Iterator<QueuePair> itr;
				for (itr = mBusyList.iterator(); itr.hasNext();)
				{
					QueuePair candidate = itr.next();
					if (idx == mBusyListIndex)
					{
						lQueuePair = candidate;
						break;
					}
					else
						idx++;
				}
				mBusyListIndex++;
			}
		}
		return lQueuePair;
	}
	
	/**
	 * Only the first caller for an ID gets the entry; later callers get null. This keeps the
	 * completion paths from releasing the same pair twice.
	 */
	private RequestInfo removeRequestInfo(String iRequestID)
	{
		synchronized (requestInfoMap)
		{
			return (RequestInfo) requestInfoMap.remove(iRequestID);
		}
	}
	
	private QueuePair removeRequest(String iRequestID)
	{
		RequestInfo lRequestInfo = removeRequestInfo(iRequestID);
		return (lRequestInfo != null) ? lRequestInfo.getQueuePair() : null;
	}
	
	/**
	 * A pair shared through round robin goes back to the free list on its first release; later
	 * releases find it off the busy list and do nothing.
	 */
	private void releaseQueuePair(QueuePair iQueuePair)
	{
		if (iQueuePair == null)
			return;
		synchronized (QUEUE_LOCK)
		{
			if (mBusyList.remove(iQueuePair))
				mFreeList.add(iQueuePair);
		}
	}
	
	/**
	 * The entry is registered before putBucket, so a fast reply handled in onReceive already finds
	 * it. A negative putBucket result undoes both the entry and the pair before throwing.
	 */
	public String forwardHTTPRequest(HttpXmlRequest iHttpXmlRequest) throws Exception
	{
		String lRequestID = String.valueOf(CounterSingleton.getInstance().getCounter());
		
		String requestData = iHttpXmlRequest.getAsXML();

		IBucket bucket = m_iBaanVm.createBucket();
		// This header format is what onReceive splits on to route the reply.
		bucket.setHeader(lRequestID + ":HttpXmlRequest");
	
		bucket.setBucket(requestData.getBytes("UTF-8"));
		
		QueuePair lQueuePair = obtainQueuePair();
		if (lQueuePair == null)
		{
			logger.error("esHTTPServer: Failed to obtain queue to post request to ES");
			throw new Exception("No queue to ES available.");
		}
		RequestInfo lRequestInfo = null;
		
		//add requestInfo to hashmap
		
		synchronized (requestInfoMap)
		{
			lRequestInfo = new RequestInfo(Thread.currentThread());
			lRequestInfo.setQueuePair(lQueuePair);
			requestInfoMap.put(lRequestID, lRequestInfo);
		}
		
		int queueToErp = lQueuePair.getQueueTo();

		int rt = m_iBaanVm.putBucket(queueToErp, bucket);
		
		if (rt < 0)
		{
			removeRequest(lRequestID);
			releaseQueuePair(lQueuePair);
			logger.error("esHTTPServer: Putbucket failed for request:'" + requestData + "' rt=" + rt);
			throw new Exception("Putbucket failed.");
		}

		return lRequestID;
	}
	
	/**
	 * Wakes every pending waiter with ET_INTERRUPT; like dispose, it leaves removal to the
	 * waiters.
	 */
	public void interrupt() 
	{
		logger = HTTPHandlers.getLogger();
		synchronized (requestInfoMap)
		{
			Iterator<Map.Entry<String, Object>> iter = requestInfoMap.entrySet().iterator();
		
			while (iter.hasNext())
			{
				Map.Entry<String, Object>  entry = iter.next();
				RequestInfo requestInfo = (RequestInfo)entry.getValue();
				requestInfo.notifyEvent(EventType.ET_INTERRUPT);
			}
		}
	}

	/**
	 * iTimeout is in seconds, for example 30 becomes 30000 ms. Every outcome removes the entry
	 * and returns the queue pair to the free list.
	 */
	public boolean waitResponseHTTP(int iTimeout,  String iRequestID, HttpXmlResponse response)
	{
		String responseData;
		boolean ret = false;
		RequestInfo requestInfo;
		QueuePair lQueuePair = null;
		
		// An ID that is unknown or already consumed returns false at once and releases nothing.
		synchronized (requestInfoMap)
		{
			requestInfo = (RequestInfo) requestInfoMap.get(iRequestID);
		}

		if (requestInfo != null)
		{
			try
			{
				EventType result = requestInfo.waitEvent("HTTP", iTimeout * 1000);
				
				switch(result)
				{
					case ET_NORMAL:
						// The entry is removed again because it can already be gone; then ret
						// stays false and no pair is released here.
						requestInfo = removeRequestInfo(iRequestID);
						if (requestInfo != null)
						{
							lQueuePair = requestInfo.getQueuePair();
							responseData = requestInfo.getResponse();
							
							try
							{
								// A parse failure leaves ret false, but the pair is still released
								// below.
								response.construct(responseData);
								ret = true;
							}
							catch (DocumentException e1)
							{
								logger.error("esHTTPServer: HTTP (Thread:" +  iRequestID + ") EXCEPTION: " + e1.toString());
							}
						}
						break;
					case ET_DISPOSE:
					case ET_INTERRUPT:
					case ET_TIMEOUT:
						// Timeout, dispose and interrupt all yield the entry's pair for release,
						// or null if the entry is already gone.
						lQueuePair = removeRequest(iRequestID);
						break;
				}
			}
			catch (InterruptedException e)
			{
				lQueuePair = removeRequest(iRequestID);
			}
		}
	
		//release queuepair
		
		releaseQueuePair(lQueuePair);
		
		return ret;
	}
	
	/*
	 * Returns the RequestID when ping request send successfully to ES
	 */
	public String sendPingRequest(String iRequest) throws Exception
	{
		String lRequestID = String.valueOf(CounterSingleton.getInstance().getCounter());
		
		// Registered before the queue pair is obtained, and removed again if no queue is
		// available.
		RequestInfo lRequestInfo = new RequestInfo(Thread.currentThread());
		synchronized (requestInfoMap)
		{
			requestInfoMap.put(lRequestID, lRequestInfo);
		}
		
		IBucket bucket = m_iBaanVm.createBucket();
		bucket.setHeader(lRequestID + ":Ping");
		// The ping payload is set as a string, unlike the UTF-8 byte array used for HTTP requests.
		bucket.setBucket(iRequest);
	
		QueuePair lQueuePair = obtainQueuePair();
		if (lQueuePair == null)
		{
			removeRequest(lRequestID);
			logger.error("esHTTPServer: Failed to obtain queue to post request to ES");
			throw new Exception("No queue to ES available.");
		}
		lRequestInfo.setQueuePair(lQueuePair);
		
		int queueToErp = lQueuePair.getQueueTo();
		
		int rt = m_iBaanVm.putBucket(queueToErp, bucket);
		
		if (rt < 0)
		{
			// A failed put reports the same exception text as having no queue, so callers cannot
			// tell the two apart.
			releaseQueuePair(removeRequest(lRequestID));
			logger.error("esHTTPServer: '" + iRequest + "' rt=" + rt);
			throw new Exception("No queue to ES available.");
		}
	
		return lRequestID;
	}
	
	public boolean waitResponsePing(int iTimeout, String iRequestID, String response)
	{
		boolean ret = false;
		RequestInfo requestInfo;
		QueuePair lQueuePair = null;
		
		synchronized (requestInfoMap)
		{
			requestInfo = (RequestInfo)requestInfoMap.get(iRequestID);
		}
		
		if (requestInfo != null)
		{
			try
			{
				// Same release rules as waitResponseHTTP: every outcome frees the entry and the
				// pair.
				EventType result = requestInfo.waitEvent("PING", iTimeout * 1000);
				
				switch (result)
				{
					// ret becomes true only if a Ping reply arrived for this ID and the entry was
					// still present.
					case ET_NORMAL:
						requestInfo = removeRequestInfo(iRequestID);
						if (requestInfo != null)
						{
							lQueuePair = requestInfo.getQueuePair();
							ret = true;
						}
						break;
					case ET_DISPOSE:
					case ET_INTERRUPT:
					case ET_TIMEOUT:
						lQueuePair = removeRequest(iRequestID);
						break;
				}
			}
			catch (InterruptedException e)
			{
				lQueuePair = removeRequest(iRequestID);
			}
		}
		//release queuepair
		
		releaseQueuePair(lQueuePair);
		
		return ret;
	}
	
}
