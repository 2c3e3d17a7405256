package com.branerix.ln.studio.apps.internal.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * To retrieve the strings from the properties file based on the resource bundle 
 * name.
 */
public final class Messages {
	
	/**
	 * Constructor
	 */
	private Messages() {
	}
	
	/**
	 * Bundle resource file name
	 */
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.internal.ui.messages"; //$NON-NLS-1$

	/**
	 * Resource bundle variable 
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Reads the value for the key from the messages.properties
	 * @param key - A message key from messages.properties
	 * @return value - The value for the given key 
	 */
	public static String getString(String key) {
		// A key that is not in the bundle never throws here. A marked string is returned instead.
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// The key is a String, so the '!' char is concatenated rather than added. Key "title"
			// returns "!title!".
			return '!' + key + '!';
		}
	}
}
