/*
 * Stand-in for com.branerix.install.utils.InstallableUnits of the installer framework (not served by
 * Maven Central): a list of install units.
 */
package com.branerix.install.utils;

import java.util.Vector;

public class InstallableUnits extends Vector<InstallableUnit> {

	private static final long serialVersionUID = 1L;

	/** The first unit whose field has the value, or null. */
	public InstallableUnit containsValue(String field, String value) {
		for (InstallableUnit iu : this) {
			if (value.equals(iu.getValue(field))) {
				return iu;
			}
		}
		return null;
	}
}
