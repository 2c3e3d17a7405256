/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.nio.charset.StandardCharsets;

/**
 * A reply: return value (BDE) or HTTP status (BOD, REST), body, and for REST the header bytes.
 */
public class Reply {

	/** Thrown by a handler for an error reply. */
	public static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		private final Reply mReply;

		public Failure(Reply iReply) {
			super(iReply.getBodyText());
			mReply = iReply;
		}

		public Reply getReply() {
			return mReply;
		}
	}

	private final int mValue;
	private final byte[] mBody;
	private final byte[] mHeader;

	public Reply(int iValue, byte[] iBody, byte[] iHeader) {
		mValue = iValue;
		mBody = iBody == null ? new byte[0] : iBody;
		mHeader = iHeader;
	}

	public Reply(int iValue, String iBody) {
		this(iValue, iBody.getBytes(StandardCharsets.UTF_8), null);
	}

	public int getValue() {
		return mValue;
	}

	public byte[] getBody() {
		return mBody;
	}

	public String getBodyText() {
		return new String(mBody, StandardCharsets.UTF_8);
	}

	public byte[] getHeader() {
		return mHeader;
	}
}
