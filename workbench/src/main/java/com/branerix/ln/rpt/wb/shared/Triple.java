package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Three values returned together by one RPC call.
 */
public class Triple<A, B, C> implements IsSerializable {

	private A mFirst;
	private B mSecond;
	private C mThird;

	/** For GWT RPC. */
	public Triple() {
	}

	public Triple(A first, B second, C third) {
		mFirst = first;
		mSecond = second;
		mThird = third;
	}

	public A getFirst() {
		return mFirst;
	}

	public B getSecond() {
		return mSecond;
	}

	public C getThird() {
		return mThird;
	}
}
