/*
 * Runs the driver install action on a temporary payload folder, destination folder and registry
 * file. It checks the copied jar, the Properties.txt merged from payload and variables, the ODBC
 * driver keys in both registry trees, and the system and user CLASSPATH and PATH values. It then
 * checks that uninstall removes exactly what install added, and that only the unit's own backup
 * folder is deleted. value, the HKLM read helper, is shared with the other installer tests.
 */
package com.branerix.install.lndbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.jta.Key;
import at.jta.Regor;

import com.branerix.install.InstallerSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallLNDBCActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The system environment key under HKLM, where the action writes CLASSPATH and PATH.
	 */
	static final String ENV = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

	/**
	 * Returns null when the key does not exist; otherwise it returns whatever readValueAsString
	 * gives for the named value.
	 */
	static String value(String key, String name) throws Exception {
		Regor r = new Regor();
		Key k = r.openKey(Regor.HKEY_LOCAL_MACHINE, key);
		return k == null ? null : r.readValueAsString(k, name);
	}

	/** The installer's payload folder: a Properties.txt with an extra entry and lndbc/lndbc.jar. */
	File writePayload() throws Exception {
		File payload = tmp.newFolder("payload");
		// An entry the action does not set, used to check that existing payload properties survive
		// the merge.
		Files.write(new File(payload, "Properties.txt").toPath(), "Extra=kept\n".getBytes());
		new File(payload, "lndbc").mkdir();
		// The jar's content does not matter; it only has to be copied.
		Files.write(new File(payload, "lndbc/lndbc.jar").toPath(), new byte[] {1});
		return payload;
	}

	@Test
	public void installsIntoAndUninstallsFromAFolder() throws Exception {
		System.setProperty("at.jta.registry", tmp.newFile("registry.ini").getPath());
		File payload = writePayload();
		File dest = tmp.newFolder("dest");
		// Folder where the jars and dlls land. For example, a dest of /t/dest gives
		// /t/dest/lndbc/lndbc.
		String app = dest + File.separator + "lndbc" + File.separator + "lndbc";
		// a user CLASSPATH that is already set is extended as well
		Regor r = new Regor();
		r.saveValue(r.createKey(Regor.HKEY_CURRENT_USER, "Environment"), "CLASSPATH", "user.jar");

		Properties v = new Properties();
		v.put("INSTALLER_USER_INSTALL_DIR", dest.getPath());
		v.put("INSTALLER_IU_KEY", "lndbc");
		v.put("INSTALLER_IU_DIR", payload.getPath());
		v.put("LNDBC_DRIVERNAME", "LN DBC Driver");
		v.put("LNDBC_U_BSE_HOSTNAME", "erp.example");
		InstallLNDBCAction action = new InstallLNDBCAction();
		action.setSupport(new InstallerSupport(v));
		// With these variables the action is not skipped.
		assertFalse(action.skip());
		action.install();

		assertTrue(new File(app, "lndbc.jar").exists());
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(dest, "lndbc/Properties.txt"))) {
			p.load(in);
		}
		// Hostname comes from LNDBC_U_BSE_HOSTNAME and Drivername from LNDBC_DRIVERNAME, while
		// Extra is kept from the payload file.
		assertEquals("erp.example", p.getProperty("Hostname"));
		assertEquals("LN DBC Driver", p.getProperty("Drivername"));
		assertEquals("kept", p.getProperty("Extra"));
		assertEquals(app + File.separator + "lnodbc.dll", value("SOFTWARE\\ODBC\\ODBCINST.INI\\LN DBC Driver", "Driver"));
		// The Wow6432Node tree is given the 32-bit dll, here checked through its Setup value.
		assertEquals(app + File.separator + "lnodbc32.dll",
				value("SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI\\LN DBC Driver", "Setup"));
		assertEquals("Installed", value("SOFTWARE\\ODBC\\ODBCINST.INI\\ODBC Drivers", "LN DBC Driver"));
		// Expected order is the folder, then lndbc.jar, lndbc3p.jar and jbdb2.jar, joined with ';'
		// whatever File.separator is; the system value equals it exactly because it had no
		// CLASSPATH before.
		String cp = app + ";" + app + File.separator + "lndbc.jar;" + app + File.separator + "lndbc3p.jar;" + app
				+ File.separator + "jbdb2.jar";
		assertEquals(cp, value(ENV, "CLASSPATH"));
		assertEquals(app, value(ENV, "PATH"));
		// The existing user CLASSPATH is kept, with the driver entries placed in front of it.
		assertEquals(cp + ";user.jar", r.readValueAsString(r.openKey(Regor.HKEY_CURRENT_USER, "Environment"), "CLASSPATH"));

		// The action reads the added flag through the new support object.
		v.put("INSTALLER_U_UNINST_ALL", "1");
		action.setSupport(new InstallerSupport(v));
		action.uninstall();

		assertFalse(new File(dest, "lndbc").exists());
		assertNull(value("SOFTWARE\\ODBC\\ODBCINST.INI\\LN DBC Driver", "Driver"));
		assertNull(value("SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI\\LN DBC Driver", "Driver"));
		assertNull(value("SOFTWARE\\ODBC\\ODBCINST.INI\\ODBC Drivers", "LN DBC Driver"));
		assertNull(value(ENV, "CLASSPATH"));
		// Uninstall strips only its own entries from the user CLASSPATH and leaves the user's jar.
		assertEquals("user.jar", r.readValueAsString(r.openKey(Regor.HKEY_CURRENT_USER, "Environment"), "CLASSPATH"));
	}

	@Test
	public void reinstallsAfterUninstallingTheListedFiles() throws Exception {
		System.setProperty("at.jta.registry", tmp.newFile("registry.ini").getPath());
		File payload = writePayload();
		File dest = tmp.newFolder("dest");
		// The backup name follows key_version_build: key lndbc, version 10.5 and build 1 give
		// lndbc_10.5_1, while lndbc2_10.5_1 belongs to another unit and must survive.
		File own = new File(dest, "Backups/lndbc_10.5_1");
		File other = new File(dest, "Backups/lndbc2_10.5_1");
		own.mkdirs();
		other.mkdirs();

		Properties v = new Properties();
		v.put("INSTALLER_USER_INSTALL_DIR", dest.getPath());
		v.put("INSTALLER_IU_KEY", "lndbc");
		v.put("INSTALLER_IU_DIR", payload.getPath());
		v.put("INSTALLER_PRODUCT_VERSION_NUMBER", "10.5");
		v.put("INSTALLER_PRODUCT_BUILD_NUMBER", "1");
		v.put("LNDBC_DRIVERNAME", "LN DBC Driver");
		InstallLNDBCAction action = new InstallLNDBCAction();
		action.setSupport(new InstallerSupport(v));
		action.install();
		// This uninstall runs without INSTALLER_U_UNINST_ALL and still removes the listed files
		// and the unit's own backup.
		action.uninstall();
		assertFalse(new File(dest, "lndbc/Properties.txt").exists());
		assertFalse(own.exists());
		assertTrue("another unit's backup is kept", other.exists());

		// The same action instance installs again after an uninstall, so it does not keep stale
		// state from the first run.
		action.install();
		assertTrue(new File(dest, "lndbc/Properties.txt").exists());
		action.uninstall();
		assertFalse(new File(dest, "lndbc/Properties.txt").exists());
	}
}
