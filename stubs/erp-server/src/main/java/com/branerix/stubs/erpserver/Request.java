/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

/**
 * One request of a client: its kind, the BDE/DLL name and method (function), the payload (and the
 * HTTP header for BOD and REST), and the session it came in.
 */
public class Request {

	public enum Kind { BDE, DLL, SQL, BOD, REST }

	private final Kind mKind;
	private final String mName;
	private final String mMethod;
	private final byte[] mPayload;
	private final byte[] mHeader;
	private final ServerSession mSession;

	public Request(Kind iKind, String iName, String iMethod, byte[] iPayload, byte[] iHeader, ServerSession iSession) {
		mKind = iKind;
		mName = iName;
		mMethod = iMethod;
		mPayload = iPayload == null ? new byte[0] : iPayload;
		mHeader = iHeader == null ? new byte[0] : iHeader;
		mSession = iSession;
	}

	public Kind getKind() {
		return mKind;
	}

	/** @return the BDE name or the DLL name */
	public String getName() {
		return mName;
	}

	/** @return the BDE method or the DLL function */
	public String getMethod() {
		return mMethod;
	}

	public byte[] getPayload() {
		return mPayload;
	}

	public String getPayloadText() {
		return new String(mPayload, StandardCharsets.UTF_8);
	}

	public byte[] getHeader() {
		return mHeader;
	}

	public String getHeaderText() {
		return new String(mHeader, StandardCharsets.UTF_8);
	}

	/** @return the payload parsed as XML */
	public Element getXml() throws Exception {
		return Xml.parse(mPayload);
	}

	public ServerSession getSession() {
		return mSession;
	}

	public ServerState getState() {
		return mSession.getServer().getState();
	}
}
