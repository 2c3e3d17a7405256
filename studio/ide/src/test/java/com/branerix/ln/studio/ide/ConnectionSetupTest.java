package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Connection points set up through the studio's own offers (keys of ConnectionSetupCheck): the New Activity wizard's
 * "Finish and Open" (on the Software Project Explorer's New Activity..., not on File &gt; New &gt; Activity) makes the
 * project's BW points, whose wizards and Browse dialogs sit on the dialogs that open them and take a user's click
 * (the LN Connection Points page's Edit wizard too), and which connect through the Windows client's stand-in; a second
 * connection on a point with one allowed; the integration test tool's contributed points on the page.
 */
public class ConnectionSetupTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ConnectionSetupCheck"));
		return seen;
	}

	private static void assertHas(String key, String part) throws Exception {
		String value = seen().getProperty(key);
		assertTrue(key + "=" + value, value != null && value.contains(part));
	}

	@Test
	public void finishAndOpenMakesBwPointsAndOpensTheActivity() throws Exception {
		assertHas("setup.dialogs", ".Application.erpln");
		assertHas("setup.dialogs", "erpln.bwc ");
		assertEquals("csproj_dev=bw/valid csproj_rt=bw/valid", seen().getProperty("setup.points"));
		assertEquals("csact [csproj] true", seen().getProperty("setup.opened"));
		assertEquals("[]", seen().getProperty("setup.build"));
	}

	@Test
	public void finishAndOpenIsOnTheSoftwareProjectExplorersNewActivity() throws Exception {
		assertEquals("File > New > Activity: [Add, Cancel, Finish]; Software Project Explorer > New Activity...: "
				+ "[Add, Finish and Open, Cancel, Finish]", seen().getProperty("setup.newActivity"));
	}

	@Test
	public void wizardAndItsBrowseDialogSitOnTheDialogsThatOpenThemAndFinishTakesAClick() throws Exception {
		assertHas("setup.dialogs", "Configure Connection point configureConnection: Name: | csproj_dev");
		assertHas("setup.dialogs", "| BW on Create a new Activity");
		assertHas("setup.dialogs", "erpln.bwc Baan.Application.erpln] on Configure Connection point");
		assertTrue(seen().getProperty("setup.dialogs"), !seen().getProperty("setup.dialogs").contains("took no click"));
		assertEquals("Configure Connection point on Preferences (Filtered) / Select a Configuration File. on Configure Connection point",
				seen().getProperty("setup.edit"));
	}

	@Test
	public void secondConnectionOnAPointShares() throws Exception {
		assertEquals("connected", seen().getProperty("setup.shared"));
	}

	@Test
	public void pageListsTheIntegrationTestPoints() throws Exception {
		assertHas("setup.listed", "TestServerConnection:");
		assertHas("setup.listed", "TestBdeEventConnection:");
	}
}
