/*
 * Looks up localized text for this package from a resource bundle that is loaded once, when the
 * class is initialized.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class for localization.
 * 
 * 
 */
public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.ui.multipage.label.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
		// do nothing
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key is returned wrapped in exclamation marks instead of throwing, so key
			// "Foo" gives "!Foo!".
			return '!' + key + '!';
		}
	}
}
