/*
 * Copies the request parameters user and tenant into Log4j's ThreadContext for the duration of
 * each request, giving CustomAppender the values it routes events by.
 */
package com.branerix.ln.server;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.logging.log4j.ThreadContext;

public class RequestLoggingFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        threadContextInject(request, "user");
        threadContextInject(request, "tenant");

        try {
            chain.doFilter(request, response);
        } finally {
            // Runs even when the chain throws, so values do not leak into the next request served
            // on the same thread. It also removes any entries other code put there.
            ThreadContext.clearAll();
        }
    }

    private static void threadContextInject(ServletRequest request, String key) {
        String value = request.getParameter(key);
        // An absent parameter leaves the key unset, while an empty value is still stored.
        if (value != null) {
            ThreadContext.put(key, value);
        }
    }

}
