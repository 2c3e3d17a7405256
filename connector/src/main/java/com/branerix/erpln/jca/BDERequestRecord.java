/*
 * Wraps the request document bytes of a BDE call as a CCI input record. The record name defaults
 * to "BDERequest" and the description to an empty string, and both can be overwritten.
 */
package com.branerix.erpln.jca;

import javax.resource.cci.Record;

/**
 * Input record of a BDE interaction: the request document.
 */
public class BDERequestRecord implements Record {

	private static final long serialVersionUID = 1L;

	private String mRecordName = "BDERequest";
	private String mDescription = "";
	/**
	 * Held by reference: neither the constructor nor setData copies the array. A change the caller
	 * makes to the array afterwards shows in the record.
	 */
	private byte[] mData;

	public BDERequestRecord() {
	}

	public BDERequestRecord(byte[] iData) {
		mData = iData;
	}

	public byte[] getData() {
		return mData;
	}

	public void setData(byte[] iData) {
		mData = iData;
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
		return super.clone();
	}
}
