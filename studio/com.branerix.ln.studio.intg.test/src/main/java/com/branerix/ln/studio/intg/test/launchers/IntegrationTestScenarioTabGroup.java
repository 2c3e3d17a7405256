/*
 * Sets up the tabs of the launch dialog for test scenario configurations, in the order they are
 * shown, and uses the same tabs for every launch mode.
 */
package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.ui.launchers.FourGLProfileTab;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Create a tab group for launching integration test scenarios.
 * 
 */
public class IntegrationTestScenarioTabGroup extends AbstractLaunchConfigurationTabGroup {

	@Override
	public void createTabs(final ILaunchConfigurationDialog dialog, final String mode) {
		// The mode is ignored; passing true makes IntegrationTestTab handle the scenario variant.
		setTabs(new ILaunchConfigurationTab[] { new IntegrationTestTab(true), new FourGLProfileTab(), new EnvironmentTab(), new CommonTab() });
	}

}
