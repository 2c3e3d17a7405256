/*
 * Rejects HTTP requests with a 401 response unless a shared authenticator kept in the servlet
 * context accepts their OAuth signature, and passes all other requests down the chain. init builds
 * that authenticator from context parameters, and setAuthenticator can install one at any time.
 * Both write the same context attribute, so the last call wins. Until one of them succeeds, every
 * HTTP request is refused.
 */
package com.branerix.ln.server;

import com.branerix.erpln.utils.oauth10.Authenticator;
import com.branerix.erpln.utils.oauth10.AuthorizationStatus;
import com.branerix.erpln.utils.oauth10.BaseUriUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet filter that checks the OAuth 1.0 signatures of incoming HTTP requests.
 *
 */
public class AuthFilter implements Filter {
    /**
     * The authenticator is kept in the servlet context rather than in a field, so doFilter looks
     * it up on every request and a later setAuthenticator call takes effect on the next request.
     */
    private static final String ATTR_AUTH = "Authenticator";

    /**
     * Replaces any authenticator already stored under ATTR_AUTH for this context.
     */
    public static void setAuthenticator(ServletContext context, String key, String secret) {
        Authenticator auth = Authenticator.getInstance(key, secret);
        context.setAttribute(ATTR_AUTH, auth);
    }

    /**
     * Takes the consumer key and secret from the context parameters OAuthConsumerKey and
     * OAuthConsumerSecret.
     */
    @Override
    public void init(FilterConfig config) {
        ServletContext context = config.getServletContext();
        String key = context.getInitParameter("OAuthConsumerKey");
        String secret = context.getInitParameter("OAuthConsumerSecret");
        // An empty secret is accepted but a missing or empty key is not. When this is skipped, no
        // attribute is set and doFilter answers every HTTP request with 401.
        if (key != null && !key.isEmpty() && secret != null) {
            setAuthenticator(context, key, secret);
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        // Non-HTTP requests skip the check entirely and go straight to the chain.
        if (request instanceof HttpServletRequest) {
            Authenticator auth = (Authenticator)request.getServletContext().getAttribute(ATTR_AUTH);

            // With no authenticator configured, the request is refused rather than let through.
            if (auth == null) {
                ((HttpServletResponse)response).sendError(HttpServletResponse.SC_UNAUTHORIZED,
                        "Authenticator not configured");
                return;
            }

            HttpServletRequest httpRequest = (HttpServletRequest)request;
            // The signature is checked against the method, the base URI built by BaseUriUtil, the
            // raw query string and the Authorization header. The query string and header are null
            // when the request has none.
            AuthorizationStatus status = auth.verify(httpRequest.getMethod(),
                    BaseUriUtil.getBaseUri(httpRequest), httpRequest.getQueryString(),
                    httpRequest.getHeader("Authorization"));

            if (!status.isOk()) {
                ((HttpServletResponse)response).sendError(HttpServletResponse.SC_UNAUTHORIZED,
                    "Signature verification error");
                // Returning without calling chain.doFilter keeps the request from reaching any
                // later filter or the servlet.
                return;
            }
        }

        // Reached only by non-HTTP requests and by HTTP requests whose signature verified.
        chain.doFilter(request, response);
    }
}
