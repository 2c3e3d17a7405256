package com.branerix.ln.studio.apps.ui.preferences;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized strings for preferences.
 * 
 *
 */
public final class Messages {
    private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.ui.preferences.messages"; //$NON-NLS-1$

    /**
     * Loaded once at class initialisation; if the bundle itself is missing, getBundle throws and
     * the class fails to load.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * Constructor
     */
    private Messages() {
        // private constructor to prevent instantiation
    }

    /**
     * Returns the translatable string with the given key from this string table
     * of messages.
     * 
     * @param key
     *            the key
     * @return the translation
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key comes back wrapped in '!', e.g. "!MultipagePreferences.ViewTDE!", so
            // gaps show in the UI instead of throwing.
            return '!' + key + '!';
        }
    }
}
