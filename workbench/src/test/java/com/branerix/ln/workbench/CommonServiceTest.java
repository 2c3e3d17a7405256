package com.branerix.ln.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.dbg.wb.shared.resources.LNEnums;
import com.branerix.ln.dbg.wb.shared.resources.LNLabels;
import com.branerix.ln.dbg.wb.shared.resources.LNMessages;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonService;
import com.branerix.ln.workbench.shared.Layout;
import com.branerix.ln.workbench.shared.rpc.ICommonService;

import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The common service over GWT-RPC, as the client modules call it; BaseService answers
 * a call without token with an RpcTokenException, a wrong token with 403.
 */
public class CommonServiceTest extends WorkbenchTestBase {

	@Test
	public void pingAndLayoutSavedAndReadBack() throws Exception {
		HttpClient browser = browser();
		String page = start(browser, "workbenchdebugger", "c1");
		String token = startupParameter(page, "token");
		String conId = startupParameter(page, "connectionId");
		// the debugger module's resource types, which its policy holds as subtypes of the abstract ones
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchdebugger", "commonservice", ICommonService.class,
				LNLabels.class, LNEnums.class, LNMessages.class);

		assertTrue(rpc.call(token, "ping", conId, true).startsWith("200 //OK[1,"));

		Layout layout = new Layout();
		layout.setVersion(3);
		layout.setValue(new ArrayList<>(Arrays.asList("editor:left", "stack:right")));
		assertTrue(rpc.call(token, "saveWorkbenchLayout", conId, layout).startsWith("200 //OK"));
		String loaded = rpc.call(token, "loadWorkbenchLayout", conId);
		assertTrue(loaded, loaded.contains("\"editor:left\"") && loaded.contains("\"stack:right\""));

		// the labels loaded at start, with their texts from the server
		String resources = rpc.call(token, "getResources", conId);
		assertTrue(resources, resources.startsWith("200 //OK") && resources.contains("\"[ttextm0033]\""));
	}

	/** The common resources of the web tools (wbcommonservice of the report tool). */
	@Test
	public void commonResourcesOfTheWebTools() throws Exception {
		HttpClient browser = browser();
		String page = start(browser, "workbenchreportingtool", "c3");
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchreportingtool", "wbcommonservice",
				IWbCommonService.class);
		String resources = rpc.call(startupParameter(page, "token"), "getResources",
				startupParameter(page, "connectionId"));
		assertTrue(resources, resources.startsWith("200 //OK") && resources.contains("\"Field\""));
	}

	/** The table references and fields of the web tools, for the workbench of the call. */
	@Test
	public void tableReferencesAndFields() throws Exception {
		HttpClient browser = browser();
		String page = start(browser, "workbenchreportingtool", "c4");
		String token = startupParameter(page, "token");
		String conId = startupParameter(page, "connectionId");
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchreportingtool", "wbcommonservice",
				IWbCommonService.class);
		String references = rpc.call(token, "getTableReferences", conId, "tcmcs002", "", "");
		assertTrue(references, references.startsWith("200 //OK") && references.contains("\"tcibd001\"")
				&& references.contains("\"Country of Origin\""));
		String fields = rpc.call(token, "getTableFields", conId, "tcibd001", "2");
		assertTrue(fields, fields.startsWith("200 //OK") && fields.contains("\"Items\"") && fields.contains("\"ctyo\""));
	}

	/** An auth call for a connection the session holds no workbench for answers with the message code. */
	@Test
	public void authCallOfUnknownConnectionGivesMessageCode() throws Exception {
		HttpClient browser = browser();
		String token = startupParameter(start(browser, "workbenchdebugger", "c5"), "token");
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchdebugger", "commonservice", ICommonService.class);
		String state = rpc.call(token, "authGetState", "unknown");
		assertTrue(state, state.startsWith("200 //EX") && state.contains("WORKBENCH_STATE_ERROR"));
	}

	@Test
	public void callWithoutOrWithWrongTokenIsRefused() throws Exception {
		HttpClient browser = browser();
		String conId = startupParameter(start(browser, "workbenchdebugger", "c2"), "connectionId");
		GwtRpc rpc = new GwtRpc(browser, base, webapp, "workbenchdebugger", "commonservice", ICommonService.class);

		String missing = rpc.call(null, "ping", conId, true);
		assertTrue(missing, missing.startsWith("200 //EX") && missing.contains("CSRF token missing"));
		assertEquals("403 The request is not authorized", rpc.call("0000", "ping", conId, true));
	}
}
