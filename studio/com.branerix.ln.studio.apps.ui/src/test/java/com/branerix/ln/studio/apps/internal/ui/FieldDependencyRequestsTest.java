/*
 * Checks the requests sent through ExecuteSpecificMethod against a StandIn started for dev. Each
 * request is given dev's OLE BDE manager before it runs, and its data area is read as a DOM
 * document. The text helper returns the first element with a given tag, or null when there is
 * none, so a missing tag fails assertNotNull or assertEquals.
 */
package com.branerix.ln.studio.apps.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Table editor, "Generate Field Dependencies": the requests FieldDependencyEditorDialog sends
 * through ExecuteSpecificMethod, against the stand-in: the run is started with its options and
 * gives an execID, which is polled to its end and cancelled; a process no longer known answers an
 * errMsg.
 */
public class FieldDependencyRequestsTest {

	private static StandIn standIn;

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandIn("dev");
	}

	@AfterClass
	public static void stop() throws Exception {
		standIn.stop();
	}

	private static Document execute(ExecuteSpecificMethod method) throws Exception {
		// Must be set before execute, because the request runs through this manager.
		method.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager("dev"), null);
		return method.execute().getResponseMessageDataAreaAsDocument();
	}

	private static String text(Document document, String tag) {
		return document.getElementsByTagName(tag).getLength() == 0 ? null
			: document.getElementsByTagName(tag).item(0).getTextContent();
	}

	/**
	 * Builds a follow-up request on the get-data template that names a method and the run's
	 * execID.
	 */
	private static ExecuteSpecificMethod process(String method, String execId) {
		ExecuteSpecificMethod request = new ExecuteSpecificMethod();
		request.setGetDataTemplate();
		request.setMethod(method);
		request.setexecID(execId);
		return request;
	}

	@Test
	public void fieldDependenciesStartedPolledAndCancelled() throws Exception {
		ExecuteSpecificMethod start = new ExecuteSpecificMethod();
		start.setName("tdsls401");
		start.setType("table");
		start.setIsCheckedOut(true);
		// The start request carries the table, its checked-out state, and the UPDATE_DAL and
		// ANALYSEDEPTH options.
		start.addBooleanOption("UPDATE_DAL", true);
		start.addOption("ANALYSEDEPTH", "3");
		String execId = text(execute(start), "execID");
		assertNotNull(execId);

		Document results = execute(process("ExecRetrieveResults", execId));
		// The first poll already reports the run finished at 100 percent.
		assertEquals("yes", text(results, "executeFinished"));
		assertEquals("100", text(results, "progress"));

		execute(process("ExecCancel", execId));
		// After the cancel, the same execID is no longer known and answers an errMsg naming it.
		assertEquals("Process " + execId + " not found", text(execute(process("ExecRetrieveResults", execId)), "errMsg"));
	}

	@Test
	public void aRequestBuiltMeanwhileLeavesTheFirstUnchanged() throws Exception {
		ExecuteSpecificMethod start = new ExecuteSpecificMethod();
		start.setName("tdsls401");
		start.setType("table");
		start.setIsCheckedOut(true);
		// Built before the start request runs, with execID 1.
		ExecuteSpecificMethod poll = process("ExecRetrieveResults", "1");
		String execId = text(execute(start), "execID");
		assertNotNull(execId);
		// The poll still sends execID 1 after the start has returned its own execID, so running
		// the start did not change it.
		assertEquals("Process 1 not found", text(execute(poll), "errMsg"));
	}
}
