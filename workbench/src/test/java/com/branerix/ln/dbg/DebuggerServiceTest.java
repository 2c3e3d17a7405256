package com.branerix.ln.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.FunctionBreakpoint;
import com.branerix.ln.dbg.wb.shared.LNSourceTypes;
import com.branerix.ln.dbg.wb.shared.LineBreakpoint;
import com.branerix.ln.dbg.wb.shared.Watchpoint;
import com.branerix.ln.dbg.wb.shared.events.LineBreakSetEvent;
import com.branerix.ln.dbg.wb.shared.events.ProcessBreakEvent;
import com.branerix.ln.dbg.wb.shared.rpc.IDataService;
import com.branerix.ln.workbench.GwtRpc;
import com.branerix.ln.workbench.WorkbenchTestBase;

import java.io.File;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * W-15 … W-19: the web debugger's data service over GWT-RPC, against the stand-in ERP server's
 * request handler, and offline from XML fixtures.
 */
public class DebuggerServiceTest extends WorkbenchTestBase {

	private String conId;
	private String token;

	private GwtRpc debugger() throws Exception {
		return debugger(browser());
	}

	private GwtRpc debugger(HttpClient browser) throws Exception {
		String page = start(browser, "workbenchdebugger", "d1");
		conId = startupParameter(page, "connectionId");
		token = startupParameter(page, "token");
		return new GwtRpc(browser, base, webapp, "workbenchdebugger", "DataService", IDataService.class,
				LineBreakpoint.class, FunctionBreakpoint.class,
				Watchpoint.class, LineBreakSetEvent.class, ProcessBreakEvent.class);
	}

	@Test
	public void debugModelSavedAndReadBack() throws Exception {
		GwtRpc rpc = debugger();
		DebugModel model = new DebugModel();
		model.addBreakpoint(new LineBreakpoint("otccomdll0001", LNSourceTypes.LIBRARY, 12));
		assertTrue(rpc.call(token, "saveDebugModel", conId, model).startsWith("200 //OK"));
		String loaded = rpc.call(token, "getDebugModel", conId);
		assertTrue(loaded, loaded.contains("\"otccomdll0001\"") && loaded.contains("LineBreakpoint"));
	}

	@Test
	public void breakpointStepVariablesAndEvents() throws Exception {
		GwtRpc rpc = debugger();
		assertTrue(rpc.call(token, "lineBreakSet", conId, "", "p1", "otccomdll0001", "12").startsWith("200 //OK"));
		assertTrue(erp.getState().getEntries().get("debugger.breakpoints").toString().contains("otccomdll0001:12"));
		assertTrue(rpc.call(token, "stepInto", conId, "", "p1", "1").startsWith("200 //OK"));

		String events = rpc.call(token, "getDebugEvents", conId);
		assertTrue(events, events.contains("LineBreakSetEvent") && events.contains("ProcessBreakEvent"));

		assertTrue(rpc.call(token, "lineBreakDelete", conId, "", "p1", "otccomdll0001", "12").startsWith("200 //OK"));
		assertTrue(!erp.getState().getEntries().get("debugger.breakpoints").toString().contains("otccomdll0001:12"));

		assertTrue(rpc.call(token, "variablePut", conId, "", "p1", "otccomdll0001", "main", "count", null, "42")
				.startsWith("200 //OK"));
		String variable = rpc.call(token, "variableGet", conId, "", "p1", "otccomdll0001", "main", "count");
		assertTrue(variable, variable.contains("\"42\""));
	}

	/** W-18: an extra bshell connection to the server opens after another workbench, which held one, was closed. */
	@Test
	public void extraConnectionAfterAnotherWorkbenchClosed() throws Exception {
		HttpClient browser = browser();
		GwtRpc first = debugger(browser);
		String port = String.valueOf(erpPort);
		assertTrue(first.call(token, "openBackendConnection", conId, "b1", "127.0.0.1", port).startsWith("200 //OK"));
		assertEquals(200, post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded", "method=close&conId=" + conId)
				.statusCode());
		String reply = debugger(browser()).call(token, "openBackendConnection", conId, "b1", "127.0.0.1", port);
		assertTrue(reply, reply.startsWith("200 //OK"));
	}

	@Test
	public void offlineFromXmlFixtures() throws Exception {
		GwtRpc rpc = debugger();
		File fixture = File.createTempFile("debugmodel", ".xml");
		Files.write(fixture.toPath(), ("<Response><status>S</status><debugModel><breakpoints>"
				+ "<lineBreakpoint><script>ottstfixture</script><sourceType>LIBRARY</sourceType><line>7</line>"
				+ "</lineBreakpoint></breakpoints></debugModel></Response>").getBytes(StandardCharsets.UTF_8));
		System.setProperty("testDebugModel", fixture.getPath());
		try {
			String loaded = rpc.call(token, "getDebugModel", conId);
			assertTrue(loaded, loaded.contains("\"ottstfixture\""));
		} finally {
			System.clearProperty("testDebugModel");
		}
	}
}
