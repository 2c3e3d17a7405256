/*
 * Stand-in for com.branerix.install.actions.SilentAction of the installer framework (not served by
 * Maven Central): records the answers of a panel for a later silent install, in the properties file
 * named by the installer variable INSTALLER_SILENT_PROPERTIES (nothing is written when it is not set).
 */
package com.branerix.install.actions;

import com.branerix.install.InstallerSupport;
import com.branerix.install.utils.LogFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Properties;

public class SilentAction {

	public static void writeSilentProperties(InstallerSupport support, Hashtable<String, String> properties) {
		String name = support.substitute("INSTALLER_SILENT_PROPERTIES");
		if (name.isEmpty()) {
			return;
		}
		Properties p = new Properties();
		try {
			if (new File(name).exists()) {
				try (InputStream in = new FileInputStream(name)) {
					p.load(in);
				}
			}
			p.putAll(properties);
			try (OutputStream out = new FileOutputStream(name)) {
				p.store(out, "silent install properties");
			}
		} catch (IOException e) {
			LogFile.Log("Cannot write " + name + ": " + e.getMessage(), 20);
		}
	}
}
