package com.branerix.ln.studio.intg.test.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.IBdeEventListener;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.TestTool;

import java.net.InetAddress;
import java.util.Collections;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Tests and test scenarios executed through TestUtil against the stand-in ERP
 * server: a method call, BODs through the message store (JCADAO), and a scenario whose replies are
 * compared with the expected ones.
 */
public class ExecutionTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static TestTool tool;

	@BeforeClass
	public static void start() throws Exception {
		tool = new TestTool(folder.getRoot());
	}

	@AfterClass
	public static void stop() {
		tool.stop();
	}

	private static String text(Element element, String name) {
		return element.getElementsByTagName(name).item(0).getTextContent();
	}

	@org.junit.Test
	public void methodTestGetsTheServersReply() throws Exception {
		Test test = (Test) tool.load("createItem.bit");
		TestUtil.executeTest(test, null, null, false, new NullProgressMonitor());

		Element reply = test.getReplyMessageInDOM();
		assertEquals("BdeReply", reply.getNodeName());
		assertEquals("Bolt", text(reply, "description"));
	}

	@org.junit.Test
	public void bodsGoThroughTheMessageStore() throws Exception {
		JCADAO dao = new JCADAO(TestUtil.CONNECTION_TEST_SERVER);
		dao.setAdministration(TestUtil.logicalIDRequest(), Collections.singletonList("Acknowledge.Item"));

		Test send = (Test) tool.load("sendItem.bit");
		TestUtil.executeTest(send, null, null, false, new NullProgressMonitor());
		assertEquals("Response", send.getReplyMessageInDOM().getNodeName());

		// the server's answer is read from the store, with the request's ${hostname} resolved
		Test receive = (Test) tool.load("receiveItem.bit");
		TestUtil.executeTest(receive, null, null, false, new NullProgressMonitor());
		Element reply = receive.getReplyMessageInDOM();
		assertEquals("AcknowledgeItem", reply.getNodeName());
		assertEquals("B2", text(reply, "code"));
		assertEquals(InetAddress.getLocalHost().getHostName(), text(reply, "LogicalID"));
		// and removed from it
		assertNull(dao.getNextMessage());
		dao.close();
	}

	@org.junit.Test
	public void scenarioReportsADifferingReplyAsFailure() throws Exception {
		TestScenario scenario = (TestScenario) tool.load("items.bts");
		TestUtil.executeTestScenario(scenario, new NullProgressMonitor(), null);

		assertEquals(1, scenario.getResult().size());
		ScenarioResult result = (ScenarioResult) scenario.getResult().get(0);
		assertEquals(ResultDT.FAILURE_LITERAL, result.getResult());
		String html = result.getContentAsString();
		// createItem got what it expected, showItem a description other than the expected one
		assertTrue(html, html.matches("(?s).*createItem.*Result:<TD>Success.*showItem.*Failure.*"));
		assertTrue(html, html.contains("<TD>Item - description<TD>Bolt<TD>Nut"));
		// the replies are kept as the scenario's total result
		String total = TestPlugin.getDefault().getPreferenceStore().getString("tests.items");
		assertTrue(total, total.contains("<MessageText>Item S1 created</MessageText>"));
	}

	@org.junit.Test
	public void scenarioWithAnEarlierFailureFails() throws Exception {
		TestScenario scenario = (TestScenario) tool.load("itemsFailingFirst.bts");
		TestUtil.executeTestScenario(scenario, new NullProgressMonitor(), null);

		// createItem got another reply than it expected, the last test, showItem, what it expected
		ScenarioResult result = (ScenarioResult) scenario.getResult().get(0);
		String html = result.getContentAsString();
		assertTrue(html, html.matches("(?s).*createItem.*Failure.*showItem.*Result:<TD>Success.*"));
		assertEquals(ResultDT.FAILURE_LITERAL, result.getResult());
	}

	@org.junit.Test(timeout = 10000)
	public void secondReceiveAfterOneEventTimesOut() throws Exception {
		TestUtil.ExecuteTestBdeListener listener = new TestUtil.ExecuteTestBdeListener(null, new BdeEventReceiver(null) {
			@Override
			public void startListener(IBdeEventListener iListener) {
				// events are handed to the listener directly
			}
		});
		Element event = TestUtil.createElement("Item", null);
		listener.onEvent(event);

		assertSame(event, listener.listen(1));
		assertEquals("NO_REPLY", text(listener.listen(1), "messageCode"));
	}
}
