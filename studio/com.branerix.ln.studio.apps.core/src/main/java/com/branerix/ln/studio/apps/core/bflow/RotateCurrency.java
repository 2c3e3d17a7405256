/*
 * Defines the Rotate Currency test action; it holds no settings, so its details text is always
 * empty.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class RotateCurrency extends TestAction {
	public static final RotateCurrency PROTOTYPE = new RotateCurrency();

	public RotateCurrency() {
		super(true, false);
	}

	public String getActionName() {
		return "Rotate Currency";
	}

	public String getActionDetailsText() {
		return "";
	}
}
