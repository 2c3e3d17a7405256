/*
 * Integration tests that drive ConnectionImpl, and the client classes built on it, against the
 * stub server through the inherited connect, bde and xml helpers and the server and factory
 * fields. Some tests register extra handlers on the server registry, keyed "dll:<dll>.<function>"
 * or "bde:<object>.<method>", to shape the backend's reply. Covered are BDE, DLL, SQL, BOD and
 * REST calls, file streams, local transactions, cancelling by interrupt, event listening and the
 * BDE manager's filtered list and show.
 */
package com.branerix.erpln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.jca.ActivationSpecBDE;
import com.branerix.erpln.jca.BDEResponseRecord;
import com.branerix.erpln.jca.BODResponse;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.RestResponse;
import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.erpln.util.StringUtils;
import com.branerix.erpln.util.XmlUtil;
import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.DllCall;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.resource.ResourceException;
import javax.resource.cci.LocalTransaction;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Calls over a connection.
 */
public class CallTest extends ErpTestBase {

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** A BDE method call through an interaction gets the reply document. */
	@Test
	public void bdeRequestReply() throws Exception {
		ConnectionImpl connection = connect();
		bde(connection, "Item", "Create", "<Item><code>A1</code><price>5</price></Item>");
		// Show reads back what the earlier Create stored on the same server, so the Create must
		// run first.
		BDEResponseRecord reply = bde(connection, "Item", "Show", "<Item><code>A1</code></Item>");
		assertEquals(0, reply.getReturnValue());
		assertTrue(StringUtils.getString(reply.getResponse()).contains("<price>5</price>"));
		connection.close();
	}

	/** A DLL function with in, out and inout parameters and a return value. */
	@Test
	public void dllCallWithParameters() throws Exception {
		server.getRegistry().add(new Handler() {
			public String[] keys() {
				return new String[] {"dll:otccalc.add"};
			}

			public Reply handle(Request request) throws Exception {
				DllCall call = new DllCall(request);
				// in(i) indexes the full parameter list in order, out parameters included: a, b,
				// text and count are 0 to 3, so count is in(3).
				int sum = Integer.parseInt(call.in(0)) + Integer.parseInt(call.in(1));
				call.setReturn(Integer.toString(sum));
				call.out("text", "sum " + sum);
				// With count sent as 7 the handler answers 8, and the sum of 2 and 3 comes back as
				// return value 5 and as the text "sum 5".
				call.out("count", Integer.toString(Integer.parseInt(call.in(3)) + 1));
				return call.reply();
			}
		});
		ConnectionImpl connection = connect();
		BaanDLLCall call = new BaanDLLCall();
		call.attachConnection(connection);
		call.setDLL("otccalc");
		call.setFunction("add");
		call.setReturnType("i8");
		Parameter a = new Parameter("a", "in");
		a.setValue(2);
		Parameter b = new Parameter("b", "in");
		b.setValue(3);
		// An out parameter carries no value on the way in; its value comes from the reply.
		Parameter text = new Parameter("text", "out");
		Parameter count = new Parameter("count", "inout");
		count.setType("i8");
		count.setValue(7);
		// The handler's indexes see the parameters in this array order, so reordering it breaks
		// in(3).
		call.setParameters(new Parameter[] {a, b, text, count});
		call.execute();
		assertFalse(call.hasErrors());
		assertEquals(5L, call.getReturnLongValue());
		assertEquals("sum 5", text.getStringValue());
		assertEquals(8, count.getIntValue());
		connection.close();
	}

	/** An error reply of a DLL call becomes the exception's messages. */
	@Test
	public void dllCallUnknownFunction() throws Exception {
		ConnectionImpl connection = connect();
		BaanDLLCall call = new BaanDLLCall();
		call.attachConnection(connection);
		call.setDLL("otcnone");
		// No handler is registered for this key, so the stub answers with an error reply and the
		// handler does not crash.
		call.setFunction("missing");
		call.setReturnType("void");
		try {
			call.execute();
			fail();
		} catch (com.branerix.erpln.jca.dllclient.BaanDLLCallException e) {
			assertEquals("No handler for dll:otcnone.missing", e.getMessage());
			assertFalse(e.isCausedByHandlerCrash());
		}
		connection.close();
	}

	/** An SQL query with a parameter; a syntax error comes back in the errors. */
	@Test
	public void sqlQuery() throws Exception {
		ConnectionImpl connection = connect();
		bde(connection, "Tool", "Create", "<Tool><name>saw</name><size>3</size></Tool>");
		bde(connection, "Tool", "Create", "<Tool><name>drill</name><size>8</size></Tool>");
		Vector<String> errors = new Vector<String>();
		// The '>' is escaped as &gt; inside the XML; the ? takes the param 5, and of the sizes 3
		// and 8 only drill's 8 is greater.
		byte[] result = connection.executeSQLQuery(bytes("<query><sql>select name from Tool where size &gt; ?</sql><param>5</param></query>"), errors);
		// The regex strips any XML declaration so that only the result element is compared.
		assertEquals("<result><row><name>drill</name></row></result>", StringUtils.getString(result).replaceAll("<\\?xml.*?\\?>", ""));
		assertTrue(errors.isEmpty());
		// The same errors vector is reused; it was still empty, so the syntax error lands at index
		// 0.
		connection.executeSQLQuery(bytes("<query><sql>delete Tool</sql></query>"), errors);
		assertEquals("SQL syntax error: delete Tool", errors.get(0));
		connection.close();
	}

