package com.branerix.erpln.jca;

/**
 * Options to customize the logging during the request/response flow.
 */
public enum MessageOption {
    /** Option to disable the request log. */
    HIDE_REQUEST_LOG,

    /** Option to disable the response log. */
    HIDE_RESPONSE_LOG
}
