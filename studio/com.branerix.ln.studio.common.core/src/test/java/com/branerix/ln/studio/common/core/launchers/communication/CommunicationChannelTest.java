/*
 * Checks that CommunicationChannel.sendMessage returns a successful reply when the peer writes its
 * reply with no line end and then closes the connection. A peer thread on a loopback ServerSocket
 * reads one request line, answers and closes, while the test connects, sends a ping request and
 * inspects the reply.
 */
package com.branerix.ln.studio.common.core.launchers.communication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The request/reply channel to an attached Web UI, against a plain loopback peer.
 */
public class CommunicationChannelTest {

	@Test
	public void replyFollowedByTheEndOfTheConnectionIsRead() throws Exception {
		// Port 0 with a backlog of 1 on the loopback address gives one free local port for the
		// single peer.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread peer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					// The peer waits for one line of the request before it answers.
					new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
					OutputStream out = socket.getOutputStream();
					// the peer answers and closes the connection, with no line end after the reply
					out.write("<reply success=\"true\"/>".getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			peer.start();
			CommunicationChannel channel = new CommunicationChannel(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
			try {
				RequestMessage ping = new RequestMessage();
				ping.setCommand("ping");
				ReplyMessage reply = channel.sendMessage(ping);
				assertNotNull("no reply", reply);
				assertTrue(reply.isSuccess());
			} finally {
				// close and join run even when an assertion fails, so the peer thread has ended
				// before the server socket is closed.
				channel.close();
				peer.join();
			}
		}
	}
}
