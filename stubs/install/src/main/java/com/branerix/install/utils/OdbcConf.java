/*
 * Part of the installer framework stand-in: carries out the ODBCCONF.exe command
 * "/a {CONFIGSYSDSN "driver" "DSN=name|attribute=value|..."}" (a "" inside the quotes is a ")
 * against the registry stand-in (at.jta.Regor), where Windows' ODBCCONF.exe would: the system DSN key
 * SOFTWARE\ODBC\ODBC.INI\<name> with the attributes as values (password and passphrase attributes
 * are not stored: the installer panel does not read secrets from the registry either), and <name>=<driver> in
 * "ODBC Data Sources". The ODBCCONF.exe of the Syswow64 folder writes the Wow6432Node view. The
 * driver must be registered in ODBCINST.INI of that view.
 */
package com.branerix.install.utils;

import at.jta.Key;
import at.jta.Regor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OdbcConf {

	private static final Pattern CONFIGSYSDSN = Pattern
			.compile("(?i)^(.*)ODBCCONF\\.exe\\s+/a\\s+\\{CONFIGSYSDSN\\s+\"((?:[^\"]|\"\")*)\"\\s+\"((?:[^\"]|\"\")*)\"\\}\\s*$");

	/** Runs the command line; returns null, or the error text. */
	static String run(String line) {
		Matcher m = CONFIGSYSDSN.matcher(line);
		if (!m.matches()) {
			return "ODBCCONF: unsupported command: " + line;
		}
		String odbc = m.group(1).toLowerCase().contains("syswow64") ? "SOFTWARE\\Wow6432Node\\ODBC\\"
				: "SOFTWARE\\ODBC\\";
		String driver = m.group(2).replace("\"\"", "\"");
		String attributes = m.group(3).replace("\"\"", "\"");
		String dsn = null;
		try {
			Regor r = new Regor();
			if (r.openKey(Regor.HKEY_LOCAL_MACHINE, odbc + "ODBCINST.INI\\" + driver) == null) {
				return "ODBCCONF: driver not installed: " + driver;
			}
			for (String attribute : attributes.split("\\|")) {
				int eq = attribute.indexOf('=');
				if (eq > 0 && attribute.substring(0, eq).equalsIgnoreCase("DSN")) {
					dsn = attribute.substring(eq + 1);
				}
			}
			if (dsn == null || dsn.isEmpty()) {
				return "ODBCCONF: no DSN name in " + m.group(3);
			}
			Key key = r.createKey(Regor.HKEY_LOCAL_MACHINE, odbc + "ODBC.INI\\" + dsn);
			for (String attribute : attributes.split("\\|")) {
				int eq = attribute.indexOf('=');
				String name = eq > 0 ? attribute.substring(0, eq).toUpperCase() : "";
				if (eq > 0 && !name.equals("DSN") && !name.contains("PASSWORD") && !name.contains("PASSPHRASE")) {
					r.saveValue(key, attribute.substring(0, eq), attribute.substring(eq + 1));
				}
			}
			Key sources = r.createKey(Regor.HKEY_LOCAL_MACHINE, odbc + "ODBC.INI\\ODBC Data Sources");
			r.saveValue(sources, dsn, driver);
			return null;
		} catch (Exception e) {
			return "ODBCCONF: " + e.getMessage();
		}
	}
}
