/*
 * Looks up localized strings for this package from one resource bundle loaded when the class
 * initializes.
 */
package com.branerix.ln.studio.apps.cm.ui.views;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.cm.ui.views.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			// Missing Resource Bundle starts with an exclamation mark "!"
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back wrapped in exclamation marks, so key X gives !X!.
			return '!' + key + '!';
		}
	}
}