	/** A BOD and a REST call are tunnelled to the backend. */
	@Test
	public void bodAndRest() throws Exception {
		ConnectionImpl connection = connect();
		// The first argument is the JSON header with the tenant and the second the BOD body; the
		// reply is expected to name SyncItem.
		BODResponse bod = connection.executeBODV2(bytes("{\"tenant\":\"t1\"}"), bytes("<SyncItem><code>B1</code></SyncItem>"));
		assertEquals(200, bod.getHTTPStatusCode());
		assertTrue(StringUtils.getString(bod.getResponse()).contains("<BOD>SyncItem</BOD>"));
		// The REST header is a raw HTTP request line ending in CRLF; the POST creates P9 with 201,
		// which the GET then finds with 200.
		RestResponse posted = connection.executeRestCall(bytes("POST /objects/Part HTTP/1.1\r\n"), bytes("<Part><id>P9</id></Part>"));
		assertEquals(201, posted.getHTTPStatusCode());
		RestResponse got = connection.executeRestCall(bytes("GET /objects/Part/P9 HTTP/1.1\r\n"), new byte[0]);
		assertEquals(200, got.getHTTPStatusCode());
		assertTrue(StringUtils.getString(got.getHeaders()).contains("application/xml"));
		// A path the stub does not serve gives 404 as a status, not as an exception.
		assertEquals(404, connection.executeRestCall(bytes("GET /other HTTP/1.1\r\n"), new byte[0]).getHTTPStatusCode());
		connection.close();
	}

