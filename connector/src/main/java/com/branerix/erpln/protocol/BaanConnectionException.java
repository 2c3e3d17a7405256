package com.branerix.erpln.protocol;

/**
 * Failure of the connection with the backend. The reason tells what failed: 5 = I/O problem,
 * lost, closed or pending request; 6 = handler closed or unexpected close; 7 = protocol error
 * (ThreeGLException); 8 = session timeout.
 */
public class BaanConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int mReason;

	public BaanConnectionException(String iMessage, int iReason) {
		super(iMessage);
		mReason = iReason;
	}

	public int getReason() {
		return mReason;
	}
}
