package com.branerix.erpln.utils.oauth10;

import javax.servlet.http.HttpServletRequest;

/**
 * The base URI of a servlet request as OAuth 1.0a signs it: scheme, host, port and path, without
 * the query.
 */
public final class BaseUriUtil {

    private BaseUriUtil() {
    }

    public static String getBaseUri(HttpServletRequest request) {
        String scheme = request.getScheme();
        int port = request.getServerPort();
        boolean defaultPort = port <= 0 || ("http".equalsIgnoreCase(scheme) && port == 80)
                || ("https".equalsIgnoreCase(scheme) && port == 443);
        return scheme + "://" + request.getServerName() + (defaultPort ? "" : ":" + port) + request.getRequestURI();
    }
}
