package com.branerix.ln.studio.apps.ui.preferences;

/**
 * Constant definitions for the launch preferences page.
 * 
 * 
 */
public interface ILaunchPreferences {

    /**
     * Identifier for the 'default launch mode' preference (value is <code>com.branerix.ln.studio.apps.uidefault_launch_mode</code>).
     * Value is LaunchMode string.
     */
    String PREF_DEFAULT_LAUNCH_MODE = "com.branerix.ln.studio.apps.ui" + "default_launch_mode"; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Identifier for the 'Continue with inconsistent launch' preference (value is <code>com.branerix.ln.studio.apps.uicontinue_inconsistent_launch</code>).
     * Value is "always", "never" or "prompt"
     */
    String PREF_CONTINUE_INCONSISTENT_LAUNCH = "com.branerix.ln.studio.apps.ui" + "continue_inconsistent_launch"; //$NON-NLS-1$ //$NON-NLS-2$

}
