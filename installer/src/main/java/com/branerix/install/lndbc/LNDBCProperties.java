/*
 * Holds the installer substitution names and jar file names used by the LN DBC install action.
 * definePropertiesMap pairs each Properties.txt key with a substitution name, and the action
 * resolves each name to its value before the file is updated.
 */
package com.branerix.install.lndbc;

import com.branerix.install.base.BaseProperties;

import java.util.Properties;

/**
 * This class manages Properties.txt file where are all needed properties defined 
 * 
 */
public class LNDBCProperties extends BaseProperties {

	public static final String U_BSE_HOSTNAME = "LNDBC_U_BSE_HOSTNAME";
	public static final String U_BSE_OSUSER = "LNDBC_U_BSE_OSUSER";
	public static final String U_BSE_OSPASSWORD = "LNDBC_U_BSE_OSPASSWORD";
	public static final String U_BSE = "LNDBC_U_BSE";
	public static final String U_ = "LNDBC_U_";
	public static final String U_BSE_PROTOCOL = "LNDBC_U_BSE_PROTOCOL";
	public static final String U_BSE_PORT = "LNDBC_U_BSE_PORT";
	public static final String U_KEY_STORE = "LNDBC_U_KEY_STORE";
	public static final String U_KEY_STORE_PASSPHRASE = "LNDBC_U_KEY_STORE_PASSPHRASE";
	public static final String U_TRUST_STORE = "LNDBC_U_TRUST_STORE";
	public static final String U_TRUST_STORE_PASSPHRASE = "LNDBC_U_TRUST_STORE_PASSPHRASE";
	public static final String U_BSE_IDENTITY2 = "LNDBC_U_BSE_IDENTITY2";
	public static final String U_BSE_TENANT = "LNDBC_U_BSE_TENANT";
	public static final String U_PROPERTIES = "LNDBC_U_PROPERTIES";
	public static final String U_CONFIGURL = "LNDBC_U_CONFIGURL";
	public static final String DRIVERNAME = "LNDBC_DRIVERNAME";
	public static final String U_DSN = "LNDBC_U_DSN";
	/**
	 * Jar file names, joined to the application folder to build CLASSPATH entries.
	 */
	public static final String LNDBC = "lndbc.jar";
	public static final String LNDBC3P = "lndbc3p.jar";
	public static final String JBDB = "jbdb2.jar";

	/**
	 * Get the properties map
	 */
	@Override
	public Properties getPropertiesMap() {
		// Returns a newly built map on each call, so callers may change it freely.
		return definePropertiesMap();
	}

	/**
	 * Defines the properties map
	 */
	public static Properties definePropertiesMap() {
		Properties properties = new Properties();
		// Values are substitution names, not final values; callers resolve them through the
		// installer's substitute.
		properties.put("Drivername", DRIVERNAME);
		properties.put("Hostname", U_BSE_HOSTNAME);
		properties.put("OSUser", U_BSE_OSUSER);
		properties.put("Bse", U_BSE);
		properties.put("Protocol", U_BSE_PROTOCOL);
		properties.put("Port", U_BSE_PORT);
		properties.put("Keystore", U_KEY_STORE);
		properties.put("Truststore", U_TRUST_STORE);
		properties.put("DSN", U_DSN);
		return properties;
	}
}
