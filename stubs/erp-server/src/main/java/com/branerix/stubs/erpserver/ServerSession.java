/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import com.branerix.erpln.protocol.DsAttribute;
import com.branerix.erpln.protocol.DsMessage;
import com.branerix.erpln.protocol.DsNetReader;
import com.branerix.erpln.protocol.DsNetWriter;
import com.branerix.erpln.protocol.SessionLayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One client session: the login, the BDE managers (one per company), their requests (BDE, DLL,
 * SQL, BOD, REST, transactions, close) and the file transfers.
 */
public class ServerSession implements Runnable {

	/** protocol version the stand-in speaks */
	public static final int PROTOCOL_VERSION = 8;

	private static final AtomicInteger PIDS = new AtomicInteger(4000);
	private static final int BLOCK = 32 * 1024;

	private final ErpServer mServer;
	private final Socket mSocket;
	private final boolean mHttp;
	/** the user the HTTP endpoint authenticated */
	private String mHttpUser;
	private final DsNetReader mReader;
	private final DsNetWriter mWriter;
	private final int mPid = PIDS.incrementAndGet();
	private int mNextOid = 100;
	private final Map<Integer, Integer> mBdeManagers = new HashMap<Integer, Integer>();
	private final Map<Integer, ByteArrayOutputStream> mWrites = new HashMap<Integer, ByteArrayOutputStream>();
	private final Map<Integer, String> mWriteNames = new HashMap<Integer, String>();
	private final Map<Integer, Boolean> mWriteText = new HashMap<Integer, Boolean>();
	private final Map<Integer, Thread> mReads = new HashMap<Integer, Thread>();
	private String mUser = "";
	private int mCompany;
	private ServerState.Store mTransaction;

	/**
	 * @param iHttp whether the client came to the HTTP endpoint (activation http_basic, http_oauth2)
	 */
	ServerSession(ErpServer iServer, Socket iSocket, boolean iHttp) throws IOException {
		mServer = iServer;
		mSocket = iSocket;
		mHttp = iHttp;
		mReader = new DsNetReader(new DataInputStream(new BufferedInputStream(iSocket.getInputStream())));
		mWriter = new DsNetWriter(new DataOutputStream(new BufferedOutputStream(iSocket.getOutputStream())));
	}

	public ErpServer getServer() {
		return mServer;
	}

	/** @return the stand-in's address the client reached */
	public InetAddress getLocalAddress() {
		return mSocket.getLocalAddress();
	}

	public String getUser() {
		return mUser;
	}

	public int getCompany() {
		return mCompany;
	}

	/** @return the business objects this session sees: its transaction's copy while one runs */
	public synchronized ServerState.Store getStore() {
		return mTransaction != null ? mTransaction : mServer.getState().getStore();
	}

	@Override
	public void run() {
		try {
			if (mHttp && !upgrade()) {
				return;
			}
			DsMessage connect = mReader.readMessage();
			if (!login(connect)) {
				return;
			}
			while (true) {
				DsMessage message = mReader.readMessage();
				if (message.getFamily() == DsMessage.FAMILY_END) {
					break;
				}
				dispatch(message);
			}
		} catch (IOException e) {
			// client gone
		} finally {
			close();
		}
	}

	private void send(DsMessage iMessage) throws IOException {
		iMessage.setPid(mPid);
		mWriter.writeMessage(iMessage);
	}

	private static DsMessage message(int iType, int iOid) {
		return new DsMessage(DsMessage.FAMILY_INTERNAL, iType, 0, iOid, null);
	}

