/*
 * Launch delegate for HTML UI debugging: getLaunch supplies an HTMLUILaunch bound to the
 * configured activity project, and launch hands that same project to LaunchHTMLUI.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.common.core.launchers.HTMLUILaunch;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

public class LaunchConfigurationDelegateHTMLUI extends LaunchConfigurationDelegate {

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException {
        LaunchHTMLUI launchHTMLUI = new LaunchHTMLUI(
        		launch,
        		getActivity(configuration));
        launchHTMLUI.launch();
	}

	/**
	 * Exact name match against ATTR_TASK; returns null when no workspace project has that name,
	 * which LaunchHTMLUI.launch then reports as an unknown project.
	 */
	private IProject getActivity(ILaunchConfiguration configuration) throws CoreException {
        String activityName = configuration.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (project.getName().equals(activityName))
				return project;
		}
		return null;
	}

	@Override
	public ILaunch getLaunch(ILaunchConfiguration configuration, String mode) throws CoreException {
		// Replaces the default launch object so the launch carries the activity project.
		return new HTMLUILaunch(configuration, mode, null, getActivity(configuration));
	}
}
