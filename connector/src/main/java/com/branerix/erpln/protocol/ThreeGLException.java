package com.branerix.erpln.protocol;

/**
 * Protocol error: a message from the backend that the client can not handle.
 */
public class ThreeGLException extends Exception {

	private static final long serialVersionUID = 1L;

	public ThreeGLException(String iMessage) {
		super(iMessage);
	}
}
