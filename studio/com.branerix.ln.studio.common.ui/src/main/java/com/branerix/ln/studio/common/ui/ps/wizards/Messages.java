/*
 * Looks up localized strings in this package's messages bundle, which is loaded once when the
 * class initialises. A missing key does not throw; it comes back wrapped in exclamation marks, so
 * "title" becomes "!title!".
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.common.ui.ps.wizards.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE= ResourceBundle.getBundle(BUNDLE_NAME);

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
