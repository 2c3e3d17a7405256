package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.ln.studio.common.ui.launchers.FourGLProfileTab;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Create a tab group for launching single integration tests.
 * 
 */
public class IntegrationTestTabGroup extends AbstractLaunchConfigurationTabGroup {

	@Override
	public void createTabs(final ILaunchConfigurationDialog dialog, final String mode) {
		// As for a scenario launch, with the test tab (test project and test name) first.
		setTabs(new ILaunchConfigurationTab[] { new IntegrationTestTab(false), new FourGLProfileTab(), new EnvironmentTab(), new CommonTab() });
	}

}
