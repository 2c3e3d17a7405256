/*
 * Sends requests to a remote Bshell session through a connector and blocks the calling thread
 * until a reply arrives, a signalled error ends the wait, or a timeout expires. Each request
 * method takes the request token, then, holding this object's monitor, sends a command code, calls
 * waitForReply and moves the result out of a shared field. Replies come in through
 * dispatchReplyMessage, which picks a synchronized receive method by the message's action value;
 * that method stores the result, sets m_replyReceived and notifies the waiter. signalException
 * wakes the waiter with an error instead, and after a close reply m_closed stays true.
 */
package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.BODResponse;
import com.branerix.erpln.jca.MessageOption;
import com.branerix.erpln.jca.RestResponse;
import com.branerix.erpln.util.StringUtils;
import com.branerix.erpln.util.XmlUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * JcaHandlerImpl is the class that is called by
 * the BDEManager wrapper to send commands and
 * data to the Bshell.  One can only close a
 * JcaHandlerImpl object; no other methods should
 * be called after close() is called if close was
 * successful.
 *
 */

public class JcaHandlerImpl implements JcaHandler
{
	/**
	 * Registers this handler, reports whether the connection is alive, checks the protocol version
	 * and collects error and Ds messages.
	 */
	private MessageServer 		m_msgServer;
	private BdeConnector 		m_bdeConnector;

	/**
	 * Passed with every send so the connector can address this manager.
	 */
	private int					m_bdeManId;

	/**
	 * Set by signalException, a timeout or an interrupt; a non-null value ends the wait loop and
	 * throwBaanException turns it into a BaanConnectionException.
	 */
	private Exception 			m_exception;
	/**
	 * Result slots from here down are written by the receive methods on the notifying side and
	 * read by the requesting thread once waitForReply returns.
	 */
	private int 				m_returnValue;
	private DispatchBdeResult 	m_BDEResult;
	private BODResponse			m_BODResult;
	private RestResponse		m_restResult;
	/**
	 * Reset at the start of every wait; only a receive method sets it.
	 */
	private boolean				m_replyReceived;
	/**
	 * Set only by receiveBdeCloseReply; once true, every later waitForReply throws with code 6.
	 */
	private boolean 			m_closed;
	private byte[] 				m_result;
	
	/**
	 * Milliseconds; 0 means wait() without a limit.
	 */
	private int m_replyTimeout = 0; //ask infinitely
	
	/**
	 * Serializes requests. It is acquired before entering the monitor and released in finally;
	 * isBusy tells whether a request is pending.
	 */
	private RequestToken		m_token;
	/**
	 * Used instead of m_replyTimeout only while waiting for the close reply.
	 */
	private static final int    DISCONNECT_TIMEOUT = 40 * 1000; // in milliseconds

    
	/** ESAPI Logger */
	private static final Logger LOG = ESAPI.getLogger(JcaHandlerImpl.class);
    
	/**
	 * Fields are all set before this is handed to the message server, so the server never sees a
	 * handler without a token.
	 */
	JcaHandlerImpl(MessageServer a_msgServer, BdeConnector a_bdeConnector, int a_bdeManId)
	{
		LOG.debug(Logger.EVENT_UNSPECIFIED, "Construct JcaHandlerImpl");
		m_msgServer = a_msgServer;
		m_bdeConnector = a_bdeConnector;
		m_bdeManId = a_bdeManId;
		m_closed = false;
		m_token = new RequestToken();
		m_msgServer.addBdeManager(this);
	}

