/*
 * Launches BFlow test scripts and test cases from a launch shortcut. launch checks the file
 * extension, copies the project, file, name and mode into a fresh instance, and starts that
 * instance on its own thread. run then finds or creates the matching launch configuration and
 * launches it in the requested mode. A configuration matches when its task attribute equals the
 * project name and its test script attribute equals the file name. A newly created configuration
 * is saved with just those two attributes.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

public class BFlowLaunchShortcut extends StudioLaunchShortcut implements Runnable {

	private IProject activity;

	private IFile testFile;

	private String testName;

	private String debugMode;

	@Override
	protected void launch(IFile file, String mode) {
		// Only BFlow test scripts and test cases are launched; any other file returns silently.
		if (!(file.getName().endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension())
				|| file.getName()
						.endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension()))) {
			return;
		}
		// A separate instance carries the launch state, so each launch has its own fields, and the
		// configuration lookup and the launch run off the calling thread.
		BFlowLaunchShortcut shortcut = new BFlowLaunchShortcut();
		shortcut.activity = file.getProject();
		shortcut.testFile = file;
		shortcut.testName = file.getName();
		shortcut.debugMode = mode;
		new Thread(shortcut).start();
	}

	public void run() {
		try {
			ILaunchConfiguration launchConfig = getLaunchConfiguration();
			launchConfig.launch(debugMode, new NullProgressMonitor());
		} catch (CoreException ce) {
			// Launch failures are only logged, together with the test name, because no caller
			// waits on this thread.
			FourglstudioUiPlugin.log(FourglstudioUiPlugin
					.newErrorStatus(String.format("Exception while launching test %s", testName), ce));
		}
	}

	private ILaunchConfiguration getLaunchConfiguration() throws CoreException {

		ILaunchConfiguration launchConfiguration = null;

		ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.ln.studio.apps.core.launch.bflow");

		// There is no break, so if several configurations match, the last one in the returned
		// order is used.
		for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurations(launchConfigType)) {

			String configActivityName = launchConfig
					.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
			String configTestName = launchConfig
					.getAttribute("com.branerix.ln.studio.ATTR_TESTSCRIPT", "");

			if (activity.getName().equals(configActivityName) && testName.equals(configTestName)) {
				launchConfiguration = launchConfig;
			}

		}

		if (launchConfiguration == null) {

			String uniqueId = LaunchUtil.getUniqueLaunchConfigurationId(testFile, launchConfigType);

			// A null container creates the configuration in local storage, under the unique id
			// derived from the test file.
			ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, uniqueId);

			workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", activity.getName());
			workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TESTSCRIPT", testName);

			// doSave returns the persisted configuration, and that is the one that gets launched.
			launchConfiguration = workingCopy.doSave();
		}

		return launchConfiguration;
	}
}
