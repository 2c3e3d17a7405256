/*
 * Adapts TransactionImpl to the CCI LocalTransaction interface. Each of begin, commit and rollback
 * runs on the transaction first and only then sends the matching local-transaction event through
 * the managed connection.
 */
package com.branerix.erpln.jca;

import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;
import javax.resource.spi.ConnectionEvent;

/**
 * CCI local transaction: runs the transaction and tells the managed connection's listeners.
 */
public class TransactionCCI implements LocalTransaction {

	private final ManagedConnectionImpl mManagedConnection;
	private final TransactionImpl mTransaction;

	public TransactionCCI(ManagedConnectionImpl iManagedConnection, TransactionImpl iTransaction) {
		mManagedConnection = iManagedConnection;
		mTransaction = iTransaction;
	}

	@Override
	public void begin() throws ResourceException {
		mTransaction.begin();
		// If the transaction call throws, no event is sent, so listeners hear only of steps that
		// succeeded.
		mManagedConnection.sendEvent(ConnectionEvent.LOCAL_TRANSACTION_STARTED, null, null);
	}

	@Override
	public void commit() throws ResourceException {
		mTransaction.commit();
		mManagedConnection.sendEvent(ConnectionEvent.LOCAL_TRANSACTION_COMMITTED, null, null);
	}

	@Override
	public void rollback() throws ResourceException {
		mTransaction.rollback();
		mManagedConnection.sendEvent(ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK, null, null);
	}
}
