/*
 * Servlet filter that marks each HTTP response as non-cacheable and then passes the request down
 * the chain.
 */
package com.branerix.ln.workbench.server.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Filter that sets no-cache headers on server responses.
 */
public class NoCacheFilter implements Filter {

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest a_request, ServletResponse a_response, FilterChain a_chain)
            throws IOException, ServletException {
        // Responses that are not HTTP get no headers but are still passed to the chain.
        if (a_response instanceof HttpServletResponse) {
            HttpServletResponse httpResponse = (HttpServletResponse) a_response;
            httpResponse.setHeader("Cache-Control", "no-cache, no-store, must-revalidate, max-age=0");
            httpResponse.setDateHeader("Expires", 0);
            httpResponse.setHeader("Pragma", "no-cache");
        }
        // The headers are set before the chain runs because they cannot be added once downstream
        // output commits the response.
        a_chain.doFilter(a_request, a_response);
    }

    @Override
    public void init(FilterConfig a_config) throws ServletException {
    }
}