	/**
	 * The HTTP endpoint: a GET of a path ending in /webservice with the Basic credentials of a user, or the bearer
	 * token of a login at the identity provider, is answered 101 and the session runs on (the connection carries its
	 * framing); anything else is refused with the reason as the status text.
	 */
	private boolean upgrade() throws IOException {
		InputStream in = mSocket.getInputStream();
		String[] request = SessionLayer.readLine(in).split(" ");
		String authorization = "";
		for (String header = SessionLayer.readLine(in); !header.isEmpty(); header = SessionLayer.readLine(in)) {
			if (header.toLowerCase().startsWith("authorization:")) {
				authorization = header.substring(14).trim();
			}
		}
		String status = "401 No credentials";
		if (request.length < 2 || !request[1].endsWith("/webservice")) {
			status = "404 No web service at " + (request.length < 2 ? "" : request[1]);
		} else if (authorization.startsWith("Basic ")) {
			String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
			String expected = mServer.getState().getPassword(credentials[0]);
			status = expected == null ? "401 Unknown user " + credentials[0]
					: credentials.length < 2 || !expected.equals(credentials[1]) ? "401 Invalid password for user " + credentials[0] : null;
			mHttpUser = status == null ? credentials[0] : null;
		} else if (authorization.startsWith("Bearer ")) {
			IdentityProvider provider = mServer.getIdentityProvider();
			mHttpUser = provider == null ? null : provider.getUser(authorization.substring(7));
			status = mHttpUser == null ? "401 Invalid, expired or revoked token" : null;
		}
		String reply = status == null ? "101 Switching Protocols\r\nConnection: Upgrade\r\nUpgrade: " + SessionLayer.HTTP_UPGRADE
				: status + "\r\nContent-Length: 0\r\nConnection: close";
		mSocket.getOutputStream().write(("HTTP/1.1 " + reply + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return status == null;
	}

	private boolean login(DsMessage iConnect) throws IOException {
		if (iConnect.getType() != DsMessage.CONNECT) {
			send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, "Login expected"));
			return false;
		}
		String type = valueOf(iConnect.getString(DsAttribute.ACTIVATION_TYPE));
		String user = valueOf(iConnect.getString(DsAttribute.USER));
		String password = valueOf(iConnect.getString(DsAttribute.PASSWORD));
		String refusal = null;
		if (mHttpUser != null) {
			// authenticated by the HTTP endpoint
			user = mHttpUser;
		} else if ("socket_ticket".equals(type)) {
			if (password.isEmpty()) {
				refusal = "Invalid ticket";
			}
		} else if (!user.isEmpty()) {
			String expected = mServer.getState().getPassword(user);
			if (expected == null) {
				refusal = "Unknown user " + user;
			} else if (!expected.equals(password)) {
				refusal = "Invalid password for user " + user;
			}
		}
		if (refusal != null) {
			send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, refusal));
			return false;
		}
		mUser = user.isEmpty() ? "anonymous" : user;
		mCompany = iConnect.getInt(DsAttribute.COMPANY, 0);
		String startup = "ERP stand-in server, session " + mPid + " for " + mUser + " (" + type + ")";
		send(message(DsMessage.CONNECT_ACK, 0)
				.add(DsAttribute.PROTOCOL_VERSION, PROTOCOL_VERSION)
				.add(DsAttribute.USER, mUser)
				.add(DsAttribute.PRODUCT_NAME, "ERP stand-in server")
				.add(DsAttribute.PRODUCT_VERSION, Long.toString(mServer.getState().getToolsVersion()))
				.add(DsAttribute.STARTUP_MESSAGES, startup.getBytes(StandardCharsets.UTF_8)));
		return true;
	}

	private static String valueOf(String iValue) {
		return iValue == null ? "" : iValue;
	}

	private void dispatch(DsMessage iMessage) throws IOException {
		switch (iMessage.getType()) {
			case DsMessage.GET_BDE_MANAGER: {
				int company = iMessage.getInt(DsAttribute.COMPANY, -1);
				int oid = mNextOid++;
				mBdeManagers.put(oid, company < 0 ? mCompany : company);
				send(message(DsMessage.CREATE, oid).add(DsAttribute.OBJECT_TYPE, 62).add(DsAttribute.OBJECT_NAME, "BdeManager"));
				send(message(DsMessage.INIT, oid));
				break;
			}
			case DsMessage.OLE_EVENT:
				event(iMessage);
				break;
			case DsMessage.OPEN_READ:
				openRead(iMessage);
				break;
			case DsMessage.OPEN_WRITE:
				openWrite(iMessage);
				break;
			case DsMessage.FILE_DATA: {
				ByteArrayOutputStream out = mWrites.get(iMessage.getOid());
				byte[] data = iMessage.getBytes(DsAttribute.DATA);
				if (out != null && data != null) {
					out.write(data);
				}
				break;
			}
			case DsMessage.FILE_END:
				endWrite(iMessage.getOid());
				break;
			case DsMessage.FILE_CLOSE: {
				Thread reader = mReads.remove(iMessage.getOid());
				if (reader != null) {
					reader.interrupt();
				}
				break;
			}
			case DsMessage.SUBSCRIBE:
				break;
			default:
				send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, "Unsupported message type " + iMessage.getType()));
				break;
		}
	}

	private void event(DsMessage iEvent) throws IOException {
		int oid = iEvent.getOid();
		if (!mBdeManagers.containsKey(oid)) {
			send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, "Unknown object " + oid));
			return;
		}
		int action = iEvent.getInt(DsAttribute.ACTION, 0);
		DsMessage reply = message(DsMessage.CHANGE, oid).add(DsAttribute.ACTION, action + 1);
		switch (action) {
			case 18: {
				Reply result = call(new Request(Request.Kind.BDE, iEvent.getString(DsAttribute.BDE_NAME),
						iEvent.getString(DsAttribute.BDE_METHOD), iEvent.getBytes(DsAttribute.DATA), null, this));
				reply.add(DsAttribute.RETURN_VALUE, result.getValue()).add(DsAttribute.DATA, result.getBody());
				break;
			}
			case 1: {
				Reply result = callDll(iEvent.getBytes(DsAttribute.DATA));
				reply.add(DsAttribute.DATA, result.getBody());
				break;
			}
			case 30: {
				Reply result = call(new Request(Request.Kind.SQL, "", "", iEvent.getBytes(DsAttribute.DATA), null, this));
				if (result.getValue() != 0) {
					send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, result.getBodyText()));
					reply.add(DsAttribute.DATA, new byte[0]);
				} else {
					reply.add(DsAttribute.DATA, result.getBody());
				}
				break;
			}
			case 28:
			case 48: {
				Request.Kind kind = action == 28 ? Request.Kind.BOD : Request.Kind.REST;
				Reply result = call(new Request(kind, "", "", iEvent.getBytes(DsAttribute.DATA), iEvent.getBytes(DsAttribute.HTTP_HEADER), this));
				reply.add(DsAttribute.RETURN_VALUE, result.getValue()).add(DsAttribute.DATA, result.getBody());
				if (action == 48) {
					reply.add(DsAttribute.HTTP_HEADER, result.getHeader() == null ? new byte[0] : result.getHeader());
				}
				break;
			}
			case 20:
			case 22:
			case 24:
				reply.add(DsAttribute.RETURN_VALUE, transaction(action));
				break;
			case 26:
				mBdeManagers.remove(oid);
				reply.add(DsAttribute.RETURN_VALUE, 0);
				send(reply);
				send(message(DsMessage.DISPOSE, oid));
				return;
			default:
				reply = message(DsMessage.CHANGE, oid).add(DsAttribute.ACTION, 0);
				send(message(DsMessage.ERROR, 0).add(DsAttribute.TEXT, "Unsupported command " + action));
				break;
		}
		send(reply);
	}

	/** Transactions: start takes a copy of the store, commit makes it current, abort drops it. */
	private synchronized int transaction(int iAction) {
		if (iAction == 20) {
			if (mTransaction != null) {
				return 1;
			}
			mTransaction = mServer.getState().getStore().copy();
			return 0;
		}
		if (mTransaction == null) {
			return 2;
		}
		if (iAction == 24) {
			mServer.getState().setStore(mTransaction);
		}
		mTransaction = null;
		return 0;
	}

	/** @return the reply of the request's handler (an error reply where there is none or it fails) */
	public Reply call(Request iRequest) {
		Handler handler = mServer.getRegistry().find(iRequest);
		if (handler == null) {
			return failure(iRequest, "No handler for " + HandlerRegistry.key(iRequest));
		}
		try {
			return handler.handle(iRequest);
		} catch (Reply.Failure e) {
			return e.getReply();
		} catch (Exception e) {
			return failure(iRequest, e.toString());
		}
	}

	private static Reply failure(Request iRequest, String iText) {
		if (iRequest.getKind() == Request.Kind.BDE) {
			try {
				return new Bde(new Request(iRequest.getKind(), iRequest.getName(), iRequest.getMethod(), "<BdeRequest/>".getBytes(StandardCharsets.UTF_8), null, iRequest.getSession()))
						.error("-1", iText).getReply();
			} catch (Exception e) {
				return new Reply(1, iText);
			}
		}
		if (iRequest.getKind() == Request.Kind.BOD || iRequest.getKind() == Request.Kind.REST) {
			return new Reply(iText.startsWith("No handler") ? 404 : 500, iText);
		}
		return new Reply(1, iText);
	}

	/** DLL call: the handler gets the DLL and function from the constructor document. */
	private Reply callDll(byte[] iRequest) {
		try {
			DllCall call = new DllCall(iRequest);
			Reply result = call(new Request(Request.Kind.DLL, call.getDll(), call.getFunction(), iRequest, null, this));
			if (result.getValue() != 0) {
				return DllCall.errorReply(result.getBodyText());
			}
			return result;
		} catch (Exception e) {
			return DllCall.errorReply(e.toString());
		}
	}

	private void openRead(DsMessage iOpen) throws IOException {
		final int id = iOpen.getOid();
		final String file = iOpen.getString(DsAttribute.FILE_NAME);
		final boolean polling = iOpen.getInt(DsAttribute.POLLING, 0) != 0;
		Thread reader = new Thread("erp-server-read-" + id) {
			@Override
			public void run() {
				try {
					byte[] content = mServer.getState().getFiles().get(file);
					// polling: wait for the file to appear
					for (int i = 0; content == null && polling && i < 100 && !isInterrupted(); i++) {
						Thread.sleep(100);
						content = mServer.getState().getFiles().get(file);
					}
					if (content == null) {
						send(message(DsMessage.FILE_ERROR, id).add(DsAttribute.TEXT, "No such file: " + file));
						return;
					}
					for (int pos = 0; pos < content.length && !isInterrupted(); pos += BLOCK) {
						send(message(DsMessage.FILE_DATA, id).add(DsAttribute.DATA, Arrays.copyOfRange(content, pos, Math.min(content.length, pos + BLOCK))));
					}
					send(message(DsMessage.FILE_END, id));
				} catch (IOException | InterruptedException e) {
					// client gone or stopped reading
				}
			}
		};
		mReads.put(id, reader);
		reader.setDaemon(true);
		reader.start();
	}

	private void openWrite(DsMessage iOpen) throws IOException {
		int id = iOpen.getOid();
		String file = iOpen.getString(DsAttribute.FILE_NAME);
		if (file == null || file.isEmpty() || file.endsWith("/")) {
			send(message(DsMessage.FILE_ERROR, id).add(DsAttribute.TEXT, "Invalid file name: " + file));
			return;
		}
		mWrites.put(id, new ByteArrayOutputStream());
		mWriteNames.put(id, file);
		mWriteText.put(id, iOpen.getInt(DsAttribute.TEXT_MODE, 0) != 0);
		send(message(DsMessage.FILE_ACK, id));
	}

	private void endWrite(int iId) throws IOException {
		ByteArrayOutputStream out = mWrites.remove(iId);
		String file = mWriteNames.remove(iId);
		boolean text = Boolean.TRUE.equals(mWriteText.remove(iId));
		if (out == null) {
			send(message(DsMessage.FILE_ERROR, iId).add(DsAttribute.TEXT, "File not open"));
			return;
		}
		byte[] content = out.toByteArray();
		if (text) {
			// text mode: the server keeps lines with \n endings
			content = new String(content, StandardCharsets.UTF_8).replace("\r\n", "\n").getBytes(StandardCharsets.UTF_8);
		}
		mServer.getState().getFiles().put(file, content);
		send(message(DsMessage.FILE_ACK, iId));
	}

	void close() {
		for (Thread reader : mReads.values()) {
			reader.interrupt();
		}
		try {
			mSocket.close();
		} catch (IOException e) {
			// closed
		}
		mServer.sessionEnded(this);
	}

	/** Ends the session from the server side. */
	void end() {
		try {
			mWriter.writeMessage(new DsMessage(DsMessage.FAMILY_END, 0, 0, 0, null));
		} catch (IOException e) {
			// gone
		}
		close();
	}
}
