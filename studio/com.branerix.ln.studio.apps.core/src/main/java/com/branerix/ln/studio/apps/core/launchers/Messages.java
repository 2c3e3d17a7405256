/*
 * Looks up launcher strings from the "messages" bundle, loaded once at class initialization. A
 * missing key comes back wrapped in exclamation marks instead of throwing, e.g.
 * LaunchSession.LaunchFailed becomes "!LaunchSession.LaunchFailed!".
 */
package com.branerix.ln.studio.apps.core.launchers;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
    private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.core.launchers.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    
    private Messages() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
