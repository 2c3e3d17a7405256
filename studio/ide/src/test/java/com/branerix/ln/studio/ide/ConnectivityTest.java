package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/** The connectivity pages in the IDE against the stand-in ERP server, and the Studio Console. */
public class ConnectivityTest {

	/**
	 * Listed, pinged at a closed port (the code's message), edited to the stand-in and pinged, removed (a static
	 * point selected with it stays); a ping of a point in use leaves its shared connection working.
	 */
	@Test
	public void connectionPointsAreListedPingedEditedAndRemoved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ConnectivityCheck"));
		String listed = seen.getProperty("points.listed");
		assertTrue(listed, listed.contains("standin") && listed.contains("spare") && listed.contains("ProjectServer"));
		String failed = seen.getProperty("ping.spare");
		assertTrue(failed, failed.startsWith("Ping to Connection Point: spare: Ping failed: ") && failed.contains("Connection refused"));
		assertEquals("Ping to Connection Point: spare: Ping succeeded", seen.getProperty("ping.spare.edited"));
		assertEquals("listed / Ping to Connection Point: ProjectServer: Ping succeeded / listed", seen.getProperty("ping.ProjectServer"));
		assertEquals(listed.replace(", spare", ""), seen.getProperty("points.stored"));
	}

	/** The logging level changed on the page is kept. */
	@Test
	public void loggingLevelIsKept() throws Exception {
		String level = IdeRun.result().getProperty("logging.level");
		assertTrue(level, level.matches("(\\w+) -> (?!\\1)(\\w+), reopened: \\2"));
	}

	/** A certificate file imported through the page's wizard is stored in the trust store. */
	@Test
	public void certificateFileIsImported() throws Exception {
		assertEquals("[uitest CN=uitest]", IdeRun.result().getProperty("ssl.listed"));
	}

	/** An environment added through the wizard is stored and listed. */
	@Test
	public void cloudEnvironmentIsStored() throws Exception {
		String listed = IdeRun.result().getProperty("cloud.listed");
		assertTrue(listed, listed.matches("\\[uitest http://localhost:\\d+\\]"));
	}

	/** The client secret is not stored as typed; read back from the store, it still logs in (the OAuth2 pings). */
	@Test
	public void cloudClientSecretIsNotStoredInPlainText() throws Exception {
		assertEquals("[]", IdeRun.result().getProperty("cloud.secret.plain"));
	}

	/**
	 * An HTTP-Basic point connects with its user's password only; an HTTP-OAuth2 point of that environment opens
	 * the login dialog, connects with the identity provider's token after a login and with that token again without a
	 * dialog; a wrong login is refused.
	 */
	@Test
	public void httpPointsConnectWithBasicAndOAuth2() throws Exception {
		Properties seen = IdeRun.result();
		String ping = "Ping to Connection Point: cloud: Ping ";
		assertTrue(seen.getProperty("ping.basic.refused"), seen.getProperty("ping.basic.refused").matches(ping
				+ "failed: Connection creation failed - .*401 Invalid password for user lnuser"));
		assertEquals(ping + "succeeded", seen.getProperty("ping.basic"));
		String login = "Please provide your credentials / " + ping;
		assertTrue(seen.getProperty("ping.oauth2.refused"), seen.getProperty("ping.oauth2.refused").matches(login
				+ "failed: Connection creation failed - No OAuth2 bearer token for http://localhost:\\d+/TENANT_UITEST/LN/webservice: "
				+ "the login was cancelled or refused"));
		assertEquals(login + "succeeded", seen.getProperty("ping.oauth2"));
		assertEquals(ping + "succeeded", seen.getProperty("ping.oauth2.again"));
	}

	@Test
	public void studioConsoleShowsOutput() throws Exception {
		assertTrue(IdeRun.result().getProperty("console.studio").contains("UI check: a line for the Studio Console"));
	}
}
