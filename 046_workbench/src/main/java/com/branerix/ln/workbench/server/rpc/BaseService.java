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
 * Basic service with authentication and replacement of the default RPC exception.
 * 
 * This service provides also a readable ServiceException which can be sent
 * to the client as response if some problems occur (e.g. the user has no
 * rights to access the service).
 *
 */
public abstract class BaseService extends AbstractXsrfProtectedServiceServlet {
	
	private static final Logger LOG = ESAPI.getLogger(BaseService.class);

	// Exception class which can be thrown and transmitted to the client.
	private static class ServiceException extends RuntimeException {
		
		/**
		 * HTTP status sent with the plain-text message, e.g. 403 for a rejected CSRF token.
		 */
		private final int m_code;
		
		ServiceException(int code, String message) {
			super(message);
			m_code = code;
		}
		
		int getCode() {
			return m_code;
		}
	}
	
    @Override
    public String processCall(String payload) throws SerializationException
    {
	try {
	    // Cache headers are set before dispatch so every RPC response carries them.
	    Utils.setCacheHeaders(getThreadLocalResponse());
	    return super.processCall(payload);
	    
	} finally {
	    // Runs even when the call throws, so a reused request thread does not keep the previous
	    // call's state.
	    WorkbenchState.setThreadLocalApplicationState(null);
	}
    }

    
    /**
     * Convenience method.
     * @return HTTP session state
     */
    protected HttpSession getHttpSession()
    {
	final HttpServletRequest request = getThreadLocalRequest();
	// getSession() creates a session if none exists, unlike getWorkbenchState, which never creates
	// one.
	return request.getSession();
    }
    
    /**
     * Convenience method.
     * @return session state
     */
    protected SessionState getSessionState()
    {
	final HttpSession session = getHttpSession();
	return SessionState.getSessionState(session);
    }
    

    public WorkbenchState getWorkbenchState(String a_conId) {
	
	// Note: finds an existing workbench state, the HTTP session must not be created if missing
	HttpSession httpSession = getThreadLocalRequest().getSession(false);
	// Both failures throw IllegalStateException with a MessageCode name as the message;
	// convertToServerRPCException attaches no stack trace for this type.
	if (httpSession != null) {
	    
	    SessionState sessionState = SessionState.getSessionState(httpSession);
	    
	    // Note: connections are unique per HTTP session
	    WorkbenchState workbenchState = sessionState.getWorkbenchState(a_conId);
	    if (workbenchState != null) {
		LOG.debug(Logger.EVENT_SUCCESS, "getWorkbenchState(conId=" + a_conId + ")");
		return workbenchState;
	    }
	    LOG.error(Logger.EVENT_FAILURE, "getWorkbenchState(conId=" + a_conId + "): workbench state not found");
	    throw new IllegalStateException(MessageCode.WORKBENCH_STATE_ERROR.name());
	}
	LOG.error(Logger.EVENT_FAILURE, "getWorkbenchState(conId=" + a_conId + "): HTTP session not found");
	throw new IllegalStateException(MessageCode.HTTP_SESSION_ERROR.name());
    }

    /**
     * Unlike the instance method, this neither logs a failure nor throws; with assertions off it
     * can return null.
     */
    public static WorkbenchState getWorkbenchState(HttpSession session, String conId) {
        
        SessionState sessionState = SessionState.getSessionState(session);
            
        // Note: connections are unique per HTTP session
        WorkbenchState workbenchState = sessionState.getWorkbenchState(conId);
        LOG.info(Logger.EVENT_UNSPECIFIED, "getWorkbenchState(HttpSession, conId=" + conId + ")");
        assert(workbenchState != null);
        return workbenchState;
    }

