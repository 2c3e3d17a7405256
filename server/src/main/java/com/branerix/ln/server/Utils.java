/*
 * Static helpers for servlets: one logs an incoming request without its cookie values or
 * credentials, and the other marks a response as not to be cached.
 */
package com.branerix.ln.server;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.Logger;

public class Utils {

    private Utils() {
    }

    /**
     * Logs the request URL; cookie values and the Authorization header are masked, so only cookie
     * names and the header's presence are logged.
     */
    public static void logRequest(Logger log, HttpServletRequest request) {
        StringBuffer url = request.getRequestURL();
        if (request.getQueryString() != null) {
            url.append("?").append(request.getQueryString());
        }
        log.info("{}: {}", request.getMethod(), url);
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            StringBuilder cookiesBuf = new StringBuilder();
            for (Cookie cookie : cookies) {
                // Each cookie becomes "name=***; ", so two cookies log as "Cookies:sid=***;
                // lang=***; ".
                cookiesBuf.append(cookie.getName()).append("=").append("***").append("; ");
            }
            log.info("Cookies:{}", cookiesBuf);
        }
        if (request.getHeader("Authorization") != null) {
            log.info("Authorization: ***");
        }
    }

    public static void setCacheHeaders(HttpServletResponse response) {
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate, max-age=0");
        response.setDateHeader("Expires", 0);
    }
}
