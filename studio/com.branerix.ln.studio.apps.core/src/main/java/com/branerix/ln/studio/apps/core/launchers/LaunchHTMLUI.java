/*
 * Starts a debug connection for the HTML UI. launch first checks that the project exists and that
 * the debug events listener is active. debugHTMLUI then removes the launch from the launch
 * manager, and start asks the runtime for a connect session in debug mode. Failures in start are
 * logged and rethrown to the caller.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;

public class LaunchHTMLUI {

	protected IProject project;
	protected ILaunch launch;

	public LaunchHTMLUI(ILaunch launch, IProject project) {
		this.launch = launch;
		this.project = project;
	}

	/**
	 * Uses the task label as the session ID and the fixed name "__STCONNECT__", with company 0,
	 * debugging on, profiling off and no session arguments.
	 */
	protected void start() throws CoreException {
		ProjectProperties projectProperties = ProjectProperties.instance(project);
		IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(project);
        bseRuntime.launchSession(
        		projectProperties.getTaskLabel(),
        		"__STCONNECT__",
        		0,
        		true,
        		false,
        		false,
        		"",
				"",
				"",
				false,
				null,
        		project);
	}

	public void launch() throws CoreException {
		if (project != null && project.exists()) {
			// Without the debug events listener nothing starts; the listener's recorded error
			// becomes the cause of the thrown exception.
			if (LNStudioCommonCorePlugin.getDefault().hasDebugEventsListener()) {
				debugHTMLUI();
			} else {
				Exception debugError = LNStudioCommonCorePlugin.getDefault()
						.getDebugEventsListenerError();
				throw new CoreException(
						new Status(
								IStatus.ERROR,
								"com.branerix.ln.studio.apps.core",
								0,
								Messages.getString("LaunchSession.FailureListenerNotActive"),
								debugError));
			}
		} else {
			throw new CoreException(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.core", 0, Messages
							.getString("LaunchSession.FailureProjectUnknown"),
					null));
		}
	}

	private void debugHTMLUI() throws CoreException {
		// The launch is removed before start runs, so it is gone from the launch manager even if
		// start fails.
		DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		try {
			start();
		} catch (CoreException e) {
			// Logged under the proxy plugin's id, then rethrown so the caller of launch still sees
			// the failure.
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.proxy", 0, Messages
							.getString("LaunchSession.DebugFailed"), e));
			throw e;
		}
	}
}
