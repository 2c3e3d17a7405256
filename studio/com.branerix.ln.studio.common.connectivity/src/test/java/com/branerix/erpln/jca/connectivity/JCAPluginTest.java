package com.branerix.erpln.jca.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.event.EventReceiver;
import com.branerix.erpln.jca.connectivity.event.IEventListener;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.stubs.erpserver.ErpServer;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IStatus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * BDE managers for a connection point of the preferences (as the Ping of the connection
 * points page gets them); events the server pushes to a local port.
 */
public class JCAPluginTest {

	/**
	 * Shared across tests, so a handler added by one test stays registered for the tests that
	 * follow.
	 */
	private static ErpServer server;
	private static TestPlugins plugins;

	@BeforeClass
	public static void start() throws Exception {
		server = new ErpServer();
		plugins = new TestPlugins(server.start());
	}

	@AfterClass
	public static void stop() {
		// The plug-ins are destroyed before the server they connect to is stopped.
		plugins.destroy();
		server.stop();
	}

	/**
	 * Each step uses a fresh ConnectionPreferenceManager. The point is stored at index count - 1,
	 * assuming the one just created is last: after the first create the count is 1, so it is
	 * stored at 0.
	 */
	private static void storePoint(String name, int port) throws Exception {
		new ConnectionPreferenceManager().create(name, name, null, "");
		ConnectionPointProperties point = new ConnectionPreferenceManager().getConnectionPointProperties(name);
		point.setActivationType("none");
		point.setHostName("127.0.0.1");
		point.setPort(Integer.toString(port));
		point.setUser("lnuser");
		point.setPassword("lnpass", false);
		point.setBse("/bse");
		point.setBshell("bshell");
		point.storeAsPreference(new ConnectionPreferenceManager().getConfigPrefCount() - 1);
	}

	@Test
	public void connectionPointOpensOrTellsWhy() throws Exception {
		storePoint("Dev", plugins.getPort());
		BdeManager manager = JCAPlugin.getDefault().getBdeManager("Dev");
		assertEquals("Dev", manager.getConnectionPointName());
		manager.ping();
		manager.closeConnection();

		// Binding port 0 takes a free port; closing the socket leaves that port with no listener.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		storePoint("Nowhere", closedPort);
		try {
			// The unreachable point makes getBdeManager throw a BdeException with this message
			// instead of returning null.
			JCAPlugin.getDefault().getBdeManager("Nowhere");
			fail();
		} catch (BdeException e) {
			assertEquals("Connection creation failed", e.getMessage());
		}
	}

	@Test
	public void pushedEventReachesListener() throws Exception {
		int eventPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			eventPort = socket.getLocalPort();
		}
		// Capacity 1: add throws IllegalStateException if a second event arrives before the first
		// is taken.
		BlockingQueue<Element> events = new ArrayBlockingQueue<Element>(1);
		EventReceiver receiver = new EventReceiver(eventPort, new IEventListener() {
			@Override
			public void onEvent(Element event) {
				events.add(event);
			}
		});
		receiver.start();
		assertTrue(receiver.isRunning());
		BdeManager manager = plugins.create();
		// The server is asked to publish the event element's content to a tcp address at the
		// receiver's port.
		manager.executeMethod(xml("<EventPublisher><address>tcp://127.0.0.1:" + eventPort
				+ "</address><event><Debug processID=\"7\"><ConsoleOutput>hello</ConsoleOutput></Debug></event></EventPublisher>"), "Publish");
		// Waits at most 10 seconds; on a timeout poll gives null, and the next line then fails
		// with a NullPointerException.
		Element event = events.poll(10, TimeUnit.SECONDS);
		// The listener gets the Debug element itself, not the event wrapper.
		assertEquals("Debug", event.getNodeName());
		assertEquals("7", event.getAttribute("processID"));
		receiver.stop();
		assertTrue(receiver.isStopped());
		manager.closeConnection();
	}

	@Test
	public void errorWithReferenceIsAnError() throws Exception {
		// The key pairs root tag Refused with method Check, matching the call made below.
		server.getRegistry().add(new Handler() {
			@Override
			public String[] keys() {
				return new String[] {"bde:Refused.Check"};
			}

			@Override
			public Reply handle(Request request) throws Exception {
				// The reply carries a MessageReference besides its Error type; the assertion
				// requires the status severity to stay ERROR.
				throw new Reply.Failure(new Reply(1, "<BdeReply><InformationArea><Message><MessageType>Error</MessageType>"
						+ "<MessageText>Refused</MessageText><MessageReference>see the log</MessageReference></Message></InformationArea></BdeReply>"));
			}
		});
		BdeManager manager = plugins.create();
		try {
			manager.executeMethod(xml("<Refused/>"), "Check");
			fail();
		} catch (BdeResultException e) {
			assertEquals(IStatus.ERROR, e.getStatusFromBdeException().getSeverity());
		}
		manager.closeConnection();
	}

	/**
	 * Parses UTF-8 text and returns the root element as the request body.
	 */
	private static Element xml(String text) throws Exception {
		return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new java.io.ByteArrayInputStream(text.getBytes("UTF-8"))).getDocumentElement();
	}
}
