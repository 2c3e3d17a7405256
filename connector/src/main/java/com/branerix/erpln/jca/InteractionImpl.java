/*
 * Passes CCI interactions on to the owning ConnectionImpl. Only the execute form that returns a
 * new record is supported. Closing drops the connection reference, so calls made after close fail.
 */
package com.branerix.erpln.jca;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;

/**
 * Interaction on a ConnectionImpl; execute goes to the connection.
 */
public class InteractionImpl implements Interaction {

	private ConnectionImpl mConnection;

	public InteractionImpl(ConnectionImpl iConnection) {
		mConnection = iConnection;
	}

	@Override
	public void close() throws ResourceException {
		// Only the reference is dropped; the connection itself is not closed here. A later execute
		// then throws "Interaction already closed".
		mConnection = null;
	}

	@Override
	public Connection getConnection() {
		return mConnection;
	}

	@Override
	public boolean execute(InteractionSpec iSpec, Record iInput, Record iOutput) throws ResourceException {
		throw new NotSupportedException("execute with an output record is not supported");
	}

	@Override
	public Record execute(InteractionSpec iSpec, Record iInput) throws ResourceException {
		if (mConnection == null) {
			throw new ResourceException("Interaction already closed");
		}
		return mConnection.execute(iSpec, iInput);
	}

	@Override
	public ResourceWarning getWarnings() throws ResourceException {
		// No warnings are ever collected, so this is always null and clearWarnings has nothing to
		// clear.
		return null;
	}

	@Override
	public void clearWarnings() throws ResourceException {
	}
}
