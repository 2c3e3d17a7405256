/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import com.branerix.erpln.protocol.DsAttribute;
import com.branerix.erpln.protocol.DsMessage;
import com.branerix.erpln.protocol.DsNetReader;
import com.branerix.erpln.protocol.DsNetWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Pushes BDE events to a client in listen mode. The first event to an address connects and waits
 * until the client subscribes; later events to the same address go over that connection, so the
 * client receives them in the order they were published. A connection the client has closed is
 * replaced by a new one.
 */
public final class EventPublisher {

	private static final int TIMEOUT = 10000;

	private static final Map<String, Publisher> PUBLISHERS = new HashMap<String, Publisher>();

	private EventPublisher() {
	}

	/**
	 * @param iAddress "tcp://host:port" or "host:port" of the listening client
	 */
	public static synchronized void publish(String iAddress, String iBdeName, String iBdeMethod, byte[] iEvent)
			throws IOException {
		Publisher publisher = PUBLISHERS.get(iAddress);
		if (publisher == null || publisher.isClosedByClient()) {
			if (publisher != null) {
				publisher.mSocket.close();
			}
			publisher = new Publisher(iAddress);
			PUBLISHERS.put(iAddress, publisher);
		}
		try {
			publisher.mWriter.writeMessage(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.PUBLISH, 0, 0, null)
					.add(DsAttribute.BDE_NAME, iBdeName)
					.add(DsAttribute.BDE_METHOD, iBdeMethod)
					.add(DsAttribute.DATA, iEvent));
		} catch (IOException e) {
			PUBLISHERS.remove(iAddress);
			publisher.mSocket.close();
			throw e;
		}
	}

	/** One subscribed connection to a listening client. */
	private static final class Publisher {

		private final Socket mSocket = new Socket();
		private final DsNetWriter mWriter;

		Publisher(String iAddress) throws IOException {
			URI uri = URI.create(iAddress.contains("://") ? iAddress : "tcp://" + iAddress);
			mSocket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), TIMEOUT);
			mSocket.setSoTimeout(TIMEOUT);
			DsNetReader reader = new DsNetReader(new DataInputStream(new BufferedInputStream(mSocket.getInputStream())));
			mWriter = new DsNetWriter(new DataOutputStream(new BufferedOutputStream(mSocket.getOutputStream())));
			DsMessage subscribe = reader.readMessage();
			if (subscribe.getType() != DsMessage.SUBSCRIBE) {
				mSocket.close();
				throw new IOException("Client did not subscribe: " + subscribe);
			}
		}

		/** @return whether the client has closed its end (it sends nothing else after subscribing) */
		boolean isClosedByClient() {
			try {
				mSocket.setSoTimeout(1);
				return mSocket.getInputStream().read() < 0;
			} catch (SocketTimeoutException e) {
				return false;
			} catch (IOException e) {
				return true;
			} finally {
				try {
					mSocket.setSoTimeout(TIMEOUT);
				} catch (IOException e) {
					// the next write reports it
				}
			}
		}
	}
}
