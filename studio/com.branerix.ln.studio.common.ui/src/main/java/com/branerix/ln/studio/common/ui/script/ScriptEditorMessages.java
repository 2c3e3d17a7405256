/*
 * Looks up script editor UI strings in a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.branerix.ln.studio.common.ui.script;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to get NLSed messages.
 */
public final class ScriptEditorMessages {

    private static final String RESOURCE_BUNDLE = "com.branerix.ln.studio.common.ui.script.ScriptEditorMessages";//$NON-NLS-1$

    public static ResourceBundle fgResourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE);

    private ScriptEditorMessages() {
        // Prevent from instantiation
    }

    public static String getString(String key) {
        try {
            return fgResourceBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key between exclamation marks instead of an exception, e.g.
            // "save" becomes "!save!".
            return new StringBuilder("!").append(key).append("!").toString(); //$NON-NLS-2$ //$NON-NLS-1$
        }
    }
}
