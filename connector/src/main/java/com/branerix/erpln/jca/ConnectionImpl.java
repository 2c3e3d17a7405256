/*
 * Wraps one managed connection as the connection handle that applications use. It routes BDE
 * calls, BOD and REST dispatch, DLL and SQL execution and server file streams to a JcaHandler or
 * to the managed connection. Each of these requests first checks the closed flag. Any
 * BaanConnectionException becomes a ResourceException after a CONNECTION_ERROR_OCCURRED event is
 * sent through the managed connection. close only marks the handle closed and sends
 * CONNECTION_CLOSED, leaving the handler open. invalidate also closes the handler and drops it.
 * setOpened clears the closed flag again.
 */
package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.BaanConnectionException;
import com.branerix.erpln.protocol.DispatchBdeResult;
import com.branerix.erpln.protocol.JcaHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.Set;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionEvent;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public class ConnectionImpl implements Connection {

	private final ManagedConnectionImpl mManagedConnection;
	/**
	 * Not final, because invalidate sets it to null; after that, isRunning reports false.
	 */
	private JcaHandler mBdeManager;
	/**
	 * Created on the first getLocalTransaction call and then reused, so every TransactionCCI from
	 * this handle shares one TransactionImpl.
	 */
	private TransactionImpl mTransImpl;
	private boolean mClosed = false;
	private final int mBdeManagerCompany;

	private static final Logger LOG = ESAPI.getLogger(ConnectionImpl.class);

	
	public ConnectionImpl(ManagedConnectionImpl iManagedConnection, JcaHandler iBdeManager, int iBdeManagerCompany) {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "ConnectionImpl(ManagedConnectionImpl)");
		mManagedConnection = iManagedConnection;
		mBdeManager = iBdeManager;
		mBdeManagerCompany = iBdeManagerCompany;
	}

	@Override
	public void close() throws ResourceException {
		// A repeated close does nothing, so only one CONNECTION_CLOSED event is sent until
		// setOpened clears the flag.
		if (mClosed) {
			LOG.debug(Logger.EVENT_UNSPECIFIED, "close(): already closed");
		} else {
			mClosed = true;
			LOG.debug(Logger.EVENT_UNSPECIFIED, "close()");
			mManagedConnection.sendEvent(ConnectionEvent.CONNECTION_CLOSED, null, this);
		}
	}

	public boolean isRunning() {
		// The null check covers a handle whose handler was dropped by invalidate.
		return (mBdeManager != null && mBdeManager.isRunning());
	}

	public boolean isTakenFromPool() {
		return mManagedConnection.isTakenFromPool();
	}
	
	@Override
	public Interaction createInteraction() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "createInteraction()");
		return new InteractionImpl(this);
	}

	@Override
	public LocalTransaction getLocalTransaction() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getLocalTransaction()");
		// The TransactionImpl is kept across calls, but a new TransactionCCI wrapper is returned
		// each time.
		if (mTransImpl == null) {
			mTransImpl = new TransactionImpl(mBdeManager);
		}
		return new TransactionCCI(mManagedConnection, mTransImpl);
	}

	@Override
	public ConnectionMetaData getMetaData() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getMetaData()");
		// The field is final and set only by the constructor, so this branch runs only when the
		// handle was built with a null managed connection.
		if (mManagedConnection == null) {
			throw new ResourceException("Invalid connection");
		} else {
			return mManagedConnection.getMetaData();
		}
	}

	@Override
	public ResultSetInfo getResultSetInfo() throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "getResultSetInfo()");
		// No result set information is offered; callers always get null.
		return null;
	}

	public String getStartupMessages() {
		return mManagedConnection.getStartupMessages();
	}
	
	public Record execute(InteractionSpec iInteractionSpec, Record iRecord) throws ResourceException {
		checkConnection();

		try {
			if (iInteractionSpec instanceof InteractionSpecBde) {
				InteractionSpecBde ispec = (InteractionSpecBde) iInteractionSpec;
	
				BDEResponseRecord output = null;
				if (iRecord instanceof BDERequestRecord) {
					BDERequestRecord input = (BDERequestRecord) iRecord;
					DispatchBdeResult result = mBdeManager.dispatchBDE(
						ispec.getBdeName(), ispec.getBdeMethod(), input.getData()
					);
					// Any nonzero return value becomes a BDEException that carries the response
					// and the code. A returned BDEResponseRecord therefore always holds return
					// value 0.
					if (result.getReturnValue() != 0) {
						throw new BDEException("BDE execution returned an error",
								result.getResponse(), result.getReturnValue());
					}
					output = new BDEResponseRecord();
					output.setResponse(result.getResponse());
					output.setReturnValue(result.getReturnValue());
				} else {
					// A wrong record type throws a plain ResourceException outside the catch
					// below, so no connection error event is sent.
					throw new ResourceException("Input record no instance of BDERequestRecord");
				}
				return output;
			} else {
				// Interaction specs other than InteractionSpecBde are not dispatched; the result
				// is null.
				return null;
			}
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}

	}

	public InputStream openForRead(String iServerFile, boolean iTextMode) throws IOException, ResourceException {
		// Defaults to non-polling reads.
		return openForRead(iServerFile, iTextMode, false);
	}

	public InputStream openForRead(String iServerFile, boolean iTextMode, boolean iPolling) throws IOException, ResourceException {
		checkConnection();
		try {
			return mManagedConnection.openForRead(iServerFile, iTextMode, iPolling);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}
	}
	
	public OutputStream openForWrite(String iServerFile, boolean iTextMode) throws IOException, ResourceException {
		checkConnection();
		try {
			return mManagedConnection.openForWrite(iServerFile, iTextMode);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}
	}

	public BODResponse executeBODV2(byte[] jsonHeader, byte[] xmlBod) throws ResourceException {
		checkConnection();
		try {
			return mBdeManager.dispatchBOD(jsonHeader, xmlBod);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}
	}
	
	public RestResponse executeRestCall(byte[] httpRequest, byte[] body) throws ResourceException {
		checkConnection();
		try {
			return mBdeManager.dispatchRest(httpRequest, body);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}		
	}
	
	public byte[] executeBaanDll(byte[] a_request, Vector<String> a_errors) throws ResourceException {
		// Defaults: no message stream and an empty option set.
		return executeBaanDll(a_request, a_errors, null, EnumSet.noneOf(MessageOption.class));
	}

	public byte[] executeBaanDll(byte[] a_request, Vector<String> a_errors, OutputStream a_dsMessages) throws ResourceException {
		// Same as the four-argument form, with an empty option set.
		return executeBaanDll(a_request, a_errors, a_dsMessages, EnumSet.noneOf(MessageOption.class));
	}
	
	public byte[] executeBaanDll(byte[] a_request, Vector<String> a_errors, OutputStream a_dsMessages, Set<MessageOption> a_options) throws ResourceException {
		checkConnection();
		try {
			return mBdeManager.executeBaanDll(a_request, a_errors, a_dsMessages, a_options);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}
	}

	public byte[] executeSQLQuery(byte[] a_request, Vector<String> a_errors) throws ResourceException {
		checkConnection();
		try {
			return mBdeManager.executeSQLQuery(a_request, a_errors);
		} catch (BaanConnectionException e) {
			throw handleConnectionException(e);
		}
	}

	public void activateListener(BDEConsumer iConsumer) throws ResourceException {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "activateListener(BDEConsumer)");
		// No closed check is made here, unlike the request methods.
		mManagedConnection.activateListener(iConsumer);
	}

	public void invalidate() {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "invalidate()");
		// close runs first, so the CONNECTION_CLOSED event is sent before the handler is shut
		// down. Exceptions from close and from the handler's close are swallowed, so invalidate
		// always reaches the point where mBdeManager is nulled.
		if (!mClosed) { 
			try {
				close();
			} catch (ResourceException e) {
			}
		}
		if (mBdeManager != null) {
			try {
				mBdeManager.close();
			} catch (BaanConnectionException e) {
			}
			mBdeManager = null;
		}
	}
	
	private void checkConnection() throws ResourceException {
		if (mClosed) {
			// Thrown directly rather than through handleConnectionException, so using a closed
			// handle sends no connection error event. The nested BaanConnectionException carries
			// the reason code.
			BaanConnectionException nested = new BaanConnectionException("Connection already closed", 5);
			throw new ResourceException("Invalid connection", nested);
		}
	}

	/**
	 * It returns the exception instead of throwing it, so callers write "throw
	 * handleConnectionException(e)". The error event is sent before the wrapper is built.
	 */
	private ResourceException handleConnectionException(BaanConnectionException iException) {
		LOG.debug(Logger.EVENT_UNSPECIFIED, "handleConnectionException reason=" + iException.getReason());
		mManagedConnection.sendEvent(ConnectionEvent.CONNECTION_ERROR_OCCURRED, iException, this);
		return new ResourceException("Communication problem", iException);
	}

	public boolean isClosed() {
		return mClosed;
	}

	/**
	 * Reopen the connection, so it can be used again.
	 */
	public void setOpened() {
		// Only the flag is reset. A handler dropped by invalidate is not restored, so isRunning
		// stays false.
		mClosed = false;
	}

	public int getBdeManagerCompany() {
		return mBdeManagerCompany;
	}	
}
