/*
 * Static lookup of UI strings from one resource bundle that is loaded when the class initializes.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
	private static final String BUNDLE_NAME = "com.branerix.ln.studio.apps.cm.internal.ui.messages"; //$NON-NLS-1$
 
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
		// Do not instantiate
	}

	public static String getString(String key) 
	{
		try 
		{
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) 
		{
			// A missing key yields the key wrapped in exclamation marks, so "A.b" becomes "!A.b!"
			// rather than an exception.
			return '!' + key + '!';
		}
	}
}