	/**
	 * Sends a named BDE method call; the reply is taken from m_BDEResult, which is cleared so a
	 * later call cannot return it again.
	 */
	@Override
	public DispatchBdeResult dispatchBDE(String a_bdeName, String a_bdeMethod, byte[] a_request) throws BaanConnectionException
	{
		DispatchBdeResult output = null;
		long start = 0;
		try
		{
			// The token is taken outside the monitor: a thread blocked on the token while holding
			// the monitor would keep receive methods from notifying the thread that is already
			// waiting, and both would hang.
			m_token.getRequestToken();
			synchronized(this)
			{
				if(LOG.isInfoEnabled()) {
					LOG.info(Logger.EVENT_UNSPECIFIED, "dispatchBDE BdeName='" + a_bdeName + "' Method='" + a_bdeMethod + "'\n" + XmlUtil.getPrettyXml(a_request) );
					// start is only set when info logging is on, and the duration is only computed
					// under the same check.
					start = System.currentTimeMillis();
				}
				m_bdeConnector.sendDispatchBde(m_bdeManId, a_bdeName, a_bdeMethod, a_request);
				waitForReply(false);
				output = m_BDEResult;
				m_BDEResult = null;
				if(LOG.isInfoEnabled()) {
					LOG.info(Logger.EVENT_SUCCESS, "BDE return value: '" + Integer.toString(output.getReturnValue()) + "'; duration (ms): " + (System.currentTimeMillis() - start) + "\n" + XmlUtil.getPrettyXml(output.getResponse()) );
				}
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}
		return output;
	}

	@Override
	public BODResponse dispatchBOD(byte[] a_header, byte[] a_request) throws BaanConnectionException
	{
		BODResponse output = null;
		long start = 0;		
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				if(LOG.isInfoEnabled()) {
					LOG.info(Logger.EVENT_UNSPECIFIED, "dispatchBOD()\n-BOD Header- \n" + StringUtils.getString(a_header) + "\n-BOD message- \n" + XmlUtil.getPrettyXml(a_request));
					start = System.currentTimeMillis();
				}
				// Checked before anything is sent, so a failing check leaves no request
				// outstanding.
				m_msgServer.assertProtocolVersion(7);
				// Request codes are even and their replies arrive with the next odd action value:
				// 28 comes back as 29, 48 as 49, and 20, 22, 24, 26 as 21, 23, 25, 27.
				m_bdeConnector.sendDispatchHTTP(m_bdeManId, 28, a_header, a_request);
				waitForReply(false);
				output = m_BODResult;
				m_BODResult = null;
				if(LOG.isInfoEnabled())
					LOG.info(Logger.EVENT_SUCCESS, "BOD HTTP Status code: '" + Integer.toString(output.getHTTPStatusCode()) + "'; duration (ms): " + (System.currentTimeMillis() -  start) + "\n"+ StringUtils.getString(output.getResponse()));				
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}
		return output;
	}

