/*
 * Assembles the BFlow launch dialog from the BFlow tab followed by the profile, environment and
 * common tabs. The same tabs are used whatever the launch mode.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.common.ui.launchers.FourGLProfileTab;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

public class BFlowTabGroup extends AbstractLaunchConfigurationTabGroup {

	@Override
	public void createTabs(ILaunchConfigurationDialog dialog, String mode) {

		setTabs(new ILaunchConfigurationTab[] {
				new BFlowTab(),
				new FourGLProfileTab(),
				new EnvironmentTab(),
				new CommonTab() });
	}
}
