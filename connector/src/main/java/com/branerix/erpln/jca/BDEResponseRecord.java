/*
 * Carries the outcome of a BDE call as a CCI output record: the response document bytes and the
 * backend's return value. The record name defaults to "BDEResponse".
 */
package com.branerix.erpln.jca;

import javax.resource.cci.Record;

/**
 * Output record of a BDE interaction: the response document and the return value.
 */
public class BDEResponseRecord implements Record {

	private static final long serialVersionUID = 1L;

	private String mRecordName = "BDEResponse";
	private String mDescription = "";
	private byte[] mResponse;
	/**
	 * Stays 0 until setReturnValue is called, so a record that was never filled reads like a call
	 * that returned 0.
	 */
	private int mReturnValue;

	public byte[] getResponse() {
		return mResponse;
	}

	public void setResponse(byte[] iResponse) {
		mResponse = iResponse;
	}

	public int getReturnValue() {
		return mReturnValue;
	}

	public void setReturnValue(int iReturnValue) {
		mReturnValue = iReturnValue;
	}

	@Override
	public String getRecordName() {
		return mRecordName;
	}

	@Override
	public void setRecordName(String iName) {
		mRecordName = iName;
	}

	@Override
	public void setRecordShortDescription(String iDescription) {
		mDescription = iDescription;
	}

	@Override
	public String getRecordShortDescription() {
		return mDescription;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone gives a shallow copy, so the clone shares the same response array.
		return super.clone();
	}
}
