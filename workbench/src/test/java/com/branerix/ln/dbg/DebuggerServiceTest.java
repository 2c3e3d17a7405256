/*
 * Drives the debugger web app's data service the way a browser would: each test starts a
 * workbenchdebugger page, reads its connection id and CSRF token from that page, and sends GWT-RPC
 * calls through GwtRpc, judging each reply by its text. Some tests also read or change the ERP
 * server's state directly, through erp.getState() or a bshell connection, and one feeds the
 * service an XML file through a system property. The fields conId and token hold the values of the
 * most recently started page, so every call must come after the debugger() call that set them.
 */
package com.branerix.ln.dbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;
import com.branerix.erpln.util.XmlUtil;
import com.branerix.ln.dbg.wb.shared.DebugModel;
import com.branerix.ln.dbg.wb.shared.FunctionBreakpoint;
import com.branerix.ln.dbg.wb.shared.GetBrowseListRequest;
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
 * The web debugger's data service over GWT-RPC, against the stand-in ERP server's
 * request handler, and offline from XML fixtures.
 */
public class DebuggerServiceTest extends WorkbenchTestBase {

	/**
	 * Set by each debugger() call and read by the calls that follow it; starting a second page
	 * replaces both values.
	 */
	private String conId;
	private String token;

	/**
	 * Uses a fresh client from browser() for the page.
	 */
	private GwtRpc debugger() throws Exception {
		return debugger(browser());
	}

	private GwtRpc debugger(HttpClient browser) throws Exception {
		// The page's startup parameters hold the connection id that names the workbench on the
		// server and the token every RPC call carries; both are stored before the proxy is built.
		String page = start(browser, "workbenchdebugger", "d1");
		conId = startupParameter(page, "connectionId");
		token = startupParameter(page, "token");
		// Besides the service interface, the concrete breakpoint and event classes are passed,
		// because calls and replies carry them.
		return new GwtRpc(browser, base, webapp, "workbenchdebugger", "DataService", IDataService.class,
				LineBreakpoint.class, FunctionBreakpoint.class,
				Watchpoint.class, LineBreakSetEvent.class, ProcessBreakEvent.class);
	}

	@Test
	public void debugModelSavedAndReadBack() throws Exception {
		GwtRpc rpc = debugger();
		DebugModel model = new DebugModel();
		model.addBreakpoint(new LineBreakpoint("otccomdll0001", LNSourceTypes.LIBRARY, 12));
		// A reply counts as success when it starts with "200 //OK"; the reloaded model must name
		// both the saved script and the breakpoint class.
		assertTrue(rpc.call(token, "saveDebugModel", conId, model).startsWith("200 //OK"));
		String loaded = rpc.call(token, "getDebugModel", conId);
		assertTrue(loaded, loaded.contains("\"otccomdll0001\"") && loaded.contains("LineBreakpoint"));
	}

	@Test
	public void breakpointStepVariablesAndEvents() throws Exception {
		GwtRpc rpc = debugger();
		assertTrue(rpc.call(token, "lineBreakSet", conId, "", "p1", "otccomdll0001", "12").startsWith("200 //OK"));
		// The server keeps breakpoints under "debugger.breakpoints" as script:line, here
		// "otccomdll0001:12"; the delete below must remove that entry.
		assertTrue(erp.getState().getEntries().get("debugger.breakpoints").toString().contains("otccomdll0001:12"));
		assertTrue(rpc.call(token, "stepInto", conId, "", "p1", "1").startsWith("200 //OK"));

		String events = rpc.call(token, "getDebugEvents", conId);
		// The reply must hold both a LineBreakSetEvent and a ProcessBreakEvent, from the
		// breakpoint set and the step above.
		assertTrue(events, events.contains("LineBreakSetEvent") && events.contains("ProcessBreakEvent"));

		assertTrue(rpc.call(token, "lineBreakDelete", conId, "", "p1", "otccomdll0001", "12").startsWith("200 //OK"));
		assertTrue(!erp.getState().getEntries().get("debugger.breakpoints").toString().contains("otccomdll0001:12"));

		// The null argument leaves the variable without an index; the value 42 must come back from
		// variableGet.
		assertTrue(rpc.call(token, "variablePut", conId, "", "p1", "otccomdll0001", "main", "count", null, "42")
				.startsWith("200 //OK"));
		String variable = rpc.call(token, "variableGet", conId, "", "p1", "otccomdll0001", "main", "count");
		assertTrue(variable, variable.contains("\"42\""));
	}

