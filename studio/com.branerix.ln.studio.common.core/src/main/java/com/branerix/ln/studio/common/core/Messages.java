/*
 * Gives static access to the localized strings in the messages resource bundle. The bundle is
 * loaded once, when the class is initialized.
 */
package com.branerix.ln.studio.common.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * FourGL Studio localized strings dispatcher
 */
public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.core.messages"; //$NON-NLS-1$//$NON-NLS-2$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the bundle text for the key, or the key wrapped in exclamation marks when it is
	 * missing (for example "!title!" for key "title"), so a missing key shows in the UI instead of
	 * failing.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
