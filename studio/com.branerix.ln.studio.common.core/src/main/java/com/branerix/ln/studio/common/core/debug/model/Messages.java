package com.branerix.ln.studio.common.core.debug.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static lookup of localized strings from the messages bundle in this package.
 */
public final class Messages {

	private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.core.debug.model.messages"; //$NON-NLS-N$

	/**
	 * Loaded once at class initialization; if the bundle is absent, the first use of this class
	 * fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	 /**
     * Returns the value of specified key in the resource bundle.
     * @param key name of the key
     * @return value of the key
     */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, so "x" becomes "!x!"
			// rather than an exception.
			return '!' + key + '!';
		}
	}
}
