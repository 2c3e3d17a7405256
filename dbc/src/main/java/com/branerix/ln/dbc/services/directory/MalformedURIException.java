package com.branerix.ln.dbc.services.directory;

/**
 * Thrown by URI when a (transport) URI string cannot be parsed; the message says what is wrong.
 */
public class MalformedURIException extends Exception {

	private static final long serialVersionUID = 1L;

	public MalformedURIException(String message) {
		super(message);
	}
}
