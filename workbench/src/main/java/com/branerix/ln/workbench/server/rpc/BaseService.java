package com.branerix.ln.workbench.server.rpc;

import com.google.gwt.user.client.rpc.RpcToken;
import com.google.gwt.user.client.rpc.RpcTokenException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.XsrfToken;
import com.google.gwt.user.server.rpc.AbstractXsrfProtectedServiceServlet;
import com.google.gwt.user.server.rpc.RPCServletUtils;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;
import com.branerix.ln.workbench.server.bde.BDETools;
import com.branerix.ln.workbench.server.web.SessionState;
import com.branerix.ln.workbench.server.web.Utils;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.MessageCode;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Base implementation of all RPC services. Includes some default code:
 * <ul>
 * <li>Sets cache headers
 * <li>Clears {@link WorkbenchState}'s thread-local storage
 * <li>Provides {@link WorkbenchState} to underlying service methods
 * <li>Checks for a proper XSRF token
 * </ul>
 */
public abstract class BaseService extends AbstractXsrfProtectedServiceServlet
{
	private static final Logger	LOG	= ESAPI.getLogger( BaseService.class );

	// Exception thrown within the method implementations
	private static class ServiceException extends RuntimeException
	{

		/**
		 * HTTP status written back by writeResponseForServiceException, for example 403 on a token
		 * mismatch.
		 */
		private final int	m_code;

		ServiceException( int code, String message )
		{
			super( message );

			this.m_code = code;
		}

		int getCode( )
		{
			return m_code;
		}
	}

	@Override
	public String processCall( String payload ) throws SerializationException
	{
		try
		{
			// Cache headers are set before dispatch so every response carries them, including
			// error responses.
			Utils.setCacheHeaders( getThreadLocalResponse( ) );

			return super.processCall( payload );
		}
		finally
		{
			// Runs even when the call throws, so a reused request thread never carries a workbench
			// state into the next request.
			WorkbenchState.setThreadLocalApplicationState( null );
		}
	}

	/**
	 * Get HTTP session object.
	 * 
	 * @return
	 */
	protected HttpSession getHttpSession( )
	{
		// Get HTTP session object
		final HttpServletRequest request = getThreadLocalRequest( );
		// Unlike getWorkbenchState, this creates a session if none exists.
		return request.getSession( );
	}

	/**
	 * Get the session state stored in the session.
	 * 
	 * @return the session state object
	 */
	protected SessionState getSessionState( )
	{
		final HttpSession session = getHttpSession( );
		return SessionState.getSessionState( session );
	}

	/**
	 * Provides the workbench state for the given connection id. It requires an
	 * HTTP session and a workbench state stored in the session.
	 * 
	 * ATTENTION: When no HTTP session or workbench state is available, an {@link IllegalStateException} is thrown
	 * 
	 * @return the workbench state
	 */
	public WorkbenchState getWorkbenchState( String a_conId )
	{
		// false: a missing session is reported rather than silently created.
		HttpSession httpSession = getThreadLocalRequest( ).getSession( false );

		if ( httpSession != null )
		{
			SessionState sessionState = SessionState.getSessionState( httpSession );
			WorkbenchState workbenchState = sessionState.getWorkbenchState( a_conId );

			// Confirm workbench state exists
			if ( workbenchState != null )
			{
				LOG.debug( Logger.EVENT_SUCCESS, "getWorkbenchState(conId=" + a_conId + ")" );
				return workbenchState;
			}
			else
			{
				LOG.error( Logger.EVENT_FAILURE, "getWorkbenchState(conId=" + a_conId + "): workbench state not found" );
				// The message is the bare MessageCode name, and convertToServerRPCException sends
				// IllegalStateException without a stack trace, so the client receives only that
				// code.
				throw new IllegalStateException( MessageCode.WORKBENCH_STATE_ERROR.name( ) );
			}
		}
		else
		{
			LOG.error( Logger.EVENT_FAILURE, "getWorkbenchState(conId=" + a_conId + "): HTTP session not found" );
			throw new IllegalStateException( MessageCode.HTTP_SESSION_ERROR.name( ) );
		}
	}

	/**
	 * @param session
	 * @param conId
	 * @return session's workbench state
	 */
	public static WorkbenchState getWorkbenchState( HttpSession session, String conId )
	{
        SessionState sessionState = SessionState.getSessionState( session );
        WorkbenchState workbenchState = sessionState.getWorkbenchState( conId );

        LOG.info( Logger.EVENT_UNSPECIFIED, "getWorkbenchState(HttpSession, conId=" + conId + ")" );
        
        // With assertions disabled, callers get null when no state exists for conId.
        assert workbenchState != null; // Fail early if workbenchState is null
        
        return workbenchState;
	}

