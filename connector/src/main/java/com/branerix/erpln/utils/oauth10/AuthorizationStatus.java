package com.branerix.erpln.utils.oauth10;

/**
 * The outcome of checking an OAuth 1.0a signed request.
 */
public enum AuthorizationStatus {
    OK,
    /** No OAuth Authorization header */
    MISSING_HEADER,
    /** A required oauth_* parameter is missing or malformed, or the version or method is unsupported */
    BAD_REQUEST,
    UNKNOWN_CONSUMER,
    /** The timestamp is too far from now */
    EXPIRED,
    /** The nonce was used before */
    REPLAYED,
    INVALID_SIGNATURE;

    public boolean isOk() {
        return this == OK;
    }
}
