package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.scenario.TestScenarioEditor;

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
 * Supports running an integration test scenario.
 * 
 */
public class IntegrationTestScenarioLaunchShortcut implements ILaunchShortcut, Runnable {

	/**
	 * Set only by the constructor and read by run. A launch from a selection or editor hands them
	 * to a new instance run on its own thread, so the registered shortcut never sets them.
	 */
	private IProject project;
	private TestScenario testScenario;
	private String debugMode;

	/**
	 * Default constructor used in registration of this class as a launch
	 * shortcut.
	 */
	public IntegrationTestScenarioLaunchShortcut() {
		// Empty
	}

	/**
	 * Constructor.
	 * 
	 * @param aProject
	 *            Project.
	 * @param aTestScenario
	 *            Integration test scenario.
	 * @param aDebugMode
	 *            Launch mode.
	 */
	public IntegrationTestScenarioLaunchShortcut(final IProject aProject, final TestScenario aTestScenario, final String aDebugMode) {
		project = aProject;
		testScenario = aTestScenario;
		debugMode = aDebugMode;
	}

	@Override
	public void launch(final ISelection aSelection, final String mode) {
		if (aSelection != null && !aSelection.isEmpty()) {
			// Assumes a structured selection. Only the first element is launched: a TestScenario, or the
			// TestScenario that a file selected in an explorer holds; anything else is ignored.
			Object element = ((IStructuredSelection) aSelection).getFirstElement();
			if (element instanceof IFile) {
				element = ModelManager.getModelManager().getEModelObject((IFile) element, false);
			}
			// launch test scenario that is selected in the explorer view
			if (element instanceof TestScenario) {
				launch((TestScenario) element, mode);
			}
		}
	}

	@Override
	public void launch(final IEditorPart anEditor, final String mode) {
		if (anEditor instanceof TestScenarioEditor) {
			launch(((TestScenarioEditor) anEditor).getTestScenario(), mode);
		}
	}

	/**
	 * The caller returns at once, and finding or creating the configuration and launching happen
	 * on the new thread.
	 */
	private void launch(final TestScenario aTestScenario, final String aDebugMode) {
		new Thread(new IntegrationTestScenarioLaunchShortcut(aTestScenario.getResource().getProject(), aTestScenario, aDebugMode)).start();

	}

	@Override
	public void run() {
		// Only CoreException is logged; any other exception ends the thread.
		try {
			ILaunchConfiguration launchConfig = getLaunchConfiguration();
			launchConfig.launch(debugMode, new NullProgressMonitor());
		} catch (CoreException ce) {
			TestPlugin.log(IStatus.ERROR, "Exception while launching test scenario " + testScenario.getName(), ce);
		}
	}

	/**
	 * Finds the launch configuration with the associated with the test
	 * scenario. If non-is found then creates a new configuration.
	 * 
	 * @return The launch configuration.
	 * @throws CoreException
	 *             Exception
	 */
	private ILaunchConfiguration getLaunchConfiguration() throws CoreException {
		// Reuses a configuration whose project and scenario names both match. When several match,
		// the last one found is used.
		ILaunchConfiguration launchConfiguration = null;
		// find the launch configuration type
		ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch.testscenario");
		// find already created launch configurations
		for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(launchConfigType)) {
			String configProjectName = launchConfig.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", "");
			String configTestName = launchConfig.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "");
			if (configProjectName.equals(project.getName()) && configTestName.equals(testScenario.getName())) {
				launchConfiguration = launchConfig;
			}
		}

		// creates a new launch configuration if none exists
		if (launchConfiguration == null) {
			String uniqueId = LaunchUtil.getUniqueLaunchConfigurationId(testScenario.getName(), launchConfigType);
			// A null container stores the new configuration locally in the workspace.
			ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, uniqueId);
			workingCopy.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", project.getName());
			workingCopy.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", testScenario.getName());
			// The saved configuration returned here is launched, not the working copy.
			launchConfiguration = workingCopy.doSave();
		}
		return launchConfiguration;
	}
}
