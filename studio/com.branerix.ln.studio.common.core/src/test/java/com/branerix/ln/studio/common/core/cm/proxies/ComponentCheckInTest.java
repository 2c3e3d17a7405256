/*
 * Takes message tdsls0001 through the CM requests against a StandInServer. It is created and
 * checked in under activity A1, then checked out by A1, edited through DR_Message, checked in
 * again and finally fetched under A2. activity() builds the activity element that each request is
 * bound to, and checkOut() sends a check-out of the message for an activity label. A check-out by
 * A2 gets a fault while A1 holds the message and succeeds after A1's check-in.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.StandInServer;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A component created, checked out, changed in the component model and checked in through
 * the CM requests of the core (the CM provider itself needs a workspace project), against the
 * stand-in server; a second activity cannot check it out meanwhile.
 */
public class ComponentCheckInTest {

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

	/** the activity context as ProjectProperties.getActivityID builds it (that class needs a workspace) */
	private static Element activity(String label) throws Exception {
		// The label is used as the activity UUID and, prefixed with "act ", as its name; the
		// description and context stay empty.
		String xml = "<ActivityID><activityName>act " + label + "</activityName><activityDescription></activityDescription>"
				+ "<activityUUID>" + label + "</activityUUID><baseVRC>B61</baseVRC><activityContext></activityContext></ActivityID>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	private static ResponseMessage checkOut(String label) throws Exception {
		CmCheckOut checkOut = new CmCheckOut("message");
		// The label and "act " plus label passed here match the UUID and name in the activity
		// element built for the same label.
		checkOut.setCheckOutProperties("tdsls0001", "message", "B61", label, "act " + label);
		checkOut.setBdeManager(manager, activity(label));
		return checkOut.execute();
	}

	@Test
	public void componentCheckedOutChangedAndCheckedIn() throws Exception {
		CmCreate create = new CmCreate("message");
		create.setCompleteTDEMessage("<DR_Message><name>tdsls0001</name><description>Order not found</description><severity>2</severity></DR_Message>");
		create.setBdeManager(manager, activity("A1"));
		assertFalse(create.execute().hasFault());
		// The create is followed by a check-in of the same content before the check-out below.
		CmCheckIn first = new CmCheckIn("message");
		first.setCompleteTDEMessage("<DR_Message><name>tdsls0001</name><description>Order not found</description><severity>2</severity></DR_Message>");
		first.setBdeManager(manager, activity("A1"));
		assertFalse(first.execute().hasFault());

		ResponseMessage checkedOut = checkOut("A1");
		assertFalse(checkedOut.hasFault());
		// While A1 holds the check-out, the same request from A2 gets a fault.
		assertTrue(checkOut("A2").hasFault());

		DR_Message message = new DR_Message();
		// The check-out response carries the component XML, which is loaded into the model so that
		// its description can be edited.
		message.load(checkedOut.getDataAreaContentsAsDocument());
		assertEquals("Order not found", message.getMessageDescription());
		message.setMessageDescription("Order %1$s not found");
		Document changed = message.createDOM();

		CmCheckIn checkIn = new CmCheckIn("message");
		// The edited model is serialized back to XML and sent as the complete message of the
		// check-in.
		checkIn.setCompleteTDEMessage(ResponseMessage.nodeToString(changed.getDocumentElement()));
		checkIn.setBdeManager(manager, activity("A1"));
		assertFalse(checkIn.execute().hasFault());

		// Fetched under A2, the stored message has the edited description, %1$s included, and A2
		// can now check it out.
		CmGet get = new CmGet("message", true);
		get.setGetProperties("tdsls0001", "message");
		get.setBdeManager(manager, activity("A2"));
		DR_Message stored = new DR_Message();
		stored.load(get.execute().getDataAreaContentsAsDocument());
		assertEquals("Order %1$s not found", stored.getMessageDescription());
		assertFalse(checkOut("A2").hasFault());
	}
}
