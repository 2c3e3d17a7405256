/*
 * Looks up display strings by key in a single resource bundle, which is loaded once when the class
 * is first used.
 */
package com.branerix.ln.studio.common.core.cm.hooks;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.core.cm.hooks.messages"; 
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key does not throw; for example, key X returns "!X!".
			return '!' + key + '!';
		}
	}
}
