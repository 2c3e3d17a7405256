/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server. It speaks the connector's framing and session (com.branerix.erpln.protocol) on a TCP
 * port and answers from handlers (HandlerRegistry) over an in-memory state (ServerState). On an HTTP port it
 * also takes sessions at a web service URL (activation http_basic, http_oauth2), with the bearer tokens of its
 * stand-in identity provider (IdentityProvider).
 */
package com.branerix.stubs.erpserver;

import com.branerix.stubs.erpserver.handlers.InitialComponents;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The TCP server: accepts sessions on the port (127.0.0.1 unless a bind address is given).
 * <pre>
 * java -cp ... com.branerix.stubs.erpserver.ErpServer [port [bindAddress]] [--user name:password]...
 *     [--http port] [--idp port [--client id:secret]...]
 * </pre>
 * Port 0 takes a free port; the port in use is printed. --http opens the web service endpoint
 * (http://host:port/&lt;anything&gt;/webservice), --idp the identity provider (https://localhost:port, see
 * IdentityProvider; its key store, which is also the trust store of its clients, is printed).
 */
public class ErpServer {

	/** default port of the stand-in */
	public static final int DEFAULT_PORT = 7150;

	private final ServerState mState = new ServerState();
	private final HandlerRegistry mRegistry = new HandlerRegistry();
	private final List<ServerSession> mSessions = new ArrayList<ServerSession>();
	private ServerSocket mServerSocket;
	private ServerSocket mHttpSocket;
	private IdentityProvider mIdentityProvider;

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
		mServerSocket = accept(iPort, iBindAddress, false);
		return mServerSocket.getLocalPort();
	}

	/**
	 * Starts the web service endpoint (see ServerSession.upgrade) in the background.
	 *
	 * @return the port in use
	 */
	public int startHttp(int iPort, String iBindAddress) throws IOException {
		mHttpSocket = accept(iPort, iBindAddress, true);
		return mHttpSocket.getLocalPort();
	}

	/**
	 * Starts the identity provider whose bearer tokens the web service endpoint takes.
	 *
	 * @param iKeyStore its key store, made when missing
	 * @return the port in use
	 */
	public int startIdentityProvider(int iPort, String iBindAddress, Path iKeyStore) throws Exception {
		mIdentityProvider = new IdentityProvider(mState);
		return mIdentityProvider.start(iPort, iBindAddress, iKeyStore);
	}

	public IdentityProvider getIdentityProvider() {
		return mIdentityProvider;
	}

	private ServerSocket accept(int iPort, String iBindAddress, boolean iHttp) throws IOException {
		ServerSocket serverSocket = new ServerSocket(iPort, 50, InetAddress.getByName(iBindAddress));
		Thread acceptor = new Thread("erp-server-accept") {
			@Override
			public void run() {
				acceptLoop(serverSocket, iHttp);
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket;
	}

	/** Starts on a free loopback port. */
	public int start() throws IOException {
		return start(0, "127.0.0.1");
	}

	private void acceptLoop(ServerSocket iServerSocket, boolean iHttp) {
		while (!iServerSocket.isClosed()) {
			try {
				serve(iServerSocket.accept(), iHttp);
			} catch (IOException e) {
				// closed, or one failed accept
			}
		}
	}

	/** Serves the client's connection as a session (on the web service endpoint: after its HTTP upgrade), in the background. */
	public void serve(Socket iSocket, boolean iHttp) throws IOException {
		ServerSession session = new ServerSession(this, iSocket, iHttp);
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
		for (ServerSocket serverSocket : new ServerSocket[] { mServerSocket, mHttpSocket }) {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {
				// closed
			}
		}
		if (mIdentityProvider != null) {
			mIdentityProvider.stop();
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
		int http = -1;
		int idp = -1;
		List<String> clients = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if ("--user".equals(args[i]) && i + 1 < args.length) {
				String[] user = args[++i].split(":", 2);
				server.getState().addUser(user[0], user.length > 1 ? user[1] : "");
			} else if ("--http".equals(args[i]) && i + 1 < args.length) {
				http = Integer.parseInt(args[++i]);
			} else if ("--idp".equals(args[i]) && i + 1 < args.length) {
				idp = Integer.parseInt(args[++i]);
			} else if ("--client".equals(args[i]) && i + 1 < args.length) {
				clients.add(args[++i]);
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
		if (http >= 0) {
			System.out.println("web service endpoint: http://" + bind + ":" + server.startHttp(http, bind) + "/<tenant>/LN/webservice");
		}
		if (idp >= 0) {
			Path keyStore = Path.of(System.getProperty("java.io.tmpdir"), "erp-server-idp.jks");
			used = server.startIdentityProvider(idp, bind, keyStore);
			for (String client : clients) {
				String[] idSecret = client.split(":", 2);
				server.getIdentityProvider().addClient(idSecret[0], idSecret.length > 1 ? idSecret[1] : "");
			}
			System.out.println("identity provider: https://localhost:" + used + " (/authorize, /token, /revoke), key and trust store " + keyStore);
		}
		Thread.currentThread().join();
	}
}
