package com.branerix.erpln.jca.bdeclient;

/**
 * The backend executed the BDE call and returned an error; the message tells why.
 */
public class JcaBdeResultException extends BdeException {

	private static final long serialVersionUID = 1L;

	private final transient BdeMessage mBdeMessage;
	private final transient org.w3c.dom.Element mReply;

	public JcaBdeResultException(String iMessage, BdeMessage iBdeMessage, org.w3c.dom.Element iReply) {
		super(iMessage, null, false);
		mBdeMessage = iBdeMessage;
		mReply = iReply;
	}

	/** Copies the other exception (message, cause, BDE message and reply). */
	public JcaBdeResultException(JcaBdeResultException iOther) {
		super(iOther.getMessage(), iOther.getCause(), false);
		mBdeMessage = iOther.mBdeMessage;
		mReply = iOther.mReply;
	}

	/** @return the error message of the backend, or null when the reply had none */
	public BdeMessage getBdeMessage() {
		return mBdeMessage;
	}

	/** @return the backend's whole reply (BdeReply) that carried the error */
	public org.w3c.dom.Element getResultElement() {
		return mReply;
	}
}