	@Override
	public RestResponse dispatchRest(byte[] a_header, byte[] a_body) throws BaanConnectionException{
		RestResponse output = null;
		long start = 0;		
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				if(LOG.isInfoEnabled()) 
				{
					LOG.info(Logger.EVENT_UNSPECIFIED, "dispatchRest()\n-Request-Header-\n" + StringUtils.getString(a_header) + "\n-Request-Body-\n" + StringUtils.getString(a_body) + "\n");
					start = System.currentTimeMillis();
				}
				m_msgServer.assertProtocolVersion(8);
				m_bdeConnector.sendDispatchHTTP(m_bdeManId, 48, a_header, a_body);
				waitForReply(false);
				output = m_restResult;
				m_restResult = null;
				if(LOG.isInfoEnabled())	
					LOG.info(Logger.EVENT_SUCCESS, "Rest HTTP Status code: '" + Integer.toString(output.getHTTPStatusCode()) + "'; duration (ms): " + (System.currentTimeMillis() -  start) + "\n-Reply-Header-\n"+ StringUtils.getString(output.getHeaders()) + "\n-Reply-Body-\n" + StringUtils.getString(output.getBody()) + "\n");				
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}
		return output;
	}
	/**
	 * a_errors and a_dsMessages are optional; a_options is read whenever info logging is enabled
	 * and must then be non-null.
	 */
	@Override
	public byte[] executeBaanDll(byte[] a_request, Vector<String> a_errors, OutputStream a_dsMessages, Set<MessageOption> a_options) throws BaanConnectionException
	{
		byte[] result = null;
		long start = 0;
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				//Only print request if enabled 
				if(LOG.isInfoEnabled()) {
					StringBuilder logMessage = new StringBuilder("executeBaanDll() request");
					LogUtil.appendXml(logMessage, a_options.contains(MessageOption.HIDE_REQUEST_LOG) , a_request);				
					LOG.info(Logger.EVENT_UNSPECIFIED, logMessage.toString());
					start = System.currentTimeMillis();
				}
				m_msgServer.assertProtocolVersion(3);
				// Collecting is switched on before the send so Ds messages produced during this
				// call are captured.
				if(a_dsMessages != null)
					m_msgServer.setDsMessageCollecting();
				m_result = null;
				m_bdeConnector.sendExecuteDll(m_bdeManId, a_request);
				waitForReply(false);
				result = m_result;
				// Errors gathered by the message server during the call are moved into the
				// caller's vector and cleared there.
				if(a_errors != null)
					m_msgServer.getAndClearAllErrors(a_errors);
				if(a_dsMessages != null)
					m_msgServer.fillDsMessageOutputStream(a_dsMessages);
				if(LOG.isInfoEnabled()) {
					StringBuilder logMessage = new StringBuilder("executeBaanDll() duration (ms): ");
					logMessage.append(Long.toString(System.currentTimeMillis() - start)).append("; response");
					LogUtil.appendXml(logMessage, a_options.contains(MessageOption.HIDE_RESPONSE_LOG), m_result);
					LOG.info(Logger.EVENT_SUCCESS, logMessage.toString());
				}				
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}				
		return result;
	}

	@Override
	public byte[] executeSQLQuery(byte[] a_request,	Vector<String> a_errors) throws BaanConnectionException
	{
		byte[] result = null;
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				//Only print request if enabled
				if(LOG.isInfoEnabled())
					LOG.info(Logger.EVENT_UNSPECIFIED, "executeSQLQuery() request: \n\n" + XmlUtil.getPrettyXml(a_request) );
				// Requires protocol version 4; the reply carries action 31 and lands in m_result
				// through receiveExecSqlReply.
				m_msgServer.assertProtocolVersion(4);
				m_result = null;
				m_bdeConnector.sendExecuteQuery(m_bdeManId, a_request);
				waitForReply(false);
				result = m_result;
				if(a_errors != null)
					m_msgServer.getAndClearAllErrors(a_errors);
				if(LOG.isInfoEnabled())
					LOG.info(Logger.EVENT_SUCCESS, "executeSQLQuery() response: \n\n" + XmlUtil.getPrettyXml(m_result));
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}			
		return result;
	}

	/**
	 * Command 20 starts a transaction; the server's return value arrives with action 21 via
	 * receiveBdeSimpleReply.
	 */
	@Override
	public int startLocalTransaction() throws BaanConnectionException
	{
		int retVal = -1;
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				LOG.debug(Logger.EVENT_UNSPECIFIED, "Enter: startLocalTransaction()");
				m_returnValue = 0; // Set it to 0; will be set if response is back
				m_bdeConnector.sendSimpleCommand(m_bdeManId, 20);
				waitForReply(false);
				retVal = m_returnValue;
				LOG.debug(Logger.EVENT_SUCCESS, "Leave: startLocalTransaction()");
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}			
		return retVal;
	}

	@Override
	public int abortLocalTransaction() throws BaanConnectionException
	{
		int retVal = -1;
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				LOG.debug(Logger.EVENT_UNSPECIFIED, "Enter: abortLocalTransaction()");
				m_returnValue = 0; // Set it to 0; will be set if response is back
				m_bdeConnector.sendSimpleCommand(m_bdeManId, 22);
				waitForReply(false);
				retVal = m_returnValue;
				LOG.debug(Logger.EVENT_SUCCESS, "Leave: abortLocalTransaction()");
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}			
		return retVal;
	}

	@Override
	public int commitLocalTransaction() throws BaanConnectionException
	{
		int retVal = -1;
		try
		{
			m_token.getRequestToken();
			synchronized(this)
			{
				LOG.debug(Logger.EVENT_UNSPECIFIED, "Enter: commitLocalTransaction()");
				m_returnValue = 0; // Set it to 0; will be set if response is back
				m_bdeConnector.sendSimpleCommand(m_bdeManId, 24);
				waitForReply(false);
				retVal = m_returnValue;
				LOG.debug(Logger.EVENT_SUCCESS, "Leave: commitLocalTransaction()");
			}
		}
		finally
		{
			m_token.releaseRequestToken();
		}			
		return retVal;
	}

	/**
	 * If proceedWithClose refuses (already closed, server stopped, or a request pending), nothing
	 * is sent and -1 is returned; removeBdeManager runs in every case.
	 */
	@Override
	public int close() throws BaanConnectionException
	{
		int retVal = -1;
		if(proceedWithClose())
		{
			try
			{
				m_token.getRequestToken();
				synchronized(this)
				{
					LOG.debug(Logger.EVENT_UNSPECIFIED, "Enter: close()");
					m_returnValue = 0; // Set it to 0; will be set if response is back
					m_bdeConnector.sendSimpleCommand(m_bdeManId, 26);
					// true selects the 40 second DISCONNECT_TIMEOUT and makes the resulting
					// m_closed expected rather than an error.
					waitForReply(true);
					retVal = m_returnValue;
					LOG.debug(Logger.EVENT_SUCCESS, "Leave: close()");
				}
			}
			finally
			{
				m_token.releaseRequestToken();
			}			
		}
		m_msgServer.removeBdeManager(this); // Remove out of the queue
		return retVal;
	}

	@Override
	public boolean isRunning()
	{
		return ! m_closed && m_msgServer.isRunning();
	}

	@Override
	public void setReplyTimeout(int timeout)
	{
		// Seconds to milliseconds: 30 becomes 30000; zero or a negative value means no limit.
		if (timeout > 0){
			m_replyTimeout = timeout * 1000;
		}else{
			m_replyTimeout = 0;
		}
		
	}

	// synchronized because it should be combined with waitForReply in 1
	// synchronized action
	private synchronized boolean proceedWithClose()
	{
		// A busy token means another thread is inside a request; that request is failed with code
		// 5 through signalException and close does not proceed.
		boolean retVal = false;
		if(isRunning())
		{
			if(m_token.isBusy())
			 // Not allowed to close the interface if it is already waiting for a reply
			 signalException(new BaanConnectionException("Request still pending", 5));
			else
			 retVal = true;
		}
		return retVal;
	}

	// Must be called synchronized otherwise we receive the notification
	// before we are actually waiting for entering a waiting state
	private void waitForReply(boolean a_expectClose) throws BaanConnectionException
	{
		// Callers hold the monitor from send to here, so wait() is entered before a reply can
		// notify.
		if(m_closed)
			throw new BaanConnectionException("BdeManager Interface already closed", 6);
		else if(!m_msgServer.isRunning()) {
			// The server's collected errors are read first; a session timeout message turns the
			// loss into code 8 instead of 5.
			checkForSessionTimeout(getErrorMessage());
			throw new BaanConnectionException("Bshell connection is lost", 5);
		} else
		{
			m_exception = null;
			m_replyReceived = false;
			while(!m_replyReceived && (m_exception == null)) // Prevent spurious wakeups....
			{
				// Example: m_replyTimeout 30000 sets a deadline of now + 30000. A notify before
				// then leaves the deadline unreached and the loop rechecks its flags; waking at or
				// past it records "timed out after 30 s". The deadline is recomputed each pass, so
				// every wakeup without a reply or error starts a full new wait.
				int waitTime = a_expectClose?DISCONNECT_TIMEOUT:m_replyTimeout;
				long timeoutTime = System.currentTimeMillis() + waitTime;
				try
				{
					wait(waitTime);
					// a wait time of 0 waits without a time limit
					if(waitTime > 0 && System.currentTimeMillis() >= timeoutTime) // prevent spurious wakeups....
					{
						String error = "Waiting for reply timed out after " + (waitTime)/1000 + " s";
						LOG.error(Logger.EVENT_FAILURE, error);
						m_exception = new IOException(error);
					}
				}
				catch(InterruptedException ex)
				{
					// Stop waiting and keep the interrupt status for the caller
					Thread.currentThread().interrupt();
					m_exception = new IOException("Waiting for reply interrupted");
				}
			}
			// IOException maps to code 5, ThreeGLException to 7, anything else to 6.
			if(m_exception != null)
				throwBaanException();
			// A close reply arriving during a normal request means the session ended on the remote
			// side.
			if(!a_expectClose && m_closed) { // unexpected termination of session
				String errorMessage = getErrorMessage();
				checkForSessionTimeout(errorMessage);
				throw new BaanConnectionException("Unexpected close of BDEManager" + errorMessage, 6);
			}
		}
	}
	
	private void checkForSessionTimeout(String errorMessage)
			throws BaanConnectionException {
		// Case-insensitive substring match; null or no match returns normally.
		if(errorMessage != null && errorMessage.toLowerCase().contains("session timeout timer"))
			throw new BaanConnectionException("Bshell connection is lost (session timeout)", 8);
	}

	/**
	 * Drains the server's error list, prefixing each entry with a newline: errors "A" and "B" give
	 * "\nA\nB", and none give an empty string, which is appended directly to the close message.
	 */
	private String getErrorMessage() {
		Vector<String> errors = new Vector<String>();
		m_msgServer.getAndClearAllErrors(errors);
		StringBuffer sb = new StringBuffer();
		if(!errors.isEmpty())
		{
			Enumeration<String> elements = errors.elements();
			while(elements.hasMoreElements())
				sb.append('\n').append(elements.nextElement());
		}
		return sb.toString();
	}

	/**
	 * Reads the attributes it knows; each one read is removed from the message's table by its type
	 * key. TEXT is removed without being read, and unknown types are skipped and left in the
	 * table.
	 */
	public void dispatchReplyMessage(DsMessage dsMess) throws ThreeGLException
	{
		Hashtable attributes = dsMess.getAttributes();
		int frameIndicator = 0, returnValue = 0;
		byte[] response = null;
		byte[] data = null;
		Enumeration e = attributes.elements();
		while(e.hasMoreElements())
		{
			DsAttribute attribute = (DsAttribute)e.nextElement();
			int attributeType = attribute.getType();
			switch(attributeType)
			{
			case DsAttribute.TEXT:
				break;
			case DsAttribute.HTTP_HEADER:
				data = attribute.getValueVoid();
				break;
			case DsAttribute.RETURN_VALUE:
				returnValue =  attribute.getValueInt();
				break;
			case DsAttribute.DATA:
				response =  attribute.getValueVoid();
				break;
			case DsAttribute.ACTION:
				frameIndicator = attribute.getValueInt();
				break;
			default:
				continue;
			}
			// Skipped by the default branch's continue, so unknown attributes are never removed.
			attributes.remove(new Integer(attributeType));
		}
		// Without an ACTION attribute the value stays 0 and nothing is delivered; an unlisted
		// value throws ThreeGLException.
		switch(frameIndicator)
		{
		case 21:
		case 23:
		case 25:
			receiveBdeSimpleReply(returnValue);
			break;
		case 19:
			receiveBdeDispReply( returnValue, response );			
			break;
		case 27:
			receiveBdeCloseReply(returnValue);
			break;
		case 29:
			receiveBodDispReply(returnValue, response);
			break;
		case 49:
			receiveRestDispReply(returnValue,data, response );
			break;
		case 2:
			receiveExecDllReply(response);
			break;
		case 31:
			receiveExecSqlReply(response);
			break;
		case 0:
			break;
		default:
			throw new ThreeGLException("Not supported value for DsNaction: " + frameIndicator);
		}	
	}
	
	/**
	 * The result is stored before m_replyReceived is set and notify is called under the monitor,
	 * so the woken waiter sees both. The other receive methods follow the same pattern.
	 */
	public synchronized void receiveBdeSimpleReply(int a_returnValue)
	{
		m_returnValue = a_returnValue;
		m_replyReceived = true;
		notify();
	}

	/**
	 * The only place m_closed becomes true.
	 */
	public synchronized void receiveBdeCloseReply(int a_returnValue)
	{
		m_returnValue = a_returnValue;
		m_closed = true;
		m_replyReceived = true;
		notify();
	}

	private synchronized void receiveBdeDispReply(int a_returnValue, byte[] a_response)
	{
		m_BDEResult = new DispatchBdeResultImpl(a_returnValue, a_response);
		m_replyReceived = true;
		notify();
	}

	private synchronized void receiveBodDispReply(int a_httpStatusCode, byte[] a_response)
	{
		m_BODResult = new DispatchBODResultImpl(a_httpStatusCode, a_response);
		m_replyReceived = true;
		notify();
	}

	private synchronized void receiveRestDispReply(int a_httpStatusCode, byte[] a_headers, byte[] a_body)
	{
		// HTTP_HEADER bytes become the headers and DATA bytes the body.
		m_restResult = new DispatchRestResultImpl(a_httpStatusCode, a_headers, a_body);
		m_replyReceived = true;
		notify();
	}

	private synchronized void receiveExecDllReply(byte[] a_response)
	{
		m_result = a_response;
		m_replyReceived = true;
		notify();
	}

	private synchronized void receiveExecSqlReply(byte[] a_response)
	{
		m_result = a_response;
		m_replyReceived = true;
		notify();
	}

	public int getBdeManId()
	{
		return m_bdeManId;
	}

	/**
	 * An exception is delivered only while a request holds the token; otherwise it is logged and
	 * dropped.
	 */
	public synchronized void signalException(Exception a_exception)
	{
		LOG.debug(Logger.EVENT_UNSPECIFIED, "signalException");
		if(m_token.isBusy())
		{
			LOG.debug(Logger.EVENT_UNSPECIFIED, "signalException notify waiting thread");
			m_exception = a_exception;
			notify();
		}
	}

	/**
	 * toString is used, so the message includes the original exception's class name.
	 */
	protected void throwBaanException() throws BaanConnectionException
	{
		if(m_exception instanceof IOException)
			throw new BaanConnectionException(m_exception.toString(), 5);
		else if(m_exception instanceof ThreeGLException)
			throw new BaanConnectionException(m_exception.toString(), 7);
		else
			throw new BaanConnectionException(m_exception.toString(), 6);
	}
}
