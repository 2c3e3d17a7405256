package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * S-63, I-85 and the launch texts in the IDE: Run As and Debug As in the explorers' context menus launch a session
 * file, the Integration Test configuration opens its tabs, the Launch preference page shows its modes' texts; Start
 * Session ttadv1140m000 (S-08).
 */
public class LaunchMenusTest {

	@Test
	public void contextMenusLaunchSessionsAndTestConfigurationsOpen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.LaunchMenusCheck"));
		assertTrue(seen.getProperty("menus.taskExplorer"), seen.getProperty("menus.taskExplorer").contains("4GL Session"));
		assertTrue(seen.getProperty("menus.projectExplorer"), seen.getProperty("menus.projectExplorer").contains("4GL Session"));
		assertEquals("run terminated: true, processes: [tdtst1100m000 exit 0], targets: []", seen.getProperty("menus.run"));
		assertTrue(seen.getProperty("menus.debug"), seen.getProperty("menus.debug").startsWith("debug terminated: true"));
		assertEquals("Test, Profiling, Environment, Common", seen.getProperty("menus.testTabs"));
		assertEquals("Start the BW client, Attach to a running WebUI client, &Always, &Never, &Prompt", seen.getProperty("menus.launchModes"));
		assertEquals("", seen.getProperty("menus.dialogs"));
	}

	/**
	 * S-62: Run Configurations... lists the 4GL HTML UI Session type, whose tabs keep their values; in the Debug
	 * perspective, a saved 4GL Session configuration's Sessions tab finds its activity for Browse..., the messages and
	 * (S-60) the company check, whose result Revert clears.
	 */
	@Test
	public void htmlUiAndSessionsTabsWorkInTheConfigurationsDialog() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("LN UI Connection, Environment, Common: activity act1, replace environment true, in background false"
				+ " | reopened: activity act1, replace environment true, in background false", seen.getProperty("menus.htmlUi"));
		assertEquals("company: Company 999 not found for VRC B61, reverted: 0: null, Debug enabled: true, cleared: Select an Activity and a Session to launch., browsed: tdtst1100m000",
				seen.getProperty("menus.sessionsTab"));
	}

	/** S-08: 4GL > Start Session ttadv1140m000 starts the session at the stand-in for the selected activity. */
	@Test
	public void startSessionReachesTheServer() throws Exception {
		assertEquals("", IdeRun.result().getProperty("menus.startSession"));
		assertEquals("[act1/1140m000]", String.valueOf(IdeRun.standIn().get("fglstudio.startedSessions")));
	}
}