	/** An extra bshell connection to the server opens after another workbench, which held one, was closed. */
	@Test
	public void extraConnectionAfterAnotherWorkbenchClosed() throws Exception {
		HttpClient browser = browser();
		GwtRpc first = debugger(browser);
		String port = String.valueOf(erpPort);
		// The first workbench opens backend connection b1 to the ERP server's port before it is
		// closed.
		assertTrue(first.call(token, "openBackendConnection", conId, "b1", "127.0.0.1", port).startsWith("200 //OK"));
		// Closing is a form POST to the page with method=close and the connection id, not an RPC
		// call.
		assertEquals(200, post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded", "method=close&conId=" + conId)
				.statusCode());
		// The receiver debugger(browser()) is evaluated before the arguments, so token and conId
		// already belong to the new page; reopening b1 must succeed once the first workbench has
		// released its connection.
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
		// getDebugModel is expected to read the model from the file named by testDebugModel;
		// clearing the property in finally keeps later tests on the server's model.
		System.setProperty("testDebugModel", fixture.getPath());
		try {
			String loaded = rpc.call(token, "getDebugModel", conId);
			assertTrue(loaded, loaded.contains("\"ottstfixture\""));
		} finally {
			System.clearProperty("testDebugModel");
		}
	}

	/** The packages of the application, and a browse list of the sessions of a package under CM. */
	@Test
	public void packagesAndBrowseList() throws Exception {
		GwtRpc rpc = debugger();
		String packages = rpc.call(token, "getPackages", conId);
		assertTrue(packages, packages.contains("\"tc\"") && packages.contains("\"td\""));

		// Opens a bshell connection straight to the ERP server and creates session tccom2101m000
		// with DR_Create, so the browse list must show it beside tccom2100m000.
		ConnectionSpecImpl spec = new ConnectionSpecImpl("127.0.0.1", "none", erpPort, "/bse", "bshell", "", "", 100);
		spec.setUser("lnuser");
		spec.setPassword("lnpass");
		ConnectionImpl connection = (ConnectionImpl) new ConnectionFactoryImpl().getConnection(spec);
		new JcaBdeManager(connection, true).executeMethod(XmlUtil.parse(("<DR_Controller><name>tccom2101m000</name>"
				+ "<type>session</type><description>Item data</description></DR_Controller>").getBytes(StandardCharsets.UTF_8))
				.getDocumentElement(), "DR_Create");
		connection.close();
		// Turning off libraries, functions, tables and reports leaves sessions only; the check
		// below expects library tccomdll0001 and table tccom001 to be absent.
		DebugModel.Configuration sessions = new DebugModel.Configuration();
		sessions.setLnPackage("tc");
		sessions.setIncludeLibraries(false);
		sessions.setIncludeFunctions(false);
		sessions.setIncludeTables(false);
		sessions.setIncludeReports(false);
		String list = rpc.call(token, "getBrowseListRequest", conId, new GetBrowseListRequest("tccom", sessions));
		assertTrue(list, list.contains("\"tccom2100m000\"") && list.contains("\"tccom2101m000\"")
				&& !list.contains("tccomdll0001") && !list.contains("\"tccom001\""));
		// The same request for package zz must return the error text instead of a list.
		sessions.setLnPackage("zz");
		String unknown = rpc.call(token, "getBrowseListRequest", conId, new GetBrowseListRequest("tccom", sessions));
		assertTrue(unknown, unknown.contains("Package zz is unknown"));
	}

