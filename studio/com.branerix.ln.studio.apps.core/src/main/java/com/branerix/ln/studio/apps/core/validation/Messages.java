/*
 * Looks up user-visible texts by key in the validation messages bundle, which is loaded once when
 * the class initializes.
 */
package com.branerix.ln.studio.apps.core.validation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *
 *To access messages in resource bundle for internationalization purpose
 */
public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.core.validation.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key such as "a.b" comes back as "!a.b!" instead of an exception.
			return '!' + key + '!';
		}
	}
}
