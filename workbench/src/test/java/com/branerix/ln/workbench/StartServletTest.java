/*
 * Tests that the start servlets of the debugger and the report tool write a host page with startup
 * parameters, refuse bad starts, serve the event log and end on close. Each test builds its own
 * cookie-keeping browser against the Jetty and ERP server shared by the whole run. Later calls use
 * the connectionId and token read back from the host page, not the conId sent.
 */
package com.branerix.ln.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.dbg.wb.shared.resources.LNEnums;
import com.branerix.ln.dbg.wb.shared.resources.LNLabels;
import com.branerix.ln.dbg.wb.shared.resources.LNMessages;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.rpc.ICommonService;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The start servlets of the debugger and the report tool against the
 * stand-in ERP server (development mode: user and password, no backend parameter).
 */
public class StartServletTest extends WorkbenchTestBase {

	@Test
	public void debuggerStartWritesHostPageWithStartupParameters() throws Exception {
		HttpResponse<String> page = get(browser(), "workbenchdebugger.html?user=lnuser&password=lnpass&conId=p1");
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("src='workbenchdebugger/workbenchdebugger.nocache.js'"));
		assertEquals("ttidedebugger", startupParameter(page.body(), "sessionCode"));
		// The page's connectionId is the sent conId followed by a dash and more, so later requests
		// must use the value read from the page.
		assertTrue(startupParameter(page.body(), "connectionId").startsWith("p1-"));
		// Only the token's length of 64 characters is checked, not its content.
		assertEquals(64, startupParameter(page.body(), "token").length());
		assertTrue(page.body().contains("\"permission\":\"FULL\""));
		// The host page is not cached
		assertTrue(page.headers().firstValue("Cache-Control").orElse("").contains("no-cache"));
	}

	@Test
	public void reportingToolStartWritesItsModule() throws Exception {
		HttpResponse<String> page = get(browser(), "workbenchreportingtool.html?user=lnuser&password=lnpass&conId=p2");
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("src='workbenchreportingtool/workbenchreportingtool.nocache.js'"));
		assertEquals("ttstppersrep", startupParameter(page.body(), "sessionCode"));
	}

	@Test
	public void startIsRefusedWithoutPasswordWithoutPermissionOrWithBadParameter() throws Exception {
		// The password is left out here.
		assertNotEquals(200, get(browser(), "workbenchdebugger.html?user=lnuser&conId=p3").statusCode());
		// The ERP server lives for the whole run, so this permission entry is removed in the
		// finally block to keep other tests from seeing it.
		erp.getState().getEntries().put("workbench.permission.ttstppersrep", "none");
		try {
			assertNotEquals(200,
					get(browser(), "workbenchreportingtool.html?user=lnuser&password=lnpass&conId=p4").statusCode());
		} finally {
			erp.getState().getEntries().remove("workbench.permission.ttstppersrep");
		}
		// The conId "a%3Cb" reaches the servlet as "a<b"; unlike the two refusals above, this one
		// must answer exactly 400.
		assertEquals(400, get(browser(), "workbenchdebugger.html?user=lnuser&password=lnpass&conId=a%3Cb").statusCode());
	}

	@Test
	public void eventLogDownloadsAndCloseEndsTheWorkbench() throws Exception {
		HttpClient browser = browser();
		// logging=1 in the start request gives the workbench an event log to download.
		String page = get(browser, "workbenchdebugger.html?user=lnuser&password=lnpass&conId=p5&logging=1").body();
		String conId = startupParameter(page, "connectionId");
		// The download goes through the same browser, so its session cookie and the page's
		// connectionId find the workbench.
		HttpResponse<String> log = get(browser, "workbenchdebugger.html?download&conId=" + conId);
		assertEquals(200, log.statusCode());
		assertEquals("attachment; filename=log.txt", log.headers().firstValue("Content-Disposition").orElse(""));
		// The event log of the workbench holds its calls to the ERP server
		assertTrue(log.body().contains("init.workbench"));

		assertEquals(200, post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded",
				"method=close&conId=" + conId).statusCode());
		// After the close the same download must fail.
		assertNotEquals(200, get(browser, "workbenchdebugger.html?download&conId=" + conId).statusCode());
	}

	/** A long non-ASCII message (a layout of Japanese text, logged with its call) stays in the event log. */
	@Test
	public void eventLogKeepsLongNonAsciiMessage() throws Exception {
		HttpClient browser = browser();
		String page = get(browser, "workbenchdebugger.html?user=lnuser&password=lnpass&conId=p6&logging=1").body();
		String token = startupParameter(page, "token");
		String conId = startupParameter(page, "connectionId");
		// The RPC calls are authorised by the page's token and name the workbench by its
		// connectionId.
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchdebugger", "commonservice", ICommonService.class,
				LNLabels.class, LNEnums.class, LNMessages.class);
		Layout layout = new Layout();
		layout.setVersion(3);
		// Two characters repeated 11000 times give 22000 non-ASCII characters in one logged
		// message.
		String text = "編集".repeat(11000);
		layout.setValue(new ArrayList<>(Arrays.asList(text)));
		// A reply starting with "200 //OK" is an HTTP 200 carrying a successful GWT-RPC answer.
		assertTrue(rpc.call(token, "saveWorkbenchLayout", conId, layout).startsWith("200 //OK"));
		assertTrue(rpc.call(token, "loadWorkbenchLayout", conId).startsWith("200 //OK"));
		String log = get(browser, "workbenchdebugger.html?download&conId=" + conId).body();
		assertTrue(log.contains("init.workbench") && log.contains(text) && log.contains("load.workbench.layout"));
	}

	/** A close repeated for a closed workbench, while another workbench of the session stays open. */
	@Test
	public void repeatedCloseIsAnswered() throws Exception {
		HttpClient browser = browser();
		// Only p7 is closed; p8 keeps a second workbench open in the same session.
		String conId = startupParameter(start(browser, "workbenchdebugger", "p7"), "connectionId");
		start(browser, "workbenchdebugger", "p8");
		// The second close hits a workbench that is already closed and must still answer 200.
		for (int i = 0; i < 2; i++) {
			assertEquals(200, post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded",
					"method=close&conId=" + conId).statusCode());
		}
	}
}