	/** Source info of a process's script and object info of a session's script, from the components under CM. */
	@Test
	public void sourceAndObjectInfo() throws Exception {
		GwtRpc rpc = debugger();
		// p2 is stepped before its source info is asked for; p9 is never stepped, and the reply
		// for it must carry the unknown-process text.
		rpc.call(token, "stepInto", conId, "", "p2", "1");
		String source = rpc.call(token, "getSourceInfo", conId, "p2", "ptccom2100");
		assertTrue(source, source.startsWith("200 //OK") && source.contains("\"tccom2100m000\""));
		String object = rpc.call(token, "getObjInfo", conId, "tccom2100m000", "", LNSourceTypes.SESSION);
		assertTrue(object, object.contains("\"otccom2100\"") && object.contains("\"ptccom2100\""));
		String unknown = rpc.call(token, "getSourceInfo", conId, "p9", "ptccom2100");
		assertTrue(unknown, unknown.contains("Process p9 is unknown"));
	}

	/** An expression set on a process assigns its variable; the expression's value is the assigned one. */
	@Test
	public void expressions() throws Exception {
		GwtRpc rpc = debugger();
		rpc.call(token, "stepInto", conId, "", "p3", "1");
		// Starting i at 0 lets the check tell the assigned value from the old one: after i := 21
		// the reply must show 21 and not 0.
		rpc.call(token, "variablePut", conId, "", "p3", "", "main", "i", null, "0");
		assertTrue(rpc.call(token, "expressionSet", conId, "", "p3", "i := 21").startsWith("200 //OK"));
		String value = rpc.call(token, "getExpressions", conId, "", "p3", "", "main", "i");
		assertTrue(value, value.contains("\"21\"") && !value.contains("\"0\""));
		String unknown = rpc.call(token, "expressionSet", conId, "", "p9", "i := 21");
		assertTrue(unknown, unknown.contains("Process p9 is unknown"));
	}

	/** The symbols of the process's function (its locals and the globals), and an array variable's elements. */
	@Test
	public void symbolsAndArrayValues() throws Exception {
		GwtRpc rpc = debugger();
		rpc.call(token, "stepInto", conId, "", "p4", "1");
		// count is a local of main, total has an empty function name and so is global, hidden
		// belongs to another function, and a gets elements at indexes 1 and 2.
		rpc.call(token, "variablePut", conId, "", "p4", "", "main", "count", null, "42");
		rpc.call(token, "variablePut", conId, "", "p4", "", "", "total", null, "7");
		rpc.call(token, "variablePut", conId, "", "p4", "", "other", "hidden", null, "1");
		rpc.call(token, "variablePut", conId, "", "p4", "", "main", "a", new int[] {1}, "5");
		rpc.call(token, "variablePut", conId, "", "p4", "", "main", "a", new int[] {2}, "6");
		// Locals come back prefixed with their function, as main.count and main.a, and globals
		// come back bare, as total; variables of other functions are left out.
		String symbols = rpc.call(token, "getSymbols", conId, "", "p4", "", "main", 0);
		assertTrue(symbols, symbols.contains("\"main.count\"") && symbols.contains("\"42\"")
				&& symbols.contains("\"total\"") && symbols.contains("\"main.a\"") && !symbols.contains("hidden"));
		// Asks for the elements of a from index 1 to index 2, which must return 5 and 6.
		String elements = rpc.call(token, "getArrayValues", conId, "", "p4", "", "main", "a", new int[] {1}, new int[] {2}, 1, 2);
		assertTrue(elements, elements.contains("\"5\"") && elements.contains("\"6\""));
		String unknown = rpc.call(token, "getSymbols", conId, "", "p9", "", "main", 0);
		assertTrue(unknown, unknown.contains("Process p9 is unknown"));
	}
}
