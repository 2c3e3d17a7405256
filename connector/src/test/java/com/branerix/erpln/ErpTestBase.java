/*
 * Shares one in-process ERP server and one connection factory among all tests of a subclass:
 * startServer runs once before the class, starts the server on a port it returns, and builds the
 * factory; stopServer destroys the factory and then stops the server. spec returns a new
 * ConnectionSpecImpl on each call, so a test may change it freely, and bde and xml wrap the
 * request and parsing steps the tests repeat.
 */
package com.branerix.erpln;

import com.branerix.erpln.jca.BDERequestRecord;
import com.branerix.erpln.jca.BDEResponseRecord;
import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.InteractionSpecBde;
import com.branerix.erpln.util.XmlUtil;
import com.branerix.stubs.erpserver.ErpServer;

import java.nio.charset.StandardCharsets;

import javax.resource.ResourceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.w3c.dom.Element;

/**
 * Starts the stand-in ERP server in-process on a free loopback port.
 */
public abstract class ErpTestBase {

	protected static ErpServer server;
	protected static int port;
	protected static ConnectionFactoryImpl factory;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ErpServer();
		// spec reads this port, so startServer must have run before any spec call.
		port = server.start();
		factory = new ConnectionFactoryImpl();
	}

	@AfterClass
	public static void stopServer() {
		// The factory is destroyed before the server stops, so pooled connections are released
		// while the server is still up.
		factory.destroy();
		server.stop();
	}

	protected static ConnectionSpecImpl spec() {
		// Loopback host, activation type none, company 100; user and password are set separately
		// below.
		ConnectionSpecImpl spec = new ConnectionSpecImpl("127.0.0.1", "none", port, "/bse", "bshell", "", "", 100);
		spec.setUser("lnuser");
		spec.setPassword("lnpass");
		return spec;
	}

	protected static ConnectionImpl connect() throws Exception {
		return (ConnectionImpl) factory.getConnection(spec());
	}

	/** Calls a BDE method through an interaction; data is the content of the DataArea. */
	protected static BDEResponseRecord bde(ConnectionImpl connection, String bo, String method, String data) throws ResourceException {
		// data is inserted as is, without escaping, so it must be well-formed XML content or
		// empty.
		String request = "<BdeRequest method='" + method + "'><ControlArea/><DataArea>" + data + "</DataArea></BdeRequest>";
		return (BDEResponseRecord) connection.createInteraction().execute(new InteractionSpecBde(bo, method), new BDERequestRecord(request.getBytes(StandardCharsets.UTF_8)));
	}

	protected static Element xml(String text) throws Exception {
		// Parses the text as UTF-8 bytes and returns the document's root element.
		return XmlUtil.parse(text.getBytes(StandardCharsets.UTF_8)).getDocumentElement();
	}
}
