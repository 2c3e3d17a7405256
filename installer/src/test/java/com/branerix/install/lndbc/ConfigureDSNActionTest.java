/*
 * Tests the DSN configuration action against a registry kept in a per-test registry.ini file,
 * named through the at.jta.registry property. Each test registers driver keys in HKLM where it
 * needs them, builds a fresh action from the shared variables, and then either runs install and
 * uninstall or calls createDSN directly. Written values are read back through
 * InstallLNDBCActionTest.value. The tests cover a DSN created and removed in both the
 * SOFTWARE\ODBC and Wow6432Node trees, special characters passed through unchanged, a missing
 * driver, and the key-store fields of an SSL DSN.
 */
package com.branerix.install.lndbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.jta.Regor;

import com.branerix.install.InstallerSupport;

import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigureDSNActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Properties v = new Properties();

	@Before
	public void setUp() throws Exception {
		// TemporaryFolder gives every test a new, empty file, so keys written by one test are not
		// read by the next.
		System.setProperty("at.jta.registry", tmp.newFile("registry.ini").getPath());
		// Baseline variables; single tests overwrite entries before calling action(), which reads
		// v only when it is called.
		v.put("LNDBC_DRIVERNAME", "LN DBC Driver");
		v.put("LNDBC_U_DSN", "ERPDSN");
		v.put("LNDBC_U_BSE_PROTOCOL", "BaanLogin");
		v.put("LNDBC_U_BSE_HOSTNAME", "erp.example");
		v.put("LNDBC_U_BSE_OSUSER", "erpuser");
		v.put("LNDBC_U_BSE_OSPASSWORD", "secret1");
		v.put("LNDBC_U_PROPERTIES", "a=b");
	}

	/**
	 * Each call builds a new action on v as it stands at that moment, so install, uninstall and
	 * createDSN each see a separate instance; skip() is called first and its answer is not
	 * checked.
	 */
	private ConfigureDSNAction action() {
		ConfigureDSNAction action = new ConfigureDSNAction();
		action.setSupport(new InstallerSupport(v));
		action.skip();
		return action;
	}

	/**
	 * The odbc prefix must end in a backslash: "SOFTWARE\\ODBC\\" gives the key
	 * SOFTWARE\ODBC\ODBCINST.INI\LN DBC Driver, whose last part has to equal LNDBC_DRIVERNAME.
	 */
	private static void registerDriver(String odbc, String dll) throws Exception {
		Regor r = new Regor();
		r.saveValue(r.createKey(Regor.HKEY_LOCAL_MACHINE, odbc + "ODBCINST.INI\\LN DBC Driver"), "Driver", dll);
	}

	@Test
	public void createsAndRemovesADsn() throws Exception {
		// Different dll paths in the two trees let the asserts below tell which registration each
		// DSN's Driver value was taken from.
		registerDriver("SOFTWARE\\ODBC\\", "/x/lnodbc.dll");
		registerDriver("SOFTWARE\\Wow6432Node\\ODBC\\", "/x/lnodbc32.dll");
		action().install();

		String dsn = "SOFTWARE\\ODBC\\ODBC.INI\\ERPDSN";
		assertEquals("erp.example", InstallLNDBCActionTest.value(dsn, "BSE_HOSTNAME"));
		assertEquals("/x/lnodbc.dll", InstallLNDBCActionTest.value(dsn, "Driver"));
		assertEquals("a=b", InstallLNDBCActionTest.value(dsn, "PROPERTIES"));
		assertEquals("/x/lnodbc32.dll", InstallLNDBCActionTest.value("SOFTWARE\\Wow6432Node\\ODBC\\ODBC.INI\\ERPDSN", "Driver"));
		assertEquals("LN DBC Driver", InstallLNDBCActionTest.value("SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", "ERPDSN"));

		// A second, separate action instance does the removal, so uninstall works from the
		// variables alone.
		action().uninstall();
		Regor r = new Regor();
		assertNull(r.openKey(Regor.HKEY_LOCAL_MACHINE, dsn));
		assertNull(r.openKey(Regor.HKEY_LOCAL_MACHINE, "SOFTWARE\\Wow6432Node\\ODBC\\ODBC.INI\\ERPDSN"));
		assertNull(InstallLNDBCActionTest.value("SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", "ERPDSN"));
	}

	@Test
	public void valueWithQuotePercentAndAmpersandReachesTheDsnAsEntered() throws Exception {
		registerDriver("SOFTWARE\\ODBC\\", "/x/lnodbc.dll");
		registerDriver("SOFTWARE\\Wow6432Node\\ODBC\\", "/x/lnodbc32.dll");
		// A quote, a percent sign and an ampersand in one value must reach the registry without
		// escaping or expansion.
		v.put("LNDBC_U_BSE_OSUSER", "erp\"user%1&x");
		action().install();
		assertEquals("erp\"user%1&x", InstallLNDBCActionTest.value("SOFTWARE\\ODBC\\ODBC.INI\\ERPDSN", "BSE_OSUSER"));
	}

	@Test
	public void failsWhenTheDriverIsNotInstalled() throws Exception {
		// No driver key is registered here; the expected message names the 64-bit ODBCINST.INI
		// key.
		try {
			action().install();
			fail();
		} catch (Exception e) {
			assertEquals("Driver not found in registry: HKLM\\SOFTWARE\\ODBC\\ODBCINST.INI\\LN DBC Driver", e.getMessage());
		}
		// The failed install must not leave a half-written DSN key behind.
		assertNull(new Regor().openKey(Regor.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBC.INI\\ERPDSN"));
	}

	@Test
	public void sslDsnCarriesTheStoresAndNoOsLogin() throws Exception {
		registerDriver("SOFTWARE\\ODBC\\", "/x/lnodbc.dll");
		v.put("LNDBC_U_BSE_PROTOCOL", "BaanLoginSSL");
		v.put("LNDBC_U_KEY_STORE", "/k.jks");
		v.put("LNDBC_U_KEY_STORE_PASSPHRASE", "phrase1");
		// With the SSL protocol the OS user and password come out empty even though setUp sets
		// them; passing true as the first argument writes the passphrase, while false leaves it
		// blank, as the next assertion checks.
		String dsn = action().createDSN(true, false);
		assertTrue(dsn, dsn.contains("|BSE_OSUSER=|BSE_OSPASSWORD=|KEY_STORE=/k.jks|KEY_STORE_PASSPHRASE=phrase1|"));
		assertTrue(action().createDSN(false, false).contains("|KEY_STORE_PASSPHRASE=|"));
	}
}
