package com.branerix.ln.studio.apps.cm.ui.properties;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to the localized strings of the properties package.
 * 
 */
public final class Messages
{
    private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.cm.ui.properties.messages"; //$NON-NLS-1$

    /**
     * The bundle is loaded once, when the class is first used. If the bundle is missing, class
     * initialization fails instead of a single lookup failing.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages()
    {
    }

    /**
     * Returns the String value by a key from the messages.properties.
     * 
     * @param key Contains the key value. For example: ResourcePropertyPage.Type.
     * 
     * @return The full text value, or the key surrounded by '!' when the key
     *         is missing.
     */
    public static String getString(String key)
    {
        try
        {
            return RESOURCE_BUNDLE.getString(key);
        }
        catch (MissingResourceException e)
        {
            // A missing key never throws here. It shows up on screen wrapped in marks, e.g.
            // "!ResourcePropertyPage.Type!".
            return '!' + key + '!';
        }
    }
}
