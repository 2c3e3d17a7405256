package com.branerix.erpln.jca.dllclient;

import java.util.Vector;

/**
 * A DLL call failed: no connection, a communication problem (then possibly a crashed handler), an
 * unreadable reply, or error messages returned by the backend.
 */
public class BaanDLLCallException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean mHandlerCrash;
	private final Vector<String> mMessages;

	public BaanDLLCallException(String iMessage) {
		this(iMessage, null, false);
	}

	public BaanDLLCallException(String iMessage, Throwable iCause, boolean iHandlerCrash) {
		super(iCause == null || iCause.getMessage() == null ? iMessage : iMessage + ": " + iCause.getMessage(), iCause);
		mHandlerCrash = iHandlerCrash;
		mMessages = new Vector<String>();
		mMessages.add(getMessage());
	}

	/**
	 * @param iMessages the messages of an error reply; the message of this exception is their lines
	 */
	public BaanDLLCallException(Vector<String> iMessages) {
		super(String.join("\n", iMessages));
		mHandlerCrash = false;
		mMessages = iMessages;
	}

	/**
	 * @return true when the call failed on the connection, so the handler may have crashed
	 */
	public boolean isCausedByHandlerCrash() {
		return mHandlerCrash;
	}

	public Vector<String> getMessages() {
		return mMessages;
	}
}
