/*
 * Company change step whose value validates as a String instead of the inherited Long.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class ChangeRole extends ChangeCompany {

	public static final ChangeRole PROTOTYPE = new ChangeRole();
	
	@Override
	public String getActionName() {
		return "Change Role";
	}

	@Override
	public Variable.Type getExpectedType() {
		return Variable.Type.String;
	}
}
