/*
 * Creates table tdedt100 with one column on a StandInServer through CmCreate, then reads it back
 * with RelatedComponents.getTableDetails through an IBseRuntime proxy. The proxy supports only
 * getComponentDetails and turns each call into a GetComponentDetails request on the class's shared
 * connection. The test checks that the table's empty description comes back as an empty string and
 * that its column item has domain tcitem.
 */
package com.branerix.ln.studio.common.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.StandInServer;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetComponentDetails;
import com.branerix.ln.studio.common.core.cm.proxies.CmCreate;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The details of a table that a 4GL editor's related components read from the stand-in server
 * (FglStudio.GetComponentDetails, sent as BseRuntime sends it; BseRuntime itself needs a workspace
 * project).
 */
public class RelatedComponentsTest {

	private static StandInServer server;
	private static BdeManager manager;

	@BeforeClass
	public static void start() throws Exception {
		server = new StandInServer();
		manager = server.connect();
	}

	@AfterClass
	public static void stop() {
		manager.closeConnection();
		server.stop();
	}

	/** the runtime's getComponentDetails: the listed components plus the empty pair it always adds */
	private static IBseRuntime runtime() {
		return (IBseRuntime) Proxy.newProxyInstance(RelatedComponentsTest.class.getClassLoader(), new Class<?>[] {IBseRuntime.class},
				(proxy, method, args) -> {
					// Any other runtime method fails with its own name, so an unexpected call from
					// getTableDetails shows up at once.
					if (!method.getName().equals("getComponentDetails")) {
						throw new UnsupportedOperationException(method.getName());
					}
					GetComponentDetails details = new GetComponentDetails();
					details.setBdeManager(manager, null);
					// args[0] is the array of string pairs passed to getComponentDetails; each
					// pair's first and second entries become one component of the request.
					for (String[] component : (String[][]) args[0]) {
						details.setComponent(component[0], component[1]);
					}
					details.setComponent("", "");
					ResponseMessage response = details.execute();
					// A fault fails the test inside the proxy; otherwise the response's data area
					// is returned as a document.
					assertFalse(response.hasFault());
					return response.getResponseMessageDataAreaAsDocument();
				});
	}

	@Test
	public void tableWithoutDescriptionGivesItsDetails() throws Exception {
		CmCreate create = new CmCreate("table");
		// The description element is present but empty, which is the case under test.
		create.setCompleteTDEMessage("<DR_Table><name>tdedt100</name><description></description>"
				+ "<Column><name>item</name><description>Item</description><type>column</type><datatype><name>tcitem</name></datatype></Column>"
				+ "</DR_Table>");
		// The create is bound to activity A1 on base B61, given as an ActivityID element.
		create.setBdeManager(manager, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
				"<ActivityID><activityName>act A1</activityName><activityUUID>A1</activityUUID><baseVRC>B61</baseVRC></ActivityID>"
						.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
		assertFalse(create.execute().hasFault());

		FourglTable table = RelatedComponents.getTableDetails("tdedt100", runtime());
		assertNotNull(table);
		assertEquals("", table.getDescription());
		assertEquals("tcitem", table.getTableFields().get("item").getDomain());
	}
}
