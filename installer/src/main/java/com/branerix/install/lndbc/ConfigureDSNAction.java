package com.branerix.install.lndbc;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import com.branerix.install.InstallerAction;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.LogFile;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class ConfigureDSNAction extends InstallerAction {

	static String DRIVER = "";

	@Override
	public boolean skip() {
		DRIVER = m_support.substitute("LNDBC_DRIVERNAME");
		return false;
	}

	@Override
	public void install() throws Exception {
		// Create DSN in both the native and the WOW64 location
		doInstall(false);
		doInstall(true);
	} // install

	private void doInstall(boolean bit64) throws Exception {

		// generate odbcconf batch
		String tmp = System.getenv("TMP"); //$NON-NLS-1$
		String batchPath = tmp + "\\ConfigDSN.bat"; //$NON-NLS-1$
		File tf = new File(batchPath);
		GeneralUtils.deleteFile(tf, false);
		// Create DSN
		createConfigDSNbat(batchPath, bit64);
		ArrayList execOutput = new ArrayList();
		int result = GeneralUtils.executeCmd(batchPath, null, new File(tmp),
				true, 0L, execOutput);
		GeneralUtils.deleteFile(tf, false);
		if (result != 0) {
			String msg = "Error executing " + batchPath; //$NON-NLS-1$
			LogFile.Log(msg, 20);
			Exception e = new Exception(msg);
			e.fillInStackTrace();
			throw e;
		}
		// Store properties2registry
		addProperties2Reg(bit64);
	}

	/**
	 * Creates a configDSN.bat, which sets the classpath and stores a DSN for
	 * LNDBC
	 * 
	 * @param path
	 *            The full path name where the file will be written
	 * @param bit64
	 *            whether the Syswow64 ODBCCONF.exe is used
	 * @throws Exception
	 */
	protected void createConfigDSNbat(String path, boolean bit64)
			throws Exception {
		String eol = GeneralUtils.endLine();
		String envPath = System.getenv("PATH"); //$NON-NLS-1$

		try {

			String content1 = createDSN(true, bit64); // with password
			String content2 = createDSN(false, bit64); // without password

			String dir = batchText(m_support
					.substitute("INSTALLER_USER_INSTALL_DIR")
					+ File.separator + "lndbc" + File.separator + "lndbc"); //$NON-NLS-1$//$NON-NLS-2$
			StringBuffer sb = new StringBuffer();
			// set "NAME=value": cmd.exe takes & and the like in the quoted value as text
			sb.append("set \"CLASSPATH="); //$NON-NLS-1$
			sb.append(dir + "\\" + "lndbc.jar" + ";"); //$NON-NLS-1$//$NON-NLS-2$
			sb.append(dir + ";"); //$NON-NLS-1$
			sb.append(dir + "\\" + "lndbc3p.jar" + ";"); //$NON-NLS-1$//$NON-NLS-2$
			sb.append(dir + "\\" + "jbdb2.jar" + "\"" + eol); //$NON-NLS-1$
			sb.append("set \"PATH=" + envPath + ";" + dir + ";"); //$NON-NLS-1$//$NON-NLS-2$
			String jvmPath = InstallLNDBCAction.getJvmDllFolder(bit64);
			if (jvmPath.isEmpty()) {
				LogFile.Log("No Java 64 bits jvm.dll found", 20, //$NON-NLS-1$
						(new Exception()).getStackTrace());
			} else {
				sb.append(jvmPath);
			}
			sb.append("\"" + eol);
			// logged header, taken before the password line is added
			String header = sb.toString();

			// Write command using ODBCCONF.exe
			String winDir = System.getenv("WINDIR"); //$NON-NLS-1$
			String executable;
			if (bit64)
				executable = winDir + "\\Syswow64"; //$NON-NLS-1$
			else
				executable = winDir + "\\System32"; //$NON-NLS-1$

			// DSNs
			sb.append(executable + "\\ODBCCONF.exe"
					+ " /a {CONFIGSYSDSN \"" + batchText(DRIVER) + "\" \"" + batchText(content1)
					+ "\"}"+eol);
			LogFile.Log(header+executable + "\\ODBCCONF.exe"
					+ " /a {CONFIGSYSDSN \"" + DRIVER + "\" \"" + content2
					+"\"}"+eol, 0);
			// File write
			FileWriter fw = new FileWriter(path);
			fw.write(sb.toString());
			fw.close();
		} catch (Exception ex) {
			LogFile.Log(ex.getMessage(), 20, ex.getStackTrace());
			throw ex;
		}
	} // createConfigDSNbat

	/**
	 * An entered value as text inside the quotes of a batch line: % doubled, so that cmd.exe
	 * expands nothing in it, and " doubled, so that the quotes stay around the rest of it.
	 */
	private static String batchText(String value) {
		return value.replace("%", "%%").replace("\"", "\"\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	protected String createDSN(boolean withPwd, boolean bit64) throws Exception {
		// odbc driver name

		String driver = getDriver(bit64);

		StringBuffer sb = new StringBuffer();
		String protocol = m_support
				.substitute("LNDBC_U_BSE_PROTOCOL");
		sb.append("DSN=" + m_support.substitute("LNDBC_U_DSN")); //$NON-NLS-1$
		sb.append("|BSE_PROTOCOL=" + protocol); //$NON-NLS-1$
		sb.append("|BSE_PORT=" //$NON-NLS-1$
				+ m_support
						.substitute("LNDBC_U_BSE_PORT"));
		sb.append("|BSE_HOSTNAME=" //$NON-NLS-1$
				+ m_support
						.substitute("LNDBC_U_BSE_HOSTNAME"));
		sb.append("|BSE=" + m_support.substitute("LNDBC_U_BSE")); //$NON-NLS-1$
		if (protocol.equals("BaanLoginSSL")) { //$NON-NLS-1$

			sb.append("|BSE_OSUSER="); //$NON-NLS-1$
			sb.append("|BSE_OSPASSWORD="); //$NON-NLS-1$
			sb.append("|KEY_STORE=" //$NON-NLS-1$
					+ m_support
							.substitute("LNDBC_U_KEY_STORE"));
			if (withPwd)
				sb.append("|KEY_STORE_PASSPHRASE=" //$NON-NLS-1$
						+ m_support
								.substitute("LNDBC_U_KEY_STORE_PASSPHRASE"));
			else
				sb.append("|KEY_STORE_PASSPHRASE="); //$NON-NLS-1$
			sb.append("|TRUST_STORE=" //$NON-NLS-1$
					+ m_support
							.substitute("LNDBC_U_TRUST_STORE"));
			sb.append("|BSE_IDENTITY2=" //$NON-NLS-1$
					+ m_support
							.substitute("LNDBC_U_BSE_IDENTITY2"));
			sb.append("|BSE_TENANT=" //$NON-NLS-1$
					+ m_support
							.substitute("LNDBC_U_BSE_TENANT"));
		} else {
			sb.append("|BSE_OSUSER=" //$NON-NLS-1$
					+ m_support.substitute("LNDBC_U_BSE_OSUSER"));
			if (withPwd)
				sb.append("|BSE_OSPASSWORD=" //$NON-NLS-1$
						+ m_support.substitute("LNDBC_U_BSE_OSPASSWORD"));
			else
				sb.append("|BSE_OSPASSWORD="); //$NON-NLS-1$
			sb.append("|KEY_STORE="); // empty //$NON-NLS-1$
			sb.append("|KEY_STORE_PASSPHRASE="); // empty //$NON-NLS-1$
			sb.append("|TRUST_STORE="); // empty //$NON-NLS-1$
			sb.append("|BSE_IDENTITY2="); // empty //$NON-NLS-1$
			sb.append("|BSE_TENANT="); // empty //$NON-NLS-1$
		}
		sb.append("|Driver=" + driver); //$NON-NLS-1$
		return sb.toString();
	}

	protected String getDriver(boolean bit64) throws Exception {
		String driver = null;
		Regor registry = new Regor();
		Key driverKey = null;

		try {
			String wowPath="";
			if (bit64) {
				wowPath = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI\\";
			} else {
				wowPath = "SOFTWARE\\ODBC\\ODBCINST.INI\\";
			}
			wowPath += DRIVER;
			driverKey = registry.openKey(Regor.HKEY_LOCAL_MACHINE, wowPath);
			if (driverKey != null) {
				byte[] buf = registry.readValue(driverKey, "Driver"); //$NON-NLS-1$
				if (buf != null && buf.length != 0) {
					driver = Regor.parseValue(buf);
				}
			}

			if (driver == null) {
				String msg = "Driver not found in registry: HKLM\\" + wowPath;
				throw new Exception(msg);
			}

		} catch (RegistryErrorException e) {
			e.fillInStackTrace();
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
			throw e;
		} finally {
			if (driverKey != null)
				try {
					registry.closeKey(driverKey);
				} catch (Exception e) {
				}
		}
		return driver;
	}

	@Override
	public void uninstall() throws Exception {
		String dns = m_support.substitute("LNDBC_U_DSN");
		Regor registry = new Regor();
		String iniPath = "SOFTWARE\\ODBC\\ODBC.INI\\";
		removeKey(registry, Regor.HKEY_LOCAL_MACHINE, iniPath,	dns);
		removeValue(registry, Regor.HKEY_LOCAL_MACHINE,
				iniPath + "ODBC Data Sources", dns);
		String iniPathWow = "SOFTWARE\\Wow6432Node\\ODBC\\ODBC.INI\\";
		removeKey(registry, Regor.HKEY_LOCAL_MACHINE,
				iniPathWow, dns);
		removeValue(registry, Regor.HKEY_LOCAL_MACHINE,
				iniPathWow + "ODBC Data Sources", dns);
	}

	/**
	 * Removes the DSN key below the given key path
	 */
	protected void removeKey(Regor registry, Key hkey, String keypath, String key) {
		Key secDrivers = null;
		try {
			secDrivers = registry.openKey(hkey, keypath);
			if (secDrivers != null) {
				String fullname = secDrivers.toString() + "\\" + key; //$NON-NLS-1$
				int err = registry.delKey(secDrivers, key);
				if (err != 0) {
					LogFile.Log(fullname + " not removed", 0); //$NON-NLS-1$
				} else {
					LogFile.Log(fullname + " removed", 0); //$NON-NLS-1$
				}
			}
		} catch (RegistryErrorException e) {
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
		} finally {
			if (secDrivers != null)
				try {
					registry.closeKey(secDrivers);
				} catch (RegistryErrorException e) {
				}
		}
	}

	/**
	 * Removes the DSN entry from the given key
	 */
	protected void removeValue(Regor registry, Key hkey, String keypath, String val) {
		Key dsn = null;
		try {
			dsn = registry.openKey(hkey, keypath);
			if (dsn != null) {
				String fullname = dsn.toString() + "\\" + val; //$NON-NLS-1$
				int err = registry.deleteEntry(dsn, val);
				if (err != 0) {
					LogFile.Log(fullname + " not removed", 0); //$NON-NLS-1$
				} else {
					LogFile.Log(fullname + " removed", 0); //$NON-NLS-1$
				}
			}
		} catch (RegistryErrorException e) {
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
		} finally {
			if (dsn != null)
				try {
					registry.closeKey(dsn);
				} catch (RegistryErrorException e) {
				}
		}
	}

	
	/**
	 * Store properties in registry.
	 */
	private void addProperties2Reg(boolean bit64) {
		// put properties string in registry
		try {
			String dsn = m_support.substitute(
					"LNDBC_U_DSN");
			String propertiesStr = m_support.substitute("LNDBC_U_PROPERTIES");
			Regor registry = new Regor();
			if (!bit64) {
				addKeyValue(registry, Regor.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBC.INI\\" + dsn,
						"PROPERTIES", propertiesStr);
			} else {
				addKeyValue(registry, Regor.HKEY_LOCAL_MACHINE, "SOFTWARE\\Wow6432Node\\ODBC\\ODBC.INI\\" + dsn,
						"PROPERTIES", propertiesStr);
			}
		} catch (Exception ex) {
			LogFile.Log(ex.getMessage(), 20, ex.getStackTrace());

		}
	}

	private void addKeyValue(Regor registry, Key hkey, String key,
			String varName, String varValue) {

		Key tmk;
		Key mk = null;
		try {

			mk = registry.openKey(hkey, key);
			if (mk != null) {
				tmk = mk;
				int err = registry.saveValue(mk, varName, varValue);
				if (err < 0) {
					LogFile.Log("Error writing data to " + tmk.toString() + "\\" + varName,
							30,
							(new Throwable()).getStackTrace());
				}

				LogFile.Log("Registry key: " + key.toString() + " created",
						0);
			} else {
				int err = 2;
				LogFile.Log("Cannot open registry key: " + key.toString(),
						30, (new Throwable()).getStackTrace());
			}

			tmk = mk;
			// flush & close keys.
			if (tmk != null) {
				registry.flushKey(tmk);
				registry.closeKey(tmk);
			}
			mk = null;
		} catch (RegistryErrorException e) {
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
		} finally {
			if (mk != null)
				try {
					registry.closeKey(mk);
				} catch (RegistryErrorException e) {
				}
		}
	}

} // ConfigureDSNAction
