/*
 * Stand-in for com.branerix.install.actions.FindExistingIUs of the installer framework (not served by
 * Maven Central): the install units found installed on this machine. The stand-in knows of none
 * unless they are added.
 */
package com.branerix.install.actions;

import com.branerix.install.InstallerSupport;
import com.branerix.install.utils.InstallableUnit;
import com.branerix.install.utils.InstallableUnits;

public class FindExistingIUs {

	private static final InstallableUnits s_existing = new InstallableUnits();

	public static void addExistingIU(InstallableUnit iu) {
		s_existing.add(iu);
	}

	public static InstallableUnits getExistingIUs() {
		return s_existing;
	}

	public static InstallableUnit getExistingIU(InstallerSupport support, String key) {
		return s_existing.containsValue("Key", key);
	}
}