	@Override
	protected void validateXsrfToken(RpcToken token, Method method) {
		final XsrfToken xsrfToken = (XsrfToken) token;
		// A null token object, a null token string or an empty token string is rejected before the
		// session is consulted.
		if (xsrfToken == null || xsrfToken.getToken() == null || xsrfToken.getToken().isEmpty()) {
			throw new RpcTokenException("CSRF token missing"); // missing token
		}
		final String expectedToken = SessionState.getToken(getThreadLocalRequest());
		if (expectedToken == null || expectedToken.isEmpty()) {
			// nothing we can verify against, so the request cannot be accepted
			LOG.always(Logger.SECURITY_FAILURE, String.format("CSRF token not available in session, method=%s", method.getName()));
			// ServiceException reaches doUnexpectedFailure, which sends it as plain text with
			// status 403 instead of as a GWT failure payload.
			throw new ServiceException(HttpServletResponse.SC_FORBIDDEN, "The request is not authorized");
		}
		if (!expectedToken.equals(xsrfToken.getToken())) {
			// incorrect token
			final String message = String.format("CSRF token mismatch: expected=%s, actual=%s, method=%s", 
			        StringUtils.abbreviateMiddle(expectedToken, ".", 7), 
			        StringUtils.abbreviateMiddle(xsrfToken.getToken(), ".", 7),
			        method.getName() );
			LOG.always(Logger.SECURITY_FAILURE, message);
			throw new ServiceException(HttpServletResponse.SC_FORBIDDEN, "The request is not authorized");
		}
	}
	
    /**
     * Exception handler which reports the ServiceException messages directly to the client.
     */
    @Override
    protected void doUnexpectedFailure(Throwable e)
    {
        try 
        {
            // reset() fails once the response is committed; nothing can be written then, so the
            // original failure is rethrown wrapped.
            getThreadLocalResponse().reset();
        } 
        catch (IllegalStateException ex)
        {
            throw new RuntimeException("Unable to report failure", e);
        }
    
        // Only ServiceException keeps its own status and message; everything else gets GWT's
        // generic failure response.
        if(e instanceof ServiceException) 
        {
            writeResponseForServiceException(getThreadLocalResponse(), (ServiceException)e);
        }
        else 
        {
            RPCServletUtils.writeResponseForUnexpectedFailure(getServletContext(), getThreadLocalResponse(), e);
        }
    
    }
    
    private void writeResponseForServiceException(HttpServletResponse response, ServiceException failure) 
    {
        LOG.info(Logger.EVENT_FAILURE, "ServiceException while dispatching incoming RPC call: " + failure.getMessage());
        
        try {
            /*
             * Send the client the exception message as plain text with the
             * status code of the ServiceException.
             */
            response.setContentType("text/plain");
            response.setStatus(failure.getCode());
            try
            {
                // write to the output stream instead of the PrintWriter,
                // getWriter() may have been called already
                response.getOutputStream().write(failure.getMessage().getBytes(StandardCharsets.UTF_8));
            }
            catch (IllegalStateException e) {
                /*
                 * Fall back to printwriter
                 */
                response.getWriter().write(failure.getMessage());
            }
        } catch (IOException ex) {
            LOG.error(Logger.EVENT_FAILURE, "writeResponseForServiceException failed while sending the previous failure to the client",
                ex);
        }
    }

    
    /**
     * Convert exceptions to {@link ServerRPCException}s which can be
     * sent to the client.
     * 
     * @param a_exception the exception to convert
     * @return a server side error message
     */
    protected ServerRPCException convertToServerRPCException(Exception a_exception)
    {
	// The full exception is logged only at debug level.
	LOG.debug(Logger.EVENT_FAILURE, "Exception while handling RPC request", a_exception);
	
        // trim exception message to user visible error
        ServerRPCException rpcException = new ServerRPCException(a_exception.getMessage());
	
        // don't lose BDE messages while crossing compilation boundaries
        if (a_exception instanceof JcaBdeResultException) {
            rpcException.setMessages(BDETools.convertMessages(((JcaBdeResultException)a_exception).getBdeMessage()));
        }
        
        // retain stacktrace only for debugging purposes
        if (!(a_exception instanceof IllegalStateException)) {
            rpcException.setStacktrace(ExceptionUtils.getStackTrace(a_exception));
        }
        
        return rpcException;
    }
}
