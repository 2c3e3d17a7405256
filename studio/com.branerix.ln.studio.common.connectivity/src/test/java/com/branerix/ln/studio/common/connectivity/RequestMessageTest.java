/*
 * Builds requests from a template with DynamicConnection, fills its placeholders and sends them
 * through a shared BdeManager to an ErpServer started once for the class; replies come back as
 * ResponseMessage. Tasks created in one test stay on the server for the rest of the class. A
 * server error must turn into a fault that carries its message, and TemplateFile must read a long
 * script whole.
 */
package com.branerix.ln.studio.common.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.TestPlugins;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.connectivity.core.TemplateFile;
import com.branerix.stubs.erpserver.ErpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.Plugin;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Templated requests through DynamicConnection/RequestMessage to the stand-in ERP server,
 * replies parsed into ResponseMessage.
 */
public class RequestMessageTest {

	/**
	 * replaceCode fills %Name and %Status; the same template serves both the create and the show
	 * requests.
	 */
	private static final String TASK = "@<Task><taskName>%Name</taskName><taskStatus>%Status</taskStatus></Task>";

	private static ErpServer server;
	private static TestPlugins managers;
	private static BdeManager manager;

	@BeforeClass
	public static void start() throws Exception {
		// The plug-in needs a bundle so it can log; the object itself is not kept.
		TestPlugins.withBundle(new ConnectivityProxyPlugin(), "com.branerix.ln.studio.common.connectivity");
		server = new ErpServer();
		managers = new TestPlugins(server.start());
		manager = managers.create();
	}

	@AfterClass
	public static void stop() {
		manager.closeConnection();
		managers.destroy();
		server.stop();
	}

	/**
	 * The BdeManager must be set before any execute call; the first constructor argument is left
	 * null.
	 */
	private static DynamicConnection request(String template) {
		DynamicConnection request = new DynamicConnection(null, template);
		request.setBdeManager(manager, null);
		return request;
	}

	/**
	 * The reply is returned without checking for a fault, so each caller decides what a fault
	 * means.
	 */
	private static ResponseMessage create(String name, String status) {
		DynamicConnection create = request(TASK);
		create.replaceCode("%Name", name);
		create.replaceCode("%Status", status);
		return create.executeBde("Task", "Create");
	}

	@Test
	public void templatedRequestsAndTheirReplies() throws Exception {
		assertFalse(create("a<b & \"c\">", "open").hasFault());
		assertFalse(create("t2", "closed").hasFault());
		assertFalse(create("t3", "open").hasFault());

		DynamicConnection show = request(TASK);
		show.replaceCode("%Name", "a<b & \"c\">");
		// The status is filled through replaceCodeWithoutPattern with an empty value, unlike the
		// name.
		show.replaceCodeWithoutPattern("%Status", "");
		ResponseMessage shown = show.executeShow("Task", "Show");
		assertFalse(shown.hasFault());
		Document task = shown.getResponseMessageDataAreaAsDocument();
		assertEquals("DataArea", task.getDocumentElement().getNodeName());
		assertEquals("a<b & \"c\">", task.getElementsByTagName("taskName").item(0).getTextContent());
		assertEquals("Task", shown.getDataAreaContentsAsDocument().getDocumentElement().getNodeName());

		// A list request needs no template; it selects tasks by the filter built from the
		// connection's own BdeFilter.
		DynamicConnection list = new DynamicConnection(null, null);
		list.setBdeManager(manager, null);
		BdeFilter filter = list.getBdeFilter();
		list.addFilter(filter.createComparisonEqual("taskStatus", "open"));
		ResponseMessage listed = list.executeList("Task", "List");
		// Two of the three tasks created above are open ("t2" is closed).
		assertEquals(2, listed.getResponseMessageDataAreaAsDocument().getElementsByTagName("Task").getLength());
	}

	@Test
	public void serverErrorBecomesFaultWithItsMessage() {
		// The first create succeeds and its reply is not checked; only the second, with the same
		// name, has to fault.
		create("dup", "open");
		ResponseMessage again = create("dup", "open");
		assertTrue(again.hasFault());
		// The server's error text arrives unchanged as the fault message.
		assertEquals("Task dup already exists", again.getFaultStatus().getMessage());
		// A faulted reply has no data area document.
		assertEquals(null, again.getResponseMessageDataAreaAsDocument());
	}

	@Test
	public void scriptTemplateLongerThanOneBufferIsReadWhole() throws Exception {
		StringBuilder script = new StringBuilder();
		// Lines are added until the script reaches 12000 characters, which the test takes to be
		// more than one read buffer.
		for (int i = 0; script.length() < 12000; i++) {
			script.append("\t| line ").append(i).append(" of a long script template\n");
		}
		// The subclass serves the script from memory instead of a plug-in file, and read() reaches
		// the protected reader from inside it; the null plug-in and file name are therefore never
		// used.
		String read = new TemplateFile() {
			@Override
			protected InputStream readTemplateFileAsInputStream(Plugin plugin, String filename) {
				return new ByteArrayInputStream(script.toString().getBytes(StandardCharsets.UTF_8));
			}

			String read() throws Exception {
				return readScriptTemplateFileAsString(null, "long.txt");
			}
		}.read();
		// Tabs and line breaks must come back exactly as written.
		assertEquals(script.toString(), read);
	}
}
