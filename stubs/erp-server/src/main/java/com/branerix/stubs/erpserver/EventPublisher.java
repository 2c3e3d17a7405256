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
import java.net.URI;

/**
 * Pushes a BDE event to a client in listen mode: connects to its address, waits until the client
 * subscribes, sends the event and ends the connection.
 */
public final class EventPublisher {

	private static final int TIMEOUT = 10000;

	private EventPublisher() {
	}

	/**
	 * @param iAddress "tcp://host:port" or "host:port" of the listening client
	 */
	public static void publish(String iAddress, String iBdeName, String iBdeMethod, byte[] iEvent) throws IOException {
		URI uri = URI.create(iAddress.contains("://") ? iAddress : "tcp://" + iAddress);
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			DsNetReader reader = new DsNetReader(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
			DsNetWriter writer = new DsNetWriter(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
			DsMessage subscribe = reader.readMessage();
			if (subscribe.getType() != DsMessage.SUBSCRIBE) {
				throw new IOException("Client did not subscribe: " + subscribe);
			}
			writer.writeMessage(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.PUBLISH, 0, 0, null)
					.add(DsAttribute.BDE_NAME, iBdeName)
					.add(DsAttribute.BDE_METHOD, iBdeMethod)
					.add(DsAttribute.DATA, iEvent));
			writer.writeMessage(new DsMessage(DsMessage.FAMILY_END, 0, 0, 0, null));
		}
	}
}
