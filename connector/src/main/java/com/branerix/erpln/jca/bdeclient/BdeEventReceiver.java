package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.jca.BDEConsumer;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.util.XmlUtil;

import javax.resource.ResourceException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Receives the BDE events backends push to a listening connection and hands each event document
 * to the listener.
 */
public class BdeEventReceiver implements BDEConsumer {

	private static final Logger LOG = ESAPI.getLogger(BdeEventReceiver.class);

	private final ConnectionImpl mConnection;
	private volatile IBdeEventListener mListener;
	private volatile boolean mRunning;

	/**
	 * @param iConnection a listening connection (from an ActivationSpecBDE)
	 */
	public BdeEventReceiver(ConnectionImpl iConnection) {
		mConnection = iConnection;
	}

	public void startListener(IBdeEventListener iListener) throws BdeException {
		mListener = iListener;
		mRunning = true;
		try {
			mConnection.activateListener(this);
		} catch (ResourceException e) {
			mRunning = false;
			throw new BdeException("Starting the event listener failed", e, false);
		}
	}

	/** Stops delivering events and closes the listening connection. */
	public void stopListener() throws BdeException {
		mRunning = false;
		try {
			mConnection.close();
		} catch (ResourceException e) {
			throw new BdeException("Stopping the event listener failed", e, false);
		}
	}

	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public void onMessage(String iBdeName, String iBdeMethod, byte[] iMessage) {
		IBdeEventListener listener = mListener;
		if (!mRunning || listener == null) {
			return;
		}
		try {
			listener.onEvent(XmlUtil.parse(iMessage).getDocumentElement());
		} catch (Exception e) {
			LOG.error(Logger.EVENT_FAILURE, "Event of " + iBdeName + " dropped: " + e.getMessage());
		}
	}
}
