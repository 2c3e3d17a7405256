/*
 * Installs and uninstalls a unit that sets up an ODBC driver on Windows. Both install() and
 * uninstall() call init() first. init() fills the shared paths and the CLASSPATH/PATH item lists
 * from installer substitutions and the current unit. Install reads the old installed-files record
 * and backs up the unit folder if that record holds entries. It then copies files, runs both
 * runtime installers and writes Properties.txt, saves the record, writes registry entries for both
 * bitnesses, and finally edits CLASSPATH and PATH. Uninstall removes the files, the backups, the
 * registry entries and the environment items, and both paths end in InstallerUtils.abort on error.
 */
package com.branerix.install.lndbc;

import at.jta.Key;
import at.jta.Regor;

import com.branerix.install.InstallerAction;
import com.branerix.install.InstallerSupport;
import com.branerix.install.actions.FindExistingIUs;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.InstallableUnit;
import com.branerix.install.utils.InstallableUnits;
import com.branerix.install.utils.InstallerUtils;
import com.branerix.install.utils.LogFile;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class InstallLNDBCAction extends InstallerAction {

	/**
	 * Root install folder; it stays empty until init reads it, and handleException uses an empty
	 * value to choose its message.
	 */
	private String m_DestinationDirectory = "";
	protected InstallableUnit m_iu = null;
	/**
	 * Static, so one list is shared by every instance and kept across calls; install does not
	 * clear it before reading or copying, while uninstall clears it after removing the files it
	 * names.
	 */
	private static Vector<String> m_InstalledFiles = new Vector<>();
	/**
	 * Set by init to <dest>\Backups\<key>_<version>_<build>; uninstall lists its parent folder to
	 * find the backups of every version of this key.
	 */
	private String m_BackupDir = "";
	private String m_key = "";
	private String m_iuDest = "";
	private String m_AppDest = "";
	private String m_ProductKey = "";
	private Vector<String> m_classpathItems = new Vector<>();
	private Vector<String> m_pathItems = new Vector<>();

	/**
	 * This action is never skipped
	 */
	@Override
	public boolean skip() {
		return false;
	}

	private void init() throws Exception {
		// Cleared because init runs on every install and uninstall call; without this, a second
		// call on the same instance would add each item again.
		m_classpathItems.clear();
		m_pathItems.clear();

		m_DestinationDirectory = m_support.substitute("INSTALLER_USER_INSTALL_DIR");
		m_iu = m_support.getCurrentIU();
		m_key = m_iu.getKey();
		m_iuDest = m_DestinationDirectory + File.separator + m_key;
		// Application folder nested one level below the unit folder: with destination C:\Inst and
		// key K, m_iuDest is C:\Inst\K and m_AppDest is C:\Inst\K\K.
		m_AppDest = m_DestinationDirectory + File.separator + m_key + File.separator + m_key;
		m_ProductKey = m_support.substitute("INSTALLER_PRODUCT_KEY");
		m_BackupDir = m_DestinationDirectory + File.separator + "Backups" + File.separator + m_key + "_"
				+ m_support.substitute("INSTALLER_PRODUCT_VERSION_NUMBER") + "_"
				+ m_support.substitute("INSTALLER_PRODUCT_BUILD_NUMBER");

		// CLASSPATH items to be set
		m_classpathItems.add(m_AppDest);
		// The jar names are joined to the application folder, so the copy into m_AppDest must
		// place them there for these entries to resolve.
		m_classpathItems.add(m_AppDest + File.separator + LNDBCProperties.LNDBC);
		m_classpathItems.add(m_AppDest + File.separator + LNDBCProperties.LNDBC3P);
		m_classpathItems.add(m_AppDest + File.separator + LNDBCProperties.JBDB);

		// PATH items to be set
		m_pathItems.add(m_AppDest);
	}

	/**
	 * Install the LN DBC package.
	 *
	 * @throws Exception
	 */
	@Override
	public void install() throws Exception {
		try {
			init();
			LogFile.Log("Init " + m_iu.getExtendedDesc() + " installation", 0);

			// READ INSTALLED FILES
			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_READ_INSTALLED_FILES"));
			String installedFilesPath = m_DestinationDirectory + File.separator + m_key + File.separator
					+ "InstalledFiles";

			InstallableUnits ius;
			InstallableUnit iu = null;

			ius = FindExistingIUs.getExistingIUs();
			if (ius != null) {
				iu = ius.containsValue("Key", m_key);
			}

			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_READ_INSTALLED_FILES"));
			// read log file of installed files if IU is found in getExistingIUS
			if (iu != null) {
				// The record is read only when the unit was found among existing units, so a fresh
				// install starts from whatever the static list already holds.
				InstallerUtils.readInstalledFiles(installedFilesPath, m_InstalledFiles);
			}
			m_support.setProgressStatusText("");

			int i = m_InstalledFiles.size();
			LogFile.Log("Number of existing installed files: " + i, 0);
			// A backup is taken only when the record has entries, i.e. a previous install of this
			// unit left files behind.
			if (i != 0) {
				createBackup();
			}

			// COPY FILES
			String iuSource = m_iu.getDir();
			// copy selected files
			InstallerUtils.copyFilesFromCopyList(m_support, iuSource, m_iuDest, m_InstalledFiles);
			// copy all the files and folders to the application subdirectory
			InstallerUtils.copyAllFilesAndFolders(m_support, iuSource + File.separator + m_key, m_AppDest, true);

			// install C runtimes and update the properties file
			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_INSTALL_CONFIGURL"));
			// The 64-bit runtime is installed first, then the 32-bit one; installRedist logs
			// failures and never throws, so installation goes on either way.
			installRedist(false);
			installRedist(true);
			updatePropertiesFile();
			// The record is saved after all copying and writing, so a later install or uninstall
			// reads the full list.
			InstallerUtils.saveInstalledFiles(installedFilesPath, m_InstalledFiles);

			// REGISTRY
			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_INSTALL_REGISTRY"));
			// Writes the Wow6432Node (32-bit) view first, then the native view, with the same
			// values pointing at different DLLs.
			createRegistrySettings(true);
			createRegistrySettings(false);

			// CLASSPATH
			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_INSTALL_CLASSPATH"));
			LogFile.Log("Set system classpath items " + m_classpathItems, 0);
			InstallerUtils.setEnvVar(m_support, "CLASSPATH", true, "-m", ";", m_classpathItems);

			// The user-scope CLASSPATH is updated only when one already exists, so install creates
			// none for the user.
			String val = InstallerUtils.getEnvVar(m_support, "CLASSPATH", "-u");
			if (val != null && !val.isEmpty()) {
				LogFile.Log("Set user classpath items " + m_classpathItems, 0);
				InstallerUtils.setEnvVar(m_support, "CLASSPATH", true, "-u", ";", m_classpathItems);
			}
			LogFile.Log("Set path items " + m_pathItems, 0);
			InstallerUtils.setEnvVar(m_support, "PATH", true, "-m", ";", m_pathItems);

			// Fixes the JRE entry in the system PATH for 64-bit and then 32-bit; each call returns
			// unchanged on non-Windows or when no JRE folder is found.
			updateJavaInPath(m_support, "PATH", "-m", ";", false);
			updateJavaInPath(m_support, "PATH", "-m", ";", true);

			// done
			m_support.setProgressStatusText("");
			LogFile.Log(m_iu.getExtendedDesc() + " installed successfully", 0);

		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Uninstall does the following using the InstalledFiles log file - all installed
	 * files are deleted - CLASSPATH removed
	 */
	@Override
	public void uninstall() throws Exception {
		try {
			init();
			LogFile.Log("Init " + m_iu.getExtendedDesc() + " uninstall", 0);
			String label;

			String installedFilesPath = m_DestinationDirectory + File.separator + m_key + File.separator
					+ "InstalledFiles";

			// A value of "1" deletes the whole unit folder regardless of the record; otherwise
			// only the recorded files and the record file itself are removed.
			if (m_support.substitute("INSTALLER_U_UNINST_ALL").equals("1")) {
				// remove all files and folders under selected IU
				label = InstallerUtils.getLabel(m_support, "M_REMOVING_ALL");
				m_support.setProgressStatusText(label);
				GeneralUtils.removeAllFilesAndFolders(GeneralUtils.fixFileName(m_iuDest), false);
				m_support.setProgressStatusText("");
			} else {
				m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_READ_INSTALLED_FILES"));
				// read log file of installed files
				InstallerUtils.readInstalledFiles(installedFilesPath, m_InstalledFiles);

				label = InstallerUtils.getLabel(m_support, "M_REMOVING_ALL");
				m_support.setProgressStatusText(label);
				InstallerUtils.removeInstalledFiles(m_InstalledFiles, m_ProductKey, true);

				// Cleared so the static list does not carry removed entries into a later call.
				m_InstalledFiles.clear();
				File file = new File(installedFilesPath);
				if (file.exists()) {
					if (!file.delete()) {
						LogFile.Log("Cannot delete " + installedFilesPath, 30);
					}
				}
			}

			// remove the backup folders of this IU
			class BackupFilter implements FilenameFilter {
				public boolean accept(File dir, String name) {
					if (name.startsWith(m_key + "_")) {
						return true;
					}
					return false;
				}
			}

			// The parent of m_BackupDir is the Backups folder; list returns null when that folder
			// is missing, which skips the loop.
			String[] bkFolders = new File(m_BackupDir + File.separator + "..").list(new BackupFilter());
			if (bkFolders != null) {
				m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_REMOVE_BACKUP"));
				for (int i = 0; i < bkFolders.length; i++) {
					GeneralUtils.removeAllFilesAndFolders(
							GeneralUtils.fixFileName(m_DestinationDirectory + File.separator + "Backups"
									+ File.separator + bkFolders[i]), false);
				}
			}

			// cleanup: it could use a message
			GeneralUtils.removeAllEmptyFolders(m_iuDest, false);

			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_REMOVE_REGISTRY_SETTINGS"));
			removeRegistrySettings(false);
			removeRegistrySettings(true);
			
			m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_REMOVE_CLASSPATH"));
			// reset from system scope
			InstallerUtils.resetEnvVar(m_support, "CLASSPATH", true, "-m", ";", m_classpathItems);
			// reset from current user scope 
			InstallerUtils.resetEnvVar(m_support, "CLASSPATH", true, "-u", ";", m_classpathItems);
			// reset from system scope
			InstallerUtils.resetEnvVar(m_support, "PATH", true, "-m", ";", m_pathItems);

			m_support.setProgressStatusText("");
			LogFile.Log(m_iu.getExtendedDesc() + " uninstalled successfully", 0);
		} catch (Exception e) {
			String s = InstallerUtils.getLabel1(m_support, "E_UNINSTALL", m_key);
			LogFile.Log("Error uninstalling " + m_iu.getExtendedDesc(), 20);
			InstallerUtils.abort(m_support, s + "; " + e.getMessage(), e);
		}
	}

	/**
	 * Create a backup of existing files and folders
	 */
	private void createBackup() throws Exception {
		File backupDir = new File(m_BackupDir);
		String label;

		// remove old backup if exists
		if (backupDir.exists()) {
			label = InstallerUtils.getLabel(m_support, "L_REMOVE_BACKUP");
			m_support.setProgressStatusText(label);
			LogFile.Log("Remove old backup in " + m_BackupDir, 0);
			GeneralUtils.removeAllFilesAndFolders(m_BackupDir, false);
		} else {
			backupDir.mkdir();
		}

		// copy all folders and files
		label = InstallerUtils.getLabel(m_support, "L_CREATE_BACKUP");
		m_support.setProgressStatusText(label);
		LogFile.Log("Create backup in " + m_BackupDir, 0);
		InstallerUtils.copyAllFilesAndFolders(m_support, m_iuDest, m_BackupDir, true);

		m_support.setProgressStatusText("");
	}

	/**
	 * Install the Visual C++ runtime from the redistributable
	 */
	private void installRedist(boolean is32bits) {
		try {
			String logFile;
			String cmd = "";
			List<String> outBuf = new ArrayList<>();
			int status;

			// INSTALL C RUNTIME FROM REDIST
			if (is32bits) {
				m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_INSTALL_REDIST_X86"));
				logFile = m_DestinationDirectory + File.separator + "Log" + File.separator + "redist_x86.log";
				// Runs vcredist_x86 from the unit folder silently and writes its own log under
				// <dest>\Log.
				cmd = m_iuDest + File.separator + "vcredist_x86 /install /quiet /log " + logFile;
			} else {
				m_support.setProgressStatusText(InstallerUtils.getLabel(m_support, "L_INSTALL_REDIST_X64"));
				logFile = m_DestinationDirectory + File.separator + "Log" + File.separator + "redist_x64.log";
				cmd = m_iuDest + File.separator + "vcredist_x64 /install /quiet /log " + logFile;
			}
			// A non-empty second entry in outBuf is logged as an error, and so is a non-zero exit
			// status; neither stops the method.
			status = GeneralUtils.executeCmd(cmd, null, null, true, 0L, outBuf);
			if (outBuf.size() > 1 && outBuf.get(1).length() > 0) {
				String msg = "Error executing " + cmd;
				LogFile.Log(msg + " " + outBuf.get(1), 20);
			}
			if (status != 0) {
				LogFile.Log("Error executing " + cmd, 20);
			}

		} catch (Exception e) {
			// Exceptions are logged and swallowed so a failed runtime install never aborts the
			// caller.
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
		}
	}

	/**
	 * Writes a batch file that saves PATH and CLASSPATH, adds JAVA_HOME\bin and the application
	 * folder with two jars, runs ConfigFileEditor with arg, then restores both variables. Any
	 * existing file is deleted first.
	 */
	protected void createConfigURLBat(String fileName, String arg) throws Exception {
		String CMD = GeneralUtils.endLine();
		StringBuffer sb = new StringBuffer();

		String javaHome = m_support.substitute("INSTALLER_JAVA_HOME");

		sb.append("set JAVA_HOME=" + javaHome + CMD);
		sb.append("set OldPATH=%PATH%" + CMD);
		sb.append("set PATH=%PATH%;%JAVA_HOME%\\bin" + CMD);
		sb.append("set OldCP=%CLASSPATH%" + CMD);
		sb.append("set CLASSPATH=");
		sb.append(m_AppDest + ";");
		sb.append(m_AppDest + "\\" + LNDBCProperties.LNDBC + ";");
		sb.append(m_AppDest + "\\" + LNDBCProperties.LNDBC3P + ";");
		sb.append("%CLASSPATH%;");
		sb.append(CMD);
		sb.append("java com.branerix.ln.dbc.tools.ccf.ConfigFileEditor "+arg+ CMD);
		sb.append("set CLASSPATH=%OldCP%" + CMD);
		sb.append("set PATH=%OldPATH%" + CMD);
		LogFile.Log(sb.toString(), 0);

		GeneralUtils.deleteFile(new File(fileName), false);
		FileWriter fstream = new FileWriter(fileName);
		fstream.write(sb.toString());
		fstream.close();
	}

	/**
	 * Create registry settings: HKLM\Software\ODBC\ODBCINST.INI\ {driveraname.ini
	 * file entries} 
	 */
	private void createRegistrySettings(boolean is32bits) throws Exception {
		Regor r = null;
		Key key = null;
		int cntr = 0;
		String driverName = m_support.substitute(LNDBCProperties.DRIVERNAME);
		String driverDll = "";
		String driverKeyPath = "";
		String driversKeyPath = "";

		if (is32bits) {
			driverKeyPath = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI" + "\\" + driverName;
			driversKeyPath = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI" + "\\" + "ODBC DRIVERS";
			driverDll = "lnodbc32.dll";
		} else {
			driverKeyPath = "SOFTWARE\\ODBC\\ODBCINST.INI" + "\\" + driverName;
			driversKeyPath = "SOFTWARE\\ODBC\\ODBCINST.INI" + "\\" + "ODBC DRIVERS";
			driverDll = "lnodbc.dll";
		}

		try {
			int code;
			r = new Regor();
			// Opens the driver key or creates it if missing, then closes and reopens it before
			// writing the values.
			key = r.openKey(Regor.HKEY_LOCAL_MACHINE, driverKeyPath);
			if (key == null) {
				key = r.createKey(Regor.HKEY_LOCAL_MACHINE, driverKeyPath);
			}
			if (key != null) {
				r.closeKey(key);
				// open again
				key = r.openKey(Regor.HKEY_LOCAL_MACHINE, driverKeyPath);
				if (key != null) {
					// cntr sums the saveValue return codes, and only a negative total is logged:
					// for example, one -1 with six zeros gives -1.
					cntr += r.saveValue(key, "APILEvel", "1");
					cntr += r.saveValue(key, "ConnectFunctions", "YYY");
					cntr += r.saveValue(key, "Driver", m_AppDest + File.separator + driverDll);
					cntr += r.saveValue(key, "DriverODBCVer", "03.50");
					cntr += r.saveValue(key, "FileUsage", "0");
					cntr += r.saveValue(key, "Setup", m_AppDest + File.separator + driverDll);
					cntr += r.saveValue(key, "SQLLevel", "1");
					if (cntr < 0) {
						LogFile.Log("Error writing data to " + key, 30, (new Throwable()).getStackTrace());
					}
					// The return code of saveDword is not checked.
					r.saveDword(key, "UsageCount", "1");
					// flush changes and close key
					LogFile.Log("Registry key: " + driverKeyPath.toString() + " created", 0);
					r.flushKey(key);
					r.closeKey(key);
					key = null;
				}
			}

			// The driver list key gets a value named after the driver with data "Installed".
			key = r.openKey(Regor.HKEY_LOCAL_MACHINE, driversKeyPath);
			if (key == null) {
				key = r.createKey(Regor.HKEY_LOCAL_MACHINE, driversKeyPath);
			}
			if (key != null) {
				code = r.saveValue(key, driverName, "Installed");
				if (code < 0) {
					LogFile.Log("Error writing data to " + key, 30, (new Throwable()).getStackTrace());
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (key != null) {
					// Closes a key left open when an exception or an early path skips the explicit
					// close; close errors are ignored.
					r.closeKey(key);
				}
			} catch (Exception x) {
			}
		}
	}

	/**
	 * Remove data from HKLM\Software\ODBC\ODBCINST.INI\ {driveraname.ini
	 * file entries} (must be called on uninstall)
	 */
	private void removeRegistrySettings(boolean is32bits) throws Exception {
		Regor r = null;
		int cntr = 0;
		String driverName = m_support.substitute(LNDBCProperties.DRIVERNAME);
		String driverKeyPath = "";
		String driversKeyPath = "";

		if (is32bits) {
			driverKeyPath = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI" + "\\" + driverName;
			driversKeyPath = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI" + "\\" + "ODBC DRIVERS";
		} else {
			driverKeyPath = "SOFTWARE\\ODBC\\ODBCINST.INI" + "\\" + driverName;
			driversKeyPath = "SOFTWARE\\ODBC\\ODBCINST.INI" + "\\" + "ODBC DRIVERS";
		}

		Key key = null;
		try {
			int code;

			r = new Regor();
			key = r.openKey(Regor.HKEY_LOCAL_MACHINE, driverKeyPath);
			// if not null, delete it 
			if (key != null) {
				// The key is closed before delKey removes the driver key by path; a non-zero code
				// is only logged.
				r.closeKey(key);
				code = r.delKey(Regor.HKEY_LOCAL_MACHINE, driverKeyPath);
				if (code != 0) {
					LogFile.Log("Cannot remove " + driverKeyPath + " from registry.", 20);
				}
				r.closeKey(key);
				key = null;
			}

			key = r.openKey(Regor.HKEY_LOCAL_MACHINE, driversKeyPath);
			// if not null, delete value
			if (key != null) {
				// Only the driver's value is removed from the list key, leaving other drivers
				// listed there.
				code = r.deleteEntry(key, driverName);
				if (code != 0) {
					LogFile.Log("Cannot remove " + driverName + " from " + driversKeyPath + " in registry.", 20);
				}
				r.closeKey(key);
				key = null;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (key != null) {
					r.closeKey(key);
				}
			} catch (Exception x) {
			}
		}
	}

	/**
	 * Get the folder for the java jvm.dll library.
	 *
	 * @return path to the folder that contains the first-match installed jvm.dll
	 * @throws Exception
	 */
	protected static String getJvmDllFolder(boolean is32bits) throws Exception {
		String javaHome = "";
		Regor r = null;
		Key key = null;
		Key key2 = null;
		String val = "";
		String path = "";
		String keyString = "";

		if (is32bits) {
			keyString = "SOFTWARE\\Wow6432Node\\JavaSoft\\Java Runtime Environment";
		} else {
			keyString = "SOFTWARE\\JavaSoft\\Java Runtime Environment";
		}

		try {
			r = new Regor();
			key = r.openKey(Regor.HKEY_LOCAL_MACHINE, keyString);
			if (key != null) {
				// CurrentVersion names the JRE version subkey that holds RuntimeLib.
				byte[] bv = r.readValue(key, "CurrentVersion");
				if (bv != null && bv.length != 0) {
					val = Regor.parseValue(bv);
					if (is32bits) {
						LogFile.Log("JRE 32 bits version: " + val, 0);
					} else {
						LogFile.Log("JRE 64 bits version: " + val, 0);
					}
					// strip off .
					int jreVersion = (int)(10 * Double.parseDouble(val) + 0.5);
					if (jreVersion < 18) {
						LogFile.Log("Current JRE version: " + val + " should be > 1.8", 0);
					} else {
						key2 = r.openKey(Regor.HKEY_LOCAL_MACHINE, keyString + "\\" + val);
						if (key2 != null) {
							bv = r.readValue(key2, "RuntimeLib");
							if (bv != null && bv.length != 0) {
								javaHome = Regor.parseValue(bv);
								// RuntimeLib is the full path of jvm.dll; cutting at the last
								// separator gives its folder, e.g. ...\bin\server\jvm.dll becomes
								// ...\bin\server.
								int i = javaHome.lastIndexOf(File.separator);
								javaHome = javaHome.substring(0, i);
								LogFile.Log("JRE server dir: " + javaHome, 0);
							}
							r.closeKey(key2);
							key2 = null;
						}
					}
					bv = null;
				}
				r.closeKey(key);
				key = null;
			}

			if (javaHome.equals("")) {
				LogFile.Log("jvm.dll folder not found", 0);
			}

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (key != null) {
					r.closeKey(key);
				}
				if (key2 != null) {
					r.closeKey(key2);
				}
			} catch (Exception x) {
			}
		}

		// Returns "" when no suitable JRE is registered, which updateJavaInPath treats as nothing
		// to do.
		return javaHome;
	}

	protected void updatePropertiesFile() throws Exception {
		String properties = "Properties.txt";
		String dir = m_DestinationDirectory + File.separator + m_iu.getKey();
		Properties p = setProperties();
		if (p != null) {
			// The same folder is passed as both the source and the target of the properties file
			// update.
			InstallerUtils.updatePropertiesFile(properties, dir, dir, p);
		}
	}

	/**
	 * Set propeties into a Properties instance
	 *
	 * @return
	 * @throws Exception
	 */
	protected Properties setProperties() throws Exception {
		// Each map value is a substitution name; it is replaced by its resolved value, e.g. "Port"
		// maps to the result of substitute("LNDBC_U_BSE_PORT").
		Properties p = LNDBCProperties.definePropertiesMap();
		Properties q = new Properties();

		Enumeration<?> enu = p.keys();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			String value = (String) p.get(key);
			q.put(key, m_support.substitute(value));
		}
		return q;
	}

	/**
	 * Error handling
	 *
	 * @param e
	 * @throws Exception
	 */
	private void handleException(Exception e) throws Exception {
		String s = "";

		LogFile.Log(e.getMessage(), 10);
		// The checks pick the most specific message: missing support, then a missing destination
		// (init failed early), then the labelled install error.
		if (m_support == null) {
			s = "Support instance is null";
			LogFile.Log(s, 10);
		} else if (m_DestinationDirectory == null || m_DestinationDirectory.equals("")) {
			s = "Destination directorty not set";
			LogFile.Log(s, 10);
		} else {
			s = InstallerUtils.getLabel1(m_support, "E_LNDBC_INSTALL_ERROR", m_iu.getExtendedDesc());
		}
		InstallerUtils.abort(m_support, s + "; " + e.getMessage(), e);
	}

	// Checks java\jre...\bin entries in the PATH and updates them
	private void updateJavaInPath(InstallerSupport support, String var, String scope, String separator, boolean is32bits) throws Exception {
		if (!GeneralUtils.isWindows())
			return;

		try {
			String jvmFolderPath = getJvmDllFolder(is32bits);
			if (jvmFolderPath.isEmpty())
				return;
			String sp = InstallerUtils.getEnvVar(support, var, scope);
			// The variable read can end in CRLF, which is cut off so the last entry splits
			// cleanly.
			if (sp == null || sp.equals("\r\n")) {
				sp = "";
			}
			if (sp.endsWith("\r\n")) {
				sp = sp.substring(0, sp.indexOf("\r\n"));
			}

			String[] jsontContent = sp.split(separator);
			boolean hasJava = false;
			String jsonNew = "";

			// Each entry that matches the JRE bin pattern for this bitness is replaced by
			// jvmFolderPath unless it already equals it ignoring case. Other entries are kept in
			// order, each followed by the separator.
			for (String el : jsontContent) {
				String lower = el.trim().toLowerCase();
				if (is32bits) {
					if (lower.contains(":\\program files (x86)\\java\\jre") && lower.contains("\\bin\\client")) {
						hasJava = true;
						if (!lower.equalsIgnoreCase(jvmFolderPath.toLowerCase())) {
							jsonNew += jvmFolderPath + separator;
						} else {
							jsonNew += el + separator;
							LogFile.Log("Updated in path: " + jvmFolderPath + " to " + el, 0);
						}
					} else {
						jsonNew += el + separator;
					}
				} else {
					if (lower.contains(":\\program files\\java\\jre") && lower.contains("\\bin\\server")) {
						hasJava = true;
						if (!lower.equalsIgnoreCase(jvmFolderPath.toLowerCase())) {
							jsonNew += jvmFolderPath + separator;
						} else {
							jsonNew += el + separator;
							LogFile.Log("Updated in path: " + jvmFolderPath + " to " + el, 0);
						}
					} else {
						jsonNew += el + separator;
					}
				}
			}

			// If no entry matched, the folder is appended. Because the loop ends every entry with
			// the separator, "A;B" becomes "A;B;<folder>", and an empty value splits to one empty
			// entry giving ";<folder>".
			if (!hasJava) {
				if (jsonNew.length() == 0 || jsonNew.endsWith(separator)) {
					jsonNew += jvmFolderPath;
				} else {
					jsonNew += separator + jvmFolderPath;
				}
			}

			LogFile.Log("Updated path: " + jsonNew, 0);
			// The whole rebuilt value is written back, replacing the variable in the given scope.
			InstallerUtils.executeSetEnv(support, var, scope, jsonNew);

		} catch (Exception e) {
			LogFile.Log(e.getMessage(), 20, e.getStackTrace());
			throw e;
		}
	}

}
