/*
 * Stand-in for com.branerix.install.utils.InstallableUnit of the installer framework (not served by
 * Maven Central): an install unit with its key, source folder and description.
 */
package com.branerix.install.utils;

public class InstallableUnit {

	private final String m_key;
	private final String m_dir;
	private final String m_extendedDesc;

	public InstallableUnit(String key, String dir, String extendedDesc) {
		m_key = key;
		m_dir = dir;
		m_extendedDesc = extendedDesc;
	}

	public String getKey() {
		return m_key;
	}

	/** The folder that holds the unit's files to install. */
	public String getDir() {
		return m_dir;
	}

	public String getExtendedDesc() {
		return m_extendedDesc;
	}

	/** The value of a field by its name: Key, Dir or ExtendedDesc. */
	public String getValue(String field) {
		switch (field) {
		case "Key":
			return m_key;
		case "Dir":
			return m_dir;
		case "ExtendedDesc":
			return m_extendedDesc;
		default:
			return null;
		}
	}
}
