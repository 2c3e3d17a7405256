/*
 * Stand-in for com.branerix.install.InstallerSupport of the installer framework (not served by Maven
 * Central): the installer variables (and label texts) of one run, read from properties. The current
 * install unit is described by the variables INSTALLER_IU_KEY, INSTALLER_IU_DIR (its source folder)
 * and INSTALLER_IU_DESC. Progress texts go to the standard error stream.
 */
package com.branerix.install;

import com.branerix.install.utils.InstallableUnit;

import java.util.Properties;

public class InstallerSupport {

	private final Properties m_variables = new Properties();

	public InstallerSupport(Properties variables) {
		m_variables.putAll(variables);
	}

	/** The value of an installer variable; "" when it is not set. */
	public String substitute(String name) {
		return m_variables.getProperty(name, "");
	}

	public void setVariable(String name, String value) {
		m_variables.setProperty(name, value);
	}

	/** The flag tells whether the value may be shown in the installer log; the stand-in keeps no log of it. */
	public void setVariable(String name, String value, boolean logged) {
		m_variables.setProperty(name, value);
	}

	public InstallableUnit getCurrentIU() {
		return new InstallableUnit(substitute("INSTALLER_IU_KEY"), substitute("INSTALLER_IU_DIR"),
				substitute("INSTALLER_IU_DESC"));
	}

	public void setProgressStatusText(String text) {
		if (text != null && !text.isEmpty()) {
			System.err.println("... " + text);
		}
	}

	/** The text of a label (L_*, E_*, M_* keys), or the key itself when the run gives none. */
	public String getLabel(String key) {
		return m_variables.getProperty(key, key);
	}
}
