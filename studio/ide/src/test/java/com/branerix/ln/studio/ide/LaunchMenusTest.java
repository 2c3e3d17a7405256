package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.branerix.stubs.erpserver.handlers.FourglDebugHandler;

/**
 * In the IDE: Run As and Debug As in the explorers' context menus launch a session
 * file, the Integration Test configuration opens its tabs, the Launch preference page shows its modes' texts; Start
 * Session ttadv1140m000; Run As > 4GL HTML UI on activities.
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
	 * Run Configurations... lists the 4GL HTML UI Session type, whose tabs keep their values; in the Debug
	 * perspective, a saved 4GL Session configuration's Sessions tab finds its activity for Browse..., the messages and
	 * the company check, whose result Revert clears.
	 */
	@Test
	public void htmlUiAndSessionsTabsWorkInTheConfigurationsDialog() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("LN UI Connection, Environment, Common: activity act1, replace environment true, in background false"
				+ " | reopened: activity act1, replace environment true, in background false", seen.getProperty("menus.htmlUi"));
		assertEquals("company: Company 999 not found for VRC B61, reverted: 0: null, Debug enabled: true, cleared: Select an Activity and a Session to launch., browsed: tdtst1100m000",
				seen.getProperty("menus.sessionsTab"));
	}

	/**
	 * Run As > 4GL HTML UI on an activity in the Task Explorer, and on a second one: the Debug view shows each
	 * activity's HTML UI launch, with a backend of its own, to which the studio connected at the stand-in.
	 */
	@Test
	public void htmlUiLaunchConnectsTheStudioPerActivity() throws Exception {
		String seen = IdeRun.result().getProperty("menus.htmlUiLaunch");
		Matcher launches = Pattern.compile("act1 \\[4GL HTML UI Session\\] (backend\\d+) \\| edt1 \\[4GL HTML UI Session\\] (backend\\d+)")
				.matcher(String.valueOf(seen));
		assertTrue(seen, launches.matches());
		List<?> connections = (List<?>) IdeRun.standIn().get(FourglDebugHandler.STUDIO_CONNECTIONS);
		assertTrue(String.valueOf(connections), connections != null && connections.size() == 2
				&& connections.containsAll(List.of("A1/" + launches.group(1), "E1/" + launches.group(2))));
	}

	/** 4GL > Start Session ttadv1140m000 starts the session at the stand-in for the selected activity. */
	@Test
	public void startSessionReachesTheServer() throws Exception {
		assertEquals("", IdeRun.result().getProperty("menus.startSession"));
		assertEquals("[act1/1140m000]", String.valueOf(IdeRun.standIn().get("fglstudio.startedSessions")));
	}
}
