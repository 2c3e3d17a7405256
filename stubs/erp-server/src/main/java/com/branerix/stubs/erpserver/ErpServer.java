/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server. It speaks the connector's framing and session (com.branerix.erpln.protocol) on a TCP
 * port and answers from handlers (HandlerRegistry) over an in-memory state (ServerState).
 */
package com.branerix.stubs.erpserver;

import com.branerix.stubs.erpserver.handlers.InitialComponents;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * The TCP server: accepts sessions on the port (127.0.0.1 unless a bind address is given).
 * <pre>
 * java -cp ... com.branerix.stubs.erpserver.ErpServer [port [bindAddress]] [--user name:password]...
 * </pre>
 * Port 0 takes a free port; the port in use is printed.
 */
public class ErpServer {

	/** default port of the stand-in */
	public static final int DEFAULT_PORT = 7150;

	private final ServerState mState = new ServerState();
	private final HandlerRegistry mRegistry = new HandlerRegistry();
	private final List<ServerSession> mSessions = new ArrayList<ServerSession>();
	private ServerSocket mServerSocket;

	/** A stand-in with its initial state and the initial components under CM (see InitialComponents). */
	public ErpServer() {
		try {
			InitialComponents.load(mState);
		} catch (Exception e) {
			throw new IllegalStateException("Initial components not loaded", e);
		}
	}

	public ServerState getState() {
		return mState;
	}

	public HandlerRegistry getRegistry() {
		return mRegistry;
	}

	/**
	 * Starts listening and accepting sessions in the background.
	 *
	 * @return the port in use
	 */
	public int start(int iPort, String iBindAddress) throws IOException {
		mServerSocket = new ServerSocket(iPort, 50, InetAddress.getByName(iBindAddress));
		Thread acceptor = new Thread("erp-server-accept") {
			@Override
			public void run() {
				acceptLoop();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		return mServerSocket.getLocalPort();
	}

	/** Starts on a free loopback port. */
	public int start() throws IOException {
		return start(0, "127.0.0.1");
	}

	private void acceptLoop() {
		while (!mServerSocket.isClosed()) {
			try {
				serve(mServerSocket.accept());
			} catch (IOException e) {
				// closed, or one failed accept
			}
		}
	}

	/** Serves the client's connection as a session, in the background. */
	public void serve(Socket iSocket) throws IOException {
		ServerSession session = new ServerSession(this, iSocket);
		synchronized (mSessions) {
			mSessions.add(session);
		}
		Thread thread = new Thread(session, "erp-server-session");
		thread.setDaemon(true);
		thread.start();
	}

	void sessionEnded(ServerSession iSession) {
		synchronized (mSessions) {
			mSessions.remove(iSession);
		}
	}

	/** Ends all sessions and stops listening. */
	public void stop() {
		try {
			mServerSocket.close();
		} catch (IOException e) {
			// closed
		}
		List<ServerSession> sessions;
		synchronized (mSessions) {
			sessions = new ArrayList<ServerSession>(mSessions);
		}
		for (ServerSession session : sessions) {
			session.end();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		String bind = "127.0.0.1";
		ErpServer server = new ErpServer();
		List<String> positional = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if ("--user".equals(args[i]) && i + 1 < args.length) {
				String[] user = args[++i].split(":", 2);
				server.getState().addUser(user[0], user.length > 1 ? user[1] : "");
			} else {
				positional.add(args[i]);
			}
		}
		if (positional.size() > 0) {
			port = Integer.parseInt(positional.get(0));
		}
		if (positional.size() > 1) {
			bind = positional.get(1);
		}
		int used = server.start(port, bind);
		System.out.println("ERP stand-in server listening on " + bind + ":" + used);
		Thread.currentThread().join();
	}
}
