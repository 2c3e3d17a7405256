/*
 * Turns a BFlow launch configuration into a LaunchBFlow run. It reads the activity project,
 * company number, debug flag and test script name from configuration attributes, adds the
 * profiling settings from the inherited getters, and starts the session. The company comes either
 * from the runtime connection point or from the configuration. A value that is not an integer ends
 * in a CoreException.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.launchers.ProfilingLaunchConfigurationDelegate;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;

public class LaunchConfigurationDelegateBFlow extends ProfilingLaunchConfigurationDelegate {

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
		LaunchBFlow bflow = new LaunchBFlow(launch,
											getActivity(configuration),
											getCompanyNumber(configuration),
											"debug".equals(mode),
											getProfileMode(configuration),
											getProfileSort(configuration),
											getProfileFilter(configuration),
											getProfileServerDir(configuration),
											getProfileClientDir(configuration),
											getProfileDefaultBrowser(configuration),
											getTestName(configuration)
						   );
		
		bflow.launch(true);
	}

    /**
     * Matches the ATTR_TASK attribute exactly against workspace project names and returns null
     * when no project matches.
     */
    private IProject getActivity(ILaunchConfiguration configuration) throws CoreException {
        String activityName = configuration.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
            if (project.getName().equals(activityName)) {
                return project;
            }
        }
        return null;
    }

    private String getTestName(ILaunchConfiguration configuration) throws CoreException {
        return configuration.getAttribute("com.branerix.ln.studio.ATTR_TESTSCRIPT", "");
    }
    
	private int getCompanyNumber(ILaunchConfiguration configuration)
		throws CoreException {
		
		// Defaults to true, so a configuration without this attribute uses the connection point's
		// company.
		final boolean connectionCompany = configuration.getAttribute("com.branerix.ln.studio.ATTR_COMPNR_AS_BUS", true);
		int companyNumber = 0;
		
		if (connectionCompany) {
			final ProjectProperties pp = ProjectProperties
					.instance(getActivity(configuration));
			try {
				// The company stored in the connection point preferences for the project's runtime
				// repository address must parse as an integer; for example "100" gives 100.
				companyNumber = Integer
						.parseInt(ConnectivityProxyPlugin.getConnectionPointPreferences(
								pp.getRunTimeRepositoryAddress()).getCompany());
			} catch (NumberFormatException e) {
				final IStatus status = new Status(
						IStatus.ERROR,
						"com.branerix.ln.studio.apps.core",
						0,
						"Wrong company has been defined for Connection Point "
								+ ConnectivityProxyPlugin.getConnectionPointPreferences(
										pp.getRunTimeRepositoryAddress())
										.getName(), null);
				throw new CoreException(status);
			}
		} else {
			try {
	            // A missing ATTR_COMPNR defaults to an empty string, which parseInt rejects, so it
	            // ends in the same error as a non-numeric value.
	            companyNumber = Integer.parseInt(configuration.getAttribute("com.branerix.ln.studio.ATTR_COMPNR", ""));
			} catch (NumberFormatException e) {
				final IStatus status = new Status(
						IStatus.ERROR,
						"com.branerix.ln.studio.apps.core",
						0,
						"Wrong company has been defined in the Run Configuration",
						null);
				throw new CoreException(status);
			}
		}
		
		return companyNumber;
	}
}