	/** A server file written as a stream is read back; a missing file can not be opened. */
	@Test
	public void fileWrittenAndReadBack() throws Exception {
		ConnectionImpl connection = connect();
		// 100000 bytes with values 0 to 250 repeating; 251 does not divide 4096, so a lost or
		// repeated buffer block changes the compared bytes.
		byte[] content = new byte[100000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i % 251);
		}
		// Closing the stream at the end of the try block completes the write before the file is
		// read back.
		try (OutputStream out = connection.openForWrite("/tmp/data.bin", false)) {
			out.write(content);
		}
		ByteArrayOutputStreamHolder read = new ByteArrayOutputStreamHolder();
		try (InputStream in = connection.openForRead("/tmp/data.bin", false)) {
			read.copy(in);
		}
		assertTrue(java.util.Arrays.equals(content, read.bytes()));
		try {
			connection.openForRead("/tmp/none.txt", true);
			fail();
		} catch (IOException e) {
			assertEquals("/tmp/none.txt: No such file: /tmp/none.txt", e.getMessage());
		}
		connection.close();
	}

	private static final class ByteArrayOutputStreamHolder {
		private final java.io.ByteArrayOutputStream mOut = new java.io.ByteArrayOutputStream();

		void copy(InputStream in) throws IOException {
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				mOut.write(buffer, 0, n);
			}
		}

		byte[] bytes() {
			return mOut.toByteArray();
		}
	}

	/** A rolled back transaction leaves nothing, a committed one is seen by others. */
	@Test
	public void localTransaction() throws Exception {
		ConnectionImpl connection = connect();
		LocalTransaction transaction = connection.getLocalTransaction();
		transaction.begin();
		bde(connection, "Order", "Create", "<Order><no>1</no></Order>");
		// Rollback discards the Create of Order 1, so the Show below must fail with return value
		// 1.
		transaction.rollback();
		try {
			bde(connection, "Order", "Show", "<Order><no>1</no></Order>");
			fail();
		} catch (com.branerix.erpln.jca.BDEException e) {
			assertEquals(1, e.getReturnValue());
		}
		transaction.begin();
		bde(connection, "Order", "Create", "<Order><no>2</no></Order>");
		transaction.commit();
		ConnectionImpl other = connect();
		assertEquals(0, bde(other, "Order", "Show", "<Order><no>2</no></Order>").getReturnValue());
		try {
			// The earlier commit ended the transaction; committing again without begin is
			// rejected.
			transaction.commit();
			fail();
		} catch (ResourceException e) {
			assertEquals("No transaction started", e.getMessage());
		}
		other.close();
		connection.close();
	}

	/** A request waiting for its reply is cancelled by interrupting its thread. */
	@Test
	public void interruptCancelsARequest() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		// started tells the test that the handler is running; release lets the handler return at
		// once instead of waiting its 20 seconds.
		final CountDownLatch release = new CountDownLatch(1);
		server.getRegistry().add(new Handler() {
			public String[] keys() {
				return new String[] {"bde:Slow.Wait"};
			}

			public Reply handle(Request request) throws Exception {
				started.countDown();
				release.await(20, TimeUnit.SECONDS);
				return new Bde(request).reply();
			}
		});
		final ConnectionImpl connection = connect();
		// The call runs on its own thread so the test thread stays free to interrupt it while it
		// blocks on the reply.
		FutureTask<BDEResponseRecord> call = new FutureTask<BDEResponseRecord>(() -> bde(connection, "Slow", "Wait", ""));
		Thread caller = new Thread(call);
		caller.start();
		// Interrupting only after the handler has started means the interrupt hits the wait for
		// the reply, not the sending.
		assertTrue(started.await(10, TimeUnit.SECONDS));
		caller.interrupt();
		try {
			call.get(10, TimeUnit.SECONDS);
			fail();
		} catch (ExecutionException e) {
			// FutureTask wraps what the call threw, so the ResourceException is the cause.
			assertTrue(e.getCause() instanceof ResourceException);
		} finally {
			release.countDown();
		}
	}

	/** In listen mode the event the backend pushes reaches the listener. */
	@Test
	public void eventReceived() throws Exception {
		int listenPort;
		// Binding port 0 picks a free port; the socket is closed at once so the receiver can
		// listen on it.
		try (ServerSocket free = new ServerSocket(0)) {
			listenPort = free.getLocalPort();
		}
		ActivationSpecBDE activation = new ActivationSpecBDE();
		activation.setPort(listenPort);
		BdeEventReceiver receiver = new BdeEventReceiver((ConnectionImpl) factory.getConnection(activation));
		LinkedBlockingQueue<Element> events = new LinkedBlockingQueue<Element>();
		receiver.startListener(events::add);
		ConnectionImpl connection = connect();
		// Publish asks the stub to push the nested ProcessEvent to the receiver's tcp address.
		bde(connection, "EventPublisher", "Publish", "<EventPublisher><address>tcp://127.0.0.1:" + listenPort
				+ "</address><event><ProcessEvent><pid>42</pid></ProcessEvent></event></EventPublisher>");
		Element event = events.poll(10, TimeUnit.SECONDS);
		assertEquals("ProcessEvent", event.getNodeName());
		assertEquals("42", event.getTextContent());
		receiver.stopListener();
		assertFalse(receiver.isRunning());
		connection.close();
	}

	/** List with a filter in blocks, show, information, and CheckLicense refused. */
	@Test
	public void bdeClient() throws Exception {
		ConnectionImpl connection = connect();
		JcaBdeManager manager = new JcaBdeManager(connection, true);
		for (int i = 1; i <= 5; i++) {
			// Odd i is opened and even i created: t1, t3 and t5 are opened, t2 and t4 created.
			manager.executeMethod(xml("<Task><taskName>t" + i + "</taskName><taskStatus>" + (i % 2 == 0 ? "created" : "opened") + "</taskStatus></Task>"), "Create");
		}
		assertTrue(manager.hasInformation());
		// With fetch size 2 the four matches arrive in two blocks.
		manager.setIteratorFetchSize(2);
		BdeFilter filter = manager.createBdeFilter();
		// Status opened or name t2 matches t1, t2, t3 and t5; a field may be qualified with the
		// object name or not.
		filter.setExpression(filter.createLogicalOr(filter.createComparisonEqual("Task.taskStatus", "opened"),
				filter.createComparisonEqual("taskName", "t2")));
		BdeElementIterator iterator = manager.executeList("Task", "List", null, filter, -1);
		StringBuilder names = new StringBuilder();
		org.w3c.dom.Document document = null;
		while (iterator.hasNext()) {
			Element task = iterator.nextElement();
			// all blocks end up in one document, so callers can append them together
			document = document == null ? task.getOwnerDocument() : document;
			assertTrue(document == task.getOwnerDocument());
			names.append(XmlUtil.getTextForNode(XmlUtil.getFirstChildElement(task))).append(' ');
		}
		assertEquals("t1 t2 t3 t5 ", names.toString());
		Element shown = manager.executeShow(xml("<Task><taskName>t4</taskName></Task>"), "Show", null, (BdeFilter) null);
		// The element after taskName is taskStatus, which t4 got as created.
		assertEquals("created", XmlUtil.getTextForNode(XmlUtil.getNextSiblingElement(XmlUtil.getFirstChildElement(shown))));
		try {
			// The stub refuses CheckLicense with an Error message, which is thrown as
			// JcaBdeResultException.
			manager.executeShow(xml("<Form><name/></Form>"), "CheckLicense", null, (BdeFilter) null);
			fail();
		} catch (JcaBdeResultException e) {
			assertEquals("Error", e.getBdeMessage().getMessageType());
			assertEquals("No license for Form on this server", e.getBdeMessage().getMessageText());
		}
		// An exhausted iterator returns null from nextElement instead of throwing.
		assertNull(iterator.nextElement());
		manager.closeConnection();
	}
}
