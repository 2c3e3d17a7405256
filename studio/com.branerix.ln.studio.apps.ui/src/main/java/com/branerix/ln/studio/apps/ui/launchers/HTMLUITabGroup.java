/*
 * Sets up the LN UI connection launch dialog with three tabs in fixed order: the activity picker,
 * then the standard Eclipse environment and common tabs.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.EnvironmentTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * The launch configuration control for the LN application
 * 
 *
 */
public class HTMLUITabGroup extends AbstractLaunchConfigurationTabGroup {

    /** {@inheritDoc} */
    @Override
    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
        setTabs(new ILaunchConfigurationTab[] {
                new HTMLUITab(), new EnvironmentTab(), new CommonTab()
        });
    }

}
