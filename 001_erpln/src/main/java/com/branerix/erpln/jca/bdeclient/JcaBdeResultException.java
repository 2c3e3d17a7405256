package com.branerix.erpln.jca.bdeclient;

/**
 * The backend executed the BDE call and returned an error; the message tells why.
 */
public class JcaBdeResultException extends BdeException {

	private static final long serialVersionUID = 1L;

	private final transient BdeMessage mBdeMessage;

	public JcaBdeResultException(String iMessage, BdeMessage iBdeMessage) {
		super(iMessage, null, false);
		mBdeMessage = iBdeMessage;
	}

	/** Copies the other exception (message, cause and BDE message). */
	public JcaBdeResultException(JcaBdeResultException iOther) {
		super(iOther.getMessage(), iOther.getCause(), false);
		mBdeMessage = iOther.mBdeMessage;
	}

	/** @return the error message of the backend, or null when the reply had none */
	public BdeMessage getBdeMessage() {
		return mBdeMessage;
	}

	/** @return the backend's error message element, or null when the reply had none */
	public org.w3c.dom.Element getResultElement() {
		return mBdeMessage == null ? null : mBdeMessage.getElement();
	}
}