	@Override
	protected void validateXsrfToken( RpcToken token, Method serviceMethod )
	{
		// Check CSRF token for null or empty value
		XsrfToken xsrfToken = (XsrfToken) (Object) token;
		// A missing or empty token becomes an RpcTokenException. A wrong token becomes a 403
		// ServiceException instead.
		if ( xsrfToken == null || xsrfToken.getToken( ) == null || xsrfToken.getToken( ).isEmpty( ) )
		{
			// No CSRF token in RPC request => return GWT.RpcTokenException() to client as response content
			throw new RpcTokenException( "CSRF token missing" );
		}

		String expectedToken = SessionState.getToken( getThreadLocalRequest( ) );

		// An empty expected token on the server matches no request token
		if ( expectedToken == null || expectedToken.isEmpty( ) || !expectedToken.equals( xsrfToken.getToken( ) ) )
		{
			// The CSRF token in the request does not match the server's expected token.
			String message = String.format( "CSRF token mismatch: expected=%s, actual=%s, method=%s", StringUtils.abbreviateMiddle( expectedToken, ".", 7 ), StringUtils.abbreviateMiddle( xsrfToken.getToken( ), ".", 7 ), serviceMethod.getName( ) );
			LOG.always( Logger.SECURITY_FAILURE, message );
			throw new ServiceException( HttpServletResponse.SC_FORBIDDEN, "The request is not authorized" );
		}
	}

	/**
	 * Can receive RpcTokenException (sent to us by some GWT internal code when XSRF token is invalid)
	 * or RuntimeException wrapped around GWT RPC exception.
	 * 
	 * @param e
	 */
	@Override
	protected void doUnexpectedFailure( Throwable e )
	{
		try
		{
			// Clears any buffered body and headers. A committed response cannot be reset, so the
			// original failure is rethrown wrapped.
			this.getThreadLocalResponse( ).reset( );
		}
		catch ( IllegalStateException ex )
		{
			// Response already committed
			throw new RuntimeException( "Unable to report failure", e );
		}

		// A ServiceException keeps its own status and message instead of the generic 500 response.
		if ( e instanceof ServiceException )
		{
			writeResponseForServiceException( this.getThreadLocalResponse( ), (ServiceException) e );
		}
		else
		{
			// GWT defaults this to SC_INTERNAL_SERVER_ERROR, which is very reasonable
			RPCServletUtils.writeResponseForUnexpectedFailure( getServletContext( ), this.getThreadLocalResponse( ), e );
		}
	}

	// Writes the service exception's code and message as plain text response
	private void writeResponseForServiceException( HttpServletResponse response, ServiceException failure )
	{
		LOG.info( Logger.EVENT_FAILURE, "ServiceException while dispatching incoming RPC call: " + failure.getMessage( ) );
		try
		{
			response.setContentType( "text/plain" );
			response.setStatus( failure.getCode( ) );

			// Use the OutputStream; fall back to getWriter() if it cannot be obtained
			try
			{
				// getOutputStream fails if getWriter was already used. The writer path encodes
				// with the response's character encoding rather than explicitly as UTF-8.
				response.getOutputStream( ).write( failure.getMessage( ).getBytes( StandardCharsets.UTF_8 ) );
			}
			catch ( java.lang.IllegalStateException e )
			{
				response.getWriter( ).write( failure.getMessage( ) );
			}
		}
		catch ( IOException ex )
		{
			// The failure is only logged; the client may receive a partial or empty body.
			LOG.error( Logger.EVENT_FAILURE, "writeResponseForServiceException failed while sending the previous failure to the client", ex );
		}
	}

	/**
	 * Convert Java exception to RPC exceptions
	 * 
	 * @param a_exception some Java exception
	 * @return the RPC exception
	 */
	protected ServerRPCException convertToServerRPCException( Exception a_exception )
	{
		// The exception message is what the client sees as the RPC message.
		LOG.info( Logger.EVENT_FAILURE, "Exception while handling RPC request:", a_exception );

		// Return RPC exception that will be passed as message to the client
		ServerRPCException rpcException = new ServerRPCException( a_exception.getMessage( ) );

		// Add BDE messages to the RPC exception
		if ( a_exception instanceof JcaBdeResultException )
		{
			rpcException.setMessages( BDETools.convertMessages( ((JcaBdeResultException) a_exception).getBdeMessage( ) ) );
		}

		// No stack trace for IllegalStateException, the exception message is sufficient.
		if ( !(a_exception instanceof IllegalStateException) )
		{
			String stacktrace = ExceptionUtils.getStackTrace( a_exception );
			rpcException.setStacktrace( stacktrace );
		}

		return rpcException;
	}
}
