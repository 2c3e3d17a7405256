/*
 * Looks up user-visible strings for these actions in the messages resource bundle. A missing key
 * comes back wrapped in exclamation marks instead of throwing; for example, Foo becomes !Foo!.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.cm.ui.actions.messages";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
