package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.test.TestEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * Supports running an integration test.
 * 
 */
public class IntegrationTestLaunchShortcut implements ILaunchShortcut, Runnable {

	/**
	 * Set only by the constructor and read by run. A launch from a selection or editor hands them
	 * to a new instance run on its own thread, so the registered shortcut never sets them.
	 */
	private IProject project;
	private Test test;
	private String debugMode;

	/**
	 * Default constructor used in registration of this class as a launch
	 * shortcut.
	 */
	public IntegrationTestLaunchShortcut() {
		// Empty
	}

	/**
	 * Constructor.
	 * 
	 * @param aProject
	 *            Project.
	 * @param aTest
	 *            Integration test.
	 * @param aDebugMode
	 *            Launch mode.
	 */
	public IntegrationTestLaunchShortcut(final IProject aProject, final Test aTest, final String aDebugMode) {
		project = aProject;
		test = aTest;
		debugMode = aDebugMode;
	}

	@Override
	public void launch(final ISelection aSelection, final String mode) {
		if (aSelection != null && !aSelection.isEmpty()) {
			// Assumes a structured selection. Only the first element is launched: a Test, or the
			// Test that a file selected in an explorer holds; anything else is ignored.
			Object element = ((IStructuredSelection) aSelection).getFirstElement();
			if (element instanceof IFile) {
				element = ModelManager.getModelManager().getEModelObject((IFile) element, false);
			}
			// launch test that is selected in the explorer view
			if (element instanceof Test) {
				launch((Test) element, mode);
			}
		}
	}

	@Override
	public void launch(final IEditorPart anEditor, final String mode) {
		if (anEditor instanceof TestEditor) {
			launch(((TestEditor) anEditor).getTest(), mode);
		}
	}

	/**
	 * The new thread lets the caller return at once while the configuration is found or created
	 * and then launched.
	 */
	private void launch(final Test aTest, final String aDebugMode) {
		new Thread(new IntegrationTestLaunchShortcut(aTest.getResource().getProject(), aTest, aDebugMode)).start();

	}

	@Override
	public void run() {
		// Only CoreException is logged; any other exception ends the thread.
		try {
			ILaunchConfiguration launchConfig = getLaunchConfiguration();
			launchConfig.launch(debugMode, new NullProgressMonitor());
		} catch (CoreException ce) {
			TestPlugin.log(IStatus.ERROR, "Exception while launching test " + test.getName(), ce);
		}
	}

	/**
	 * Finds the launch configuration with the associated with the test. If
	 * non-is found then creates a new configuration.
	 * 
	 * @return The launch configuration.
	 * @throws CoreException
	 *             Exception
	 */
	private ILaunchConfiguration getLaunchConfiguration() throws CoreException {
		// Reuses a configuration whose project and test names both match. When several match, the
		// last one found is used.
		ILaunchConfiguration launchConfiguration = null;
		// find the launch configuration type
		ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch.test");
		// find already created launch configurations
		for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(launchConfigType)) {
			String configProjectName = launchConfig.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", "");
			String configTestName = launchConfig.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "");
			if (configProjectName.equals(project.getName()) && configTestName.equals(test.getName())) {
				launchConfiguration = launchConfig;
			}
		}

		// creates a new launch configuration if none exists
		if (launchConfiguration == null) {
			String uniqueId = LaunchUtil.getUniqueLaunchConfigurationId(test.getName(), launchConfigType);
			// A null container stores the new configuration locally in the workspace.
			ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, uniqueId);
			workingCopy.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", project.getName());
			workingCopy.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", test.getName());
			// doSave returns the stored configuration, and that, not the working copy, is what
			// gets launched.
			launchConfiguration = workingCopy.doSave();
		}
		return launchConfiguration;
	}
}
