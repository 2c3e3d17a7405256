/*
 * Company change step under another display name; getter handling and Long validation are
 * inherited.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class ChangeFinCompany extends ChangeCompany {

	public static final ChangeFinCompany PROTOTYPE = new ChangeFinCompany();

	@Override
	public String getActionName() {
		return "Change Financial Company";
	}
}
