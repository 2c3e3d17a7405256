/*
 * Stand-in for com.branerix.install.base.BaseTextPanel of the installer framework (not served by
 * Maven Central): only the default text colour of the installer's panels.
 */
package com.branerix.install.base;

public class BaseTextPanel {

	public static String getDefaultFontColor() {
		return "#000000";
	}
}
