/*
 * Connection points are created through ConnectionPreferenceManager, changed and stored with
 * storeAsPreference, then read back by a new manager, so each value has to pass through the
 * plug-in's preference store rather than stay in one manager object. Before each test, TestPlugins
 * gives the plug-in a new in-memory Preferences, so points made by one test are gone in the next.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.TestPlugins;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * Connection points written to and read back from the connector plug-in's preferences.
 */
public class ConnectionPreferenceManagerTest {

	@Before
	public void emptyPreferences() throws Exception {
		// Port 0 is enough because these tests never call create(); the constructor is used only
		// to swap in empty preferences.
		new TestPlugins(0);
	}

	@Test
	public void storedPointIsReadBack() throws Exception {
		new ConnectionPreferenceManager().create("Dev", "Development", new String[] {"None", "Rexec"}, "");
		new ConnectionPreferenceManager().create("Fixed", "Fixed company", null, "100");

		// The point was created as "Dev" and is found as "dev", so lookup by name ignores case.
		ConnectionPointProperties point = new ConnectionPreferenceManager().getConnectionPointProperties("dev");
		point.setActivationType("none");
		point.setHostName("127.0.0.1");
		point.setPort("7150");
		point.setUser("lnuser");
		point.setPassword("s3cr&t", false);
		// Index 0 becomes the suffix of the stored keys, as the "Password0" key read in the next
		// test shows.
		point.storeAsPreference(0);

		ConnectionPreferenceManager manager = new ConnectionPreferenceManager();
		// Storing the edited point must not add a third entry to the two created ones.
		assertEquals(2, manager.getConfigPrefCount());
		ConnectionPointProperties read = manager.getConnectionPointProperties("Dev");
		// {"None", "Rexec"} comes back lower-cased and in the other order, so this check fixes
		// both the case and the order the manager keeps.
		assertEquals(Arrays.asList("rexec", "none"), read.getAllowedActivationTypes());
		assertEquals("none", read.getActivationType());
		assertEquals("127.0.0.1", read.getHostName());
		assertEquals("7150", read.getPort());
		assertEquals("lnuser", read.getUser());
		assertEquals("s3cr&t", read.getPassword());
		assertEquals("Development", read.getDescription());
		assertFalse(read.isFixedCompany());
		ConnectionPointProperties fixed = manager.getConnectionPointProperties("Fixed");
		assertEquals("100", fixed.getCompany());
		assertTrue(fixed.isFixedCompany());
		// Passing null as the activation types allows all of them, seven here.
		assertEquals(7, fixed.getAllowedActivationTypes().size());
	}

	@Test
	public void passwordIsNotStoredInPlainText() throws Exception {
		new ConnectionPreferenceManager().create("Dev", "Development", null, "");
		ConnectionPointProperties point = new ConnectionPreferenceManager().getConnectionPointProperties("Dev");
		point.setPassword("s3cr&t", false);
		point.storeAsPreference(0);

		assertFalse(JCAPlugin.getDefault().getPluginPreferences().getString("Password0").contains("s3cr&t"));
	}

	@Test
	public void duplicateNameAndUnknownActivationTypeAreRefused() throws Exception {
		new ConnectionPreferenceManager().create("Dev", "Development", null, "");
		try {
			// Names are compared without regard to case, so "DEV" clashes with "Dev"; the message
			// quotes the refused spelling.
			new ConnectionPreferenceManager().create("DEV", "Again", null, "");
			fail();
		} catch (ConnectionPointException e) {
			assertEquals("Connection Point DEV already exists", e.getMessage());
		}
		try {
			new ConnectionPreferenceManager().create("Other", "Other", new String[] {"Telnet"}, "");
			fail();
		} catch (ConnectionPointException e) {
			// The text is compared exactly, so any change to the message wording breaks this test.
			assertEquals("Activation Type Telnet does not exists", e.getMessage());
		}
		// Neither refused call may leave a point behind.
		assertEquals(1, new ConnectionPreferenceManager().getConfigPrefCount());
	}
}
