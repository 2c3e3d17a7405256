/*
 * Runs a BFlow test script as a session on the runtime. The constructor keeps the script name.
 * start() splits that name into package, module and file parts, wraps them as tagged arguments,
 * and asks the runtime to launch one fixed session with them. It launches only when the project's
 * runtime repository address has the BFlow execution capability; otherwise it logs an error status
 * and starts nothing. When the clear-console preference is set, the Studio Console is emptied
 * before the launch.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.launchers.LaunchSession;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.console.MessageConsole;

public class LaunchBFlow extends LaunchSession {

    /**
     * Session code that runs the script; every BFlow launch uses it, and the script parts travel
     * as its arguments.
     */
    final private static String RUN_BFLOW_SESSION = "tlrgt0220m000";

	final private static IPreferenceStore PREFERENCE_STORE = LNStudioCommonUIPlugin.getDefault()
			.getPreferenceStore();

	private String testName;

	public LaunchBFlow(ILaunch launch, IProject project, int companyNumber, boolean debugMode, boolean profileMode, boolean profileSort, String profileFilter, String profileServerDir, String profileClientDir, boolean profileDefaultBrowser, String testName) {
		super(launch, project, testName, companyNumber, debugMode, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);
		this.testName = testName;
	}


	protected void start() throws CoreException {

		// testscript name is in this format: package code (2 characters) + module code (3 characters) + file name
		
		if (testName.length() < 5) {
			// A name shorter than five characters cannot hold both codes, so start returns quietly
			// and logs nothing.
			return;
		}

		String sessionName = RUN_BFLOW_SESSION;
		// For example "abcdeXYZ" gives packageCode "ab", moduleCode "cde" and fileName "XYZ"; a
		// name of exactly five characters yields an empty fileName.
		String sessionArgs =
			"<packageCode>" + testName.substring(0,2) + "</packageCode>" +
			"<moduleCode>" + testName.substring(2,5) + "</moduleCode>" +
			"<fileName>" + testName.substring(5) + "</fileName>";

		ProjectProperties projectProperties = ProjectProperties.instance(project);
		String selectedConnectionPointAddress = projectProperties.getRunTimeRepositoryAddress();
		// The capability is checked for the runtime repository address configured in this
		// project's properties.
		if (FourglStudioCapabilities.Capability.supportsBFlowExecution.hasCapability(selectedConnectionPointAddress)) {

			if (PREFERENCE_STORE.getBoolean("com.branerix.ln.studio.common.corebflow_clear_console")) {
				MessageConsole studioConsole = ConnectivityProxyPlugin.findConsole("Studio Console");
				studioConsole.clearConsole();
			}
	
			IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(project);
			// sessionID and the debug and profiling values are inherited from LaunchSession;
			// sessionArgs carries the tagged script parts built above.
			runtime.launchSession(sessionID, sessionName, companyNumber, debugMode, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser, sessionArgs, project);
		} else {
			FourglstudioCorePlugin.log(
            		new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", "BFlow execution is not supported in this Activity."));
		}
	}
}
