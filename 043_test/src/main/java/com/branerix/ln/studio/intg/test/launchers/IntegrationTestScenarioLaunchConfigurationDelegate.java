/*
 * Finds a named integration test scenario from a launch configuration's attributes and starts it
 * as a LaunchIntegrationTestScenario session with debug and profiling settings. launch resolves
 * the scenario first, so a missing one aborts with a CoreException before any session is built.
 * readTestScenario opens the named workspace project and scans its test scenario model objects for
 * the name.
 */
package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.core.launchers.ProfilingLaunchConfigurationDelegate;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;

/**
 * Launch configuration delegate for launching integration test scenarios. Creates <code>LaunchIntegrationTestScenario</code> session.
 */
public class IntegrationTestScenarioLaunchConfigurationDelegate extends ProfilingLaunchConfigurationDelegate {
	/**
	 * Empty constructor needed by extension point structure.
	 */
	public IntegrationTestScenarioLaunchConfigurationDelegate() {
	}

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {

		TestScenario testScenario = readTestScenario(configuration);
		List<RelatedSoftwareProject> softwareProjects = readRelatedProjects(configuration);

		// Debug mode is on only when the mode string is exactly "debug"; "run" gives false.
		boolean debugMode = "debug".equals(mode);
		boolean profileMode = getProfileMode(configuration);
		boolean profileSort = getProfileSort(configuration);
		String profileFilter = getProfileFilter(configuration);
		String profileServerDir = getProfileServerDir(configuration);
		String profileClientDir = getProfileClientDir(configuration);
		boolean profileDefaultBrowser = getProfileDefaultBrowser(configuration);

		// The session's project comes from the scenario's resource, not the configured project
		// name; -1 is passed as company number and null as the progress monitor.
		LaunchIntegrationTestScenario launchTestScenario = new LaunchIntegrationTestScenario(launch, testScenario .getResource().getProject(), testScenario, -1, debugMode,
				null, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);
		launchTestScenario.launch(false);
	}


	/**
	 * Reads the test scenario from launch configuration.
	 *
	 * @param configuration the launch configuration
	 * @return the found test scenario instance
	 */
	private TestScenario readTestScenario(ILaunchConfiguration configuration) throws CoreException {
		// Both attributes fall back to an empty string when absent.
		String testName = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "");
		String testProject = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", "");

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(testProject);
		// A project that is missing or closed skips the search and ends in the exception below.
		if (project.isAccessible()) {
			for (EModelObject modelObject : ModelType.TEST_SCENARIO.getEModelObjects(project)) {
				// The first scenario whose name matches exactly is returned, so later duplicates
				// are ignored.
				if (testName.equals(((TestScenario)modelObject).getName())) {
                    return (TestScenario) modelObject;
                }
			}
		}

		// Reached when the project is inaccessible or no scenario name matches.
		throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test",
				"Test " + testName + " of project " + testProject + " is not found."));
	}

	/**
	 * Returns an empty list for every configuration without reading it.
	 */
	private List<RelatedSoftwareProject> readRelatedProjects(ILaunchConfiguration configuration) {
		return Collections.emptyList();
	}
}
