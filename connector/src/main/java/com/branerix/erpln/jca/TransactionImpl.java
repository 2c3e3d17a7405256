/*
 * Tracks whether a local transaction is open on one JcaHandler and sends start, commit or abort to
 * it. Every public method synchronizes on the instance, so the flag and the backend call change
 * together.
 */
package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.BaanConnectionException;
import com.branerix.erpln.protocol.JcaHandler;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransactionException;

/**
 * Local transaction on one BDE manager. A non-zero return value of the backend is an error.
 */
public class TransactionImpl {

	private final JcaHandler mHandler;
	private boolean mActive = false;

	public TransactionImpl(JcaHandler iHandler) {
		mHandler = iHandler;
	}

	public synchronized void begin() throws ResourceException {
		if (mActive) {
			throw new LocalTransactionException("Transaction already started");
		}
		check("start", call(20));
		// Set only after the backend returned 0, so a failed start leaves no open transaction.
		mActive = true;
	}

	public synchronized void commit() throws ResourceException {
		if (!mActive) {
			throw new LocalTransactionException("No transaction started");
		}
		// Cleared before the call, so even when commit fails or the link breaks the transaction
		// counts as ended. A second commit or rollback then throws.
		mActive = false;
		check("commit", call(24));
	}

	public synchronized void rollback() throws ResourceException {
		if (!mActive) {
			throw new LocalTransactionException("No transaction started");
		}
		mActive = false;
		check("abort", call(22));
	}

	public synchronized boolean isActive() {
		return mActive;
	}

	/**
	 * Code 20 starts and 24 commits; every other code, including 22, aborts. A
	 * BaanConnectionException becomes a ResourceException with it as the cause.
	 */
	private int call(int iCommand) throws ResourceException {
		if (mHandler == null) {
			throw new ResourceException("Invalid connection");
		}
		try {
			switch (iCommand) {
				case 20:
					return mHandler.startLocalTransaction();
				case 24:
					return mHandler.commitLocalTransaction();
				default:
					return mHandler.abortLocalTransaction();
			}
		} catch (BaanConnectionException e) {
			throw new ResourceException("Communication problem", e);
		}
	}

	/**
	 * Example: return value 3 on commit throws "Failed to commit the transaction, return value 3"
	 * with error code "3".
	 */
	private static void check(String iAction, int iReturnValue) throws LocalTransactionException {
		if (iReturnValue != 0) {
			throw new LocalTransactionException("Failed to " + iAction + " the transaction, return value " + iReturnValue,
					Integer.toString(iReturnValue));
		}
	}
}
