package com.branerix.ln.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.Test;

/**
 * W-01, W-02, W-03, W-05, W-08, W-11, W-12: the start servlets of the debugger and the report tool against the
 * stand-in ERP server (development mode: user and password, no backend parameter).
 */
public class StartServletTest extends WorkbenchTestBase {

	@Test
	public void debuggerStartWritesHostPageWithStartupParameters() throws Exception {
		HttpResponse<String> page = get(browser(), "workbenchdebugger.html?user=lnuser&password=lnpass&conId=p1");
		assertEquals(200, page.statusCode());
		assertTrue(page.body().contains("src='workbenchdebugger/workbenchdebugger.nocache.js'"));
		assertEquals("ttidedebugger", startupParameter(page.body(), "sessionCode"));
		assertTrue(startupParameter(page.body(), "connectionId").startsWith("p1-"));
		assertEquals(64, startupParameter(page.body(), "token").length());
		assertTrue(page.body().contains("\"permission\":\"FULL\""));
		// W-08: the host page is not cached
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
		assertNotEquals(200, get(browser(), "workbenchdebugger.html?user=lnuser&conId=p3").statusCode());
		erp.getState().getEntries().put("workbench.permission.ttstppersrep", "none");
		try {
			assertNotEquals(200,
					get(browser(), "workbenchreportingtool.html?user=lnuser&password=lnpass&conId=p4").statusCode());
		} finally {
			erp.getState().getEntries().remove("workbench.permission.ttstppersrep");
		}
		assertEquals(400, get(browser(), "workbenchdebugger.html?user=lnuser&password=lnpass&conId=a%3Cb").statusCode());
	}

	@Test
	public void eventLogDownloadsAndCloseEndsTheWorkbench() throws Exception {
		HttpClient browser = browser();
		String page = get(browser, "workbenchdebugger.html?user=lnuser&password=lnpass&conId=p5&logging=1").body();
		String conId = startupParameter(page, "connectionId");
		HttpResponse<String> log = get(browser, "workbenchdebugger.html?download&conId=" + conId);
		assertEquals(200, log.statusCode());
		assertEquals("attachment; filename=log.txt", log.headers().firstValue("Content-Disposition").orElse(""));
		// W-11: the event log of the workbench holds its calls to the ERP server
		assertTrue(log.body().contains("init.workbench"));

		assertEquals(200, post(browser, "workbenchdebugger.html", "application/x-www-form-urlencoded",
				"method=close&conId=" + conId).statusCode());
		assertNotEquals(200, get(browser, "workbenchdebugger.html?download&conId=" + conId).statusCode());
	}
}
