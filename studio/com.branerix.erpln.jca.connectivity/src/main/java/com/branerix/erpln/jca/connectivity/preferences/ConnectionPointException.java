/*
 * Checked exception that carries a message and, optionally, an underlying cause, and adds no
 * fields of its own.
 */
package com.branerix.erpln.jca.connectivity.preferences;

public class ConnectionPointException extends Exception {
    
    private static final long serialVersionUID = 1L;

    public ConnectionPointException(String message) {
        super(message);
    }
    
    public ConnectionPointException(String message, Throwable cause) {
        super(message, cause);
    }
}
