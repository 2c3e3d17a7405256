package com.branerix.erpln.jca.bdeclient;

/**
 * A BDE call could not be done. When it failed on the connection the handler (backend process)
 * may have crashed, and the caller can start a new one.
 */
public class BdeException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean mHandlerCrash;

	public BdeException(String iMessage) {
		this(iMessage, null, false);
	}

	public BdeException(String iMessage, Throwable iCause, boolean iHandlerCrash) {
		super(iMessage, iCause);
		mHandlerCrash = iHandlerCrash;
	}

	public boolean isCausedByHandlerCrash() {
		return mHandlerCrash;
	}

	@Override
	public String toString() {
		if (getCause() != null) {
			return super.toString() + ": " + getCause().getMessage();
		}
		return super.toString();
	}
}
