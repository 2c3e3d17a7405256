/*
 * Starts an LN UI connection launch for a project picked in a viewer. An empty selection, or one
 * whose first element is not a project, does nothing. Otherwise the project and mode are given to
 * a fresh instance, which runs on its own thread. That thread finds the saved htmlui configuration
 * whose task attribute equals the project name, or creates and saves one. It then launches that
 * configuration in the requested mode and logs any CoreException instead of showing it. Launching
 * from an editor does nothing.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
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
 * The LN task run shortcut
 *
 */

public class HTMLUILaunchShortcut implements ILaunchShortcut, Runnable {

    /** The task to run */
    private IProject activity;

    /** The mode in which to run the task */
    private String debugMode;

    /** {@inheritDoc} */
    @Override
    public void launch(ISelection selection, String mode) {
        // quick run from the task explorer or tab
        if ((selection == null) || selection.isEmpty()) {
            return;
        }
        final IStructuredSelection structuredSelection = (IStructuredSelection) selection;

        if (structuredSelection.getFirstElement() instanceof IProject) {
            // The fields are set on a new instance, not on this one, so each started thread reads
            // its own project and mode.
            final HTMLUILaunchShortcut launcher = new HTMLUILaunchShortcut();
            launcher.activity = (IProject) structuredSelection.getFirstElement();
            launcher.debugMode = mode;
            new Thread(launcher).start();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void launch(IEditorPart editor, String mode) {
        // not supported
    }

    @Override
    public void run() {
        try {
            ILaunchConfiguration launchConfig = getLaunchConfiguration();
            // Launch progress goes to a NullProgressMonitor, so nothing is reported to the user.
            launchConfig.launch(debugMode, new NullProgressMonitor());
        } catch (CoreException ce) {
            FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus(
                    String.format("Exception while launching LN UI Connection for %s", activity.getName()), ce));
        }
    }

    /**
     * Compares the task attribute with the project name exactly, with a missing attribute reading
     * as empty. The first match in the launch manager's list wins, so configurations that share a
     * project name resolve to whichever comes first.
     */
    private ILaunchConfiguration getLaunchConfiguration() throws CoreException {
        ILaunchConfiguration launchConfiguration = null;

        ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("com.branerix.ln.studio.common.core.launch.htmlui"); //$NON-NLS-1$

        for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager()
                .getLaunchConfigurations(launchConfigType)) {

            // get the task name from the configuration and and compare with the selected task name

            String configActivityName =
                    launchConfig.getAttribute("com.branerix.ln.studio.ATTR_TASK", ""); //$NON-NLS-1$ //$NON-NLS-2$
            if (activity.getName().equals(configActivityName)) {
                launchConfiguration = launchConfig;
                break;
            }
        }

        // Reached only when no configuration names this project. The null container keeps the new
        // configuration local to the workspace metadata. generateLaunchConfigurationName returns a
        // name, based on the project name, that no existing configuration already uses.
        if (launchConfiguration == null) {
            // create new configuration if none was found
            ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null,
                    DebugPlugin.getDefault().getLaunchManager().generateLaunchConfigurationName(activity.getName()));
            
            // Stores the project name under the same key the loop above searches, so the next
            // launch of this project finds this configuration.
            workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", activity.getName()); //$NON-NLS-1$
            
            // doSave persists the working copy and returns the saved configuration, which is what
            // gets launched.
            launchConfiguration = workingCopy.doSave();
        }

        return launchConfiguration;
    }
}
