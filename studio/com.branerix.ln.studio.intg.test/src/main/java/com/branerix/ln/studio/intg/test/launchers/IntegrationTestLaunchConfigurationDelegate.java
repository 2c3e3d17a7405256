/*
 * Runs one integration test from a saved launch configuration. launch first resolves the Test
 * named by the configuration's test name and project attributes, then reads the profiling settings
 * through the inherited getters and passes everything to LaunchIntegrationTest. readTest must
 * succeed before anything starts, because a missing test ends the launch with a CoreException.
 */
package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.core.launchers.ProfilingLaunchConfigurationDelegate;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;

/**
 * Supports a launch configuration for one integration test.
 * 
 */
public class IntegrationTestLaunchConfigurationDelegate extends ProfilingLaunchConfigurationDelegate {

	@Override
	public void launch(final ILaunchConfiguration configuration, final String mode, final ILaunch launch, final IProgressMonitor monitor)
			throws CoreException {

		Test test = readTest(configuration);

		// Only the debug launch mode sets this flag; profiling is controlled by the
		// configuration's own profile setting.
		boolean debugMode = ILaunchManager.DEBUG_MODE.equals(mode);
		boolean profileMode = getProfileMode(configuration);
		boolean profileSort = getProfileSort(configuration);
		String profileFilter = getProfileFilter(configuration);
		String profileServerDir = getProfileServerDir(configuration);
		String profileClientDir = getProfileClientDir(configuration);
		boolean profileDefaultBrowser = getProfileDefaultBrowser(configuration);

		// The project comes from the resource that holds the test, not from the configuration
		// attribute.
		LaunchIntegrationTest launchTest = new LaunchIntegrationTest(launch, test.getResource().getProject(), test, -1, debugMode, null, profileMode,
				profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);
		launchTest.launch(true);

	}

	private Test readTest(final ILaunchConfiguration configuration) throws CoreException {
		String testName = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "");
		String testProject = configuration.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", "");

		// find test project
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(testProject);
		// A missing or closed project skips the search and falls through to the error below.
		if (project.isAccessible()) {
			// find test file
			for (EModelObject modelObject : ModelType.TEST.getEModelObjects(project)) {
				// The first test whose name matches wins; a missing name attribute defaults to an
				// empty string and is compared like any other name.
				if (testName.equals(((Test) modelObject).getName())) {
					return (Test) modelObject;
				}
			}
		}
		// not found
		throw new CoreException(new Status(Status.ERROR, "com.branerix.ln.studio.intg.test", "Test " + testName + " of project " + testProject + " is not found."));
	}

}
