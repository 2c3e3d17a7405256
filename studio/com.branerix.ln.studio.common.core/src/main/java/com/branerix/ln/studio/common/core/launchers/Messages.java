/*
 * Looks up localized launcher strings in the messages resource bundle, which is loaded once when
 * the class initializes. A missing key comes back wrapped in exclamation marks, for example
 * "!LaunchMode.BW!".
 */
package com.branerix.ln.studio.common.core.launchers;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
    private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.core.launchers.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE =
        ResourceBundle.getBundle(BUNDLE_NAME);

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
