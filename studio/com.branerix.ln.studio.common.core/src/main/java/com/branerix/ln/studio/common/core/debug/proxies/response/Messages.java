package com.branerix.ln.studio.common.core.debug.proxies.response;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.core.debug.proxies.response.messages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded once at class initialization. If it cannot be found, initialization
	 * fails rather than each lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the string from the resource bundle, or the default string with
	 * enclosing exclamation marks '!' if not found.
	 * 
	 * @param key
	 *            The key to search for
	 * @return The corresponding string, or a encapculated default value
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields !key! instead of an exception, so building
			// IDebugResultConstants.Description does not fail when an entry is absent.
			return '!' + key + '!';
		}
	}
}
