package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The studio starts: the workbench window opens, every studio bundle resolves and its activator starts, GEF 3.2 works. */
public class IdeStartsTest {

	/**
	 * Error entries the program logs by design: the importers that check the licence first log the server's refusal
	 * (RRImporterWizard.init), and the stand-in server has no licences; the application list of New Software Project
	 * through an administrator point before it is made (AdminSetupCheck) logs the failed lookup; Remote Debugging's Copy
	 * first tries to read the dummy source it writes in the runtime (AppsBseRuntime.fileExists), and the connector logs
	 * that it is not there yet; BFlowCheck's build of ComponentEditorsCheck's project sends its script and refuses the
	 * other components, which that check writes incomplete (no tools interface version, domain length, question domain:
	 * the build's validation); ConnectivityCheck's wrong login at the identity provider logs its answer; IexPatchCheck's
	 * Client destination that is a file logs the failed move.
	 */
	private static final Pattern EXPECTED_ERRORS = Pattern.compile(
			"!ENTRY com\\.branerix\\.erpln\\.jca\\.connectivity 4 0 .*\\R!MESSAGE No license for (BusinessObjectDefinition|Table|Module|Form) on this server"
					+ "|!ENTRY com\\.branerix\\.ln\\.studio\\.common\\.(connectivity|ui) 4 [04] .*\\R!MESSAGE (Unable to start OW Connection dev2_admin on backend\\."
					+ "|No connection to send method List of business object Application on.*)"
					+ "|!ENTRY com\\.branerix\\.erpln\\.jca\\.connectivity 4 1 .*\\R!MESSAGE Error in opening input file '/bse/application/[^']*/p\\w*0';.*"
					+ "|!ENTRY com\\.branerix\\.ln\\.studio\\.common\\.connectivity 4 0 .*\\R!MESSAGE No authorization code was sent by the server, Error: \"access_denied\".*"
					+ "|!ENTRY com\\.branerix\\.ln\\.studio\\.apps\\.ui 4 0 .*\\R!MESSAGE Destination folder '[^']*/uipatch\\.iex' is not a folder\\."
					+ "|!ENTRY com\\.branerix\\.ln\\.studio\\.apps\\.core 4 0 .*\\R!MESSAGE Failure building file (rtdedt110001000\\.rpt|tdedt\\.item\\.dmn|tdedtdll0001\\.lib|tdedt0002\\.qst|tdedt1100m000\\.ses|tdedt001\\.tbl)");

	@Test
	public void workbenchOpensWithTheStudioBundles() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.WorkbenchCheck"));
		assertTrue(seen.getProperty("workbench.window"), seen.getProperty("workbench.window").startsWith("open"));
		int studioBundles = 0;
		for (String key : seen.stringPropertyNames()) {
			if (key.startsWith("bundle.com.branerix.")) {
				studioBundles++;
				assertNotEquals(key, "INSTALLED", seen.getProperty(key));
			}
			if (key.startsWith("activator.")) {
				assertFalse(key + " " + seen.getProperty(key), seen.getProperty(key).startsWith("failed"));
			}
		}
		assertTrue("studio bundles seen: " + studioBundles, studioBundles >= 22);
		assertTrue(seen.getProperty("bundle.org.eclipse.draw2d"), seen.getProperty("bundle.org.eclipse.draw2d").matches("RESOLVED|STARTING|ACTIVE"));
		assertEquals("created", seen.getProperty("gef.viewer"));
		assertEquals("loaded", seen.getProperty("gef.dragcursors"));
		// no error entry of a studio bundle in the IDE's log but the expected ones
		Matcher error = Pattern.compile("(?m)^!ENTRY com\\.branerix\\S* 4 .*(\\R!MESSAGE .*)?$").matcher(IdeRun.log());
		while (error.find()) {
			if (!EXPECTED_ERRORS.matcher(error.group()).matches()) {
				int next = IdeRun.log().indexOf("!ENTRY", error.end());
				throw new AssertionError(IdeRun.log().substring(error.start(), next < 0 ? IdeRun.log().length() : next));
			}
		}
	}

	/** With no studio project open the regression test dialog warns and cancels */
	@Test
	public void regressionTestDialogWithoutAnActivityWarnsAndCancels() throws Exception {
		String shown = IdeRun.result().getProperty("regressionTest.noActivity");
		assertTrue(shown, shown.startsWith("code 1 [") && shown.endsWith(" project (Activity) present]"));
	}
}
