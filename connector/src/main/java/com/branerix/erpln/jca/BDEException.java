package com.branerix.erpln.jca;

import javax.resource.ResourceException;

/**
 * A BDE call returned a non-zero return value. The response document tells why.
 */
public class BDEException extends ResourceException {

	private static final long serialVersionUID = 1L;

	private final byte[] mResponse;
	private final int mReturnValue;

	public BDEException(String iMessage, byte[] iResponse, int iReturnValue) {
		super(iMessage, Integer.toString(iReturnValue));
		mResponse = iResponse;
		mReturnValue = iReturnValue;
	}

	public byte[] getResponse() {
		return mResponse;
	}

	public int getReturnValue() {
		return mReturnValue;
	}
}
