package com.branerix.ln.studio.apps.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 4GL Studio Messages.
 * 
 */
public final class Messages {
	
	/** The Constant BUNDLE_NAME. */
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.core.messages"; //$NON-NLS-1$

	/** The Constant RESOURCE_BUNDLE. */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Instantiates a new messages.
	 */
	private Messages() {
		
	}

	/**
	 * Gets the string.
	 * 
	 * @param key the key
	 * 
	 * @return the string
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key never throws; key "x" comes back as "!x!", so it stands out in the UI.
			return '!' + key + '!';
		}
	}
}
