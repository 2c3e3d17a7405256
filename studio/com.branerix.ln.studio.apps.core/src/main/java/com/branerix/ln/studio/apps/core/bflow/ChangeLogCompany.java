/*
 * Company change step that differs from its parent only in its display name.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class ChangeLogCompany extends ChangeCompany {

	public static final ChangeLogCompany PROTOTYPE = new ChangeLogCompany();

	@Override
	public String getActionName() {
		return "Change Logistic Company";
	}
}
