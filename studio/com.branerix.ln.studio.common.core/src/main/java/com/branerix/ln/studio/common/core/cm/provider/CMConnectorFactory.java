/*
 * Builds the CM connector for an Eclipse project from its stored project properties. It refuses to
 * build one when the required capabilities are missing or the development-time repository address
 * is null or empty.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.core.cm.ICMConnector;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;

/**
 * <pre>
 * Factory class to create the BaanSCMConnector
 * </pre>
 */
public final class CMConnectorFactory {

	private CMConnectorFactory() {
		// Prevent instantiation
	}

	/**
	 * Throws a plain Exception with a distinct message for each failure instead of returning null.
	 * Only the repository address is checked, so the base VRC, task label and task name reach
	 * BaanSCMConnector unchecked.
	 */
	static ICMConnector createCMConnector(IProject eclipseProject) throws Exception {

		ProjectProperties projectProperties = ProjectProperties.instance(eclipseProject);

		if (!projectProperties.hasAllRequiredCapabilities()) {
			throw new Exception("You are using an old version of LN Studio");
		}

		String DEVTIMEREPOSITORYADDRESS = projectProperties.getDevelopmentTimeRepositoryAddress();
		String APPBASEVRCID = projectProperties.getApplicationBaseVRC();
		String TASKLABEL = projectProperties.getTaskLabel();
		String TASKNAME = projectProperties.getTaskName();

		if ((DEVTIMEREPOSITORYADDRESS == null) || (DEVTIMEREPOSITORYADDRESS.length() == 0)) {
			throw new Exception("Error creating CM connection, project Properties not present");
		}

		ICMConnector cmConnector = new BaanSCMConnector(DEVTIMEREPOSITORYADDRESS, APPBASEVRCID, TASKLABEL, TASKNAME,
				projectProperties);

		return cmConnector;
	}
}
