/*
 * Runs one integration test scenario from a saved launch configuration. launch resolves the
 * TestScenario named by the configuration's test name and project attributes, then reads the
 * profiling settings through the inherited getters. It then builds a LaunchIntegrationTestScenario
 * and starts it. Unlike the single-test delegate, it passes the caller's progress monitor through
 * and calls launch without an argument. The scenario lookup must succeed first, because a missing
 * scenario ends the launch with a CoreException before anything starts.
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
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Launch configuration delegate for an integration test scenario.
 * 
 */
public class IntegrationTestScenarioLaunchConfigurationDelegate extends ProfilingLaunchConfigurationDelegate {

	@Override
	public void launch(final ILaunchConfiguration configuration, final String mode, final ILaunch launch, final IProgressMonitor monitor)
			throws CoreException {

		// Throws if the project is not accessible or holds no scenario with the configured name.
		TestScenario testScenario = readTestScenario(configuration);
		readRelatedProjects(configuration);
		// Only the debug launch mode sets this flag; the run and profile modes both give false.
		boolean debugMode = ILaunchManager.DEBUG_MODE.equals(mode);
		boolean profileMode = getProfileMode(configuration);
		boolean profileSort = getProfileSort(configuration);
		String profileFilter = getProfileFilter(configuration);
		String profileServerDir = getProfileServerDir(configuration);
		String profileClientDir = getProfileClientDir(configuration);
		boolean profileDefaultBrowser = getProfileDefaultBrowser(configuration);
		// The project comes from the resource that holds the scenario; the monitor is passed on so
		// the scenario run can report progress.
		LaunchIntegrationTestScenario launchTestScenario = new LaunchIntegrationTestScenario(launch, testScenario.getResource().getProject(),
				testScenario, -1, debugMode, monitor, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);
		launchTestScenario.launch();
	}

	private TestScenario readTestScenario(final ILaunchConfiguration configuration) throws CoreException {
		String testName = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "");
		String testProject = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", "");

		// find test project
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(testProject);
		// A missing or closed project skips the search and falls through to the error below.
		if (project.isAccessible()) {
			// find test scenario file
			for (EModelObject modelObject : ModelType.TEST_SCENARIO.getEModelObjects(project)) {
				// The first scenario whose name matches is returned; the cast relies on
				// TEST_SCENARIO yielding only TestScenario objects.
				if (testName.equals(((TestScenario) modelObject).getName())) {
					return (TestScenario) modelObject;
				}
			}
		}
		// not found
		throw new CoreException(new Status(Status.ERROR, "com.branerix.ln.studio.intg.test", "Test " + testName + " of project " + testProject + " is not found."));
	}

	/**
	 * Find information about all related software projects.
	 * 
	 * @param configuration
	 *            The launch configuration.
	 * @return All related software projects.
	 */
	private List<RelatedSoftwareProject> readRelatedProjects(final ILaunchConfiguration configuration) {
		// Returns the shared immutable empty list whatever the configuration holds, so callers
		// must not add to it.
		List<RelatedSoftwareProject> projects = Collections.emptyList();
		return projects;
	}

}
