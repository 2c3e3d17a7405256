/*
 * Fills a DR_Table request with a table name and a checkout flag, then sends it as the
 * EditFieldDependencies method. The two setters each substitute one placeholder in the
 * superclass's template and belong before execute.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ExecuteFDE extends FourglStudioRequestMessage {

	private static final String BUSINESSOBJECT = "DR_Table";
	private static final String METHOD = "EditFieldDependencies";
	private static final String NAME = "%name";
	private static final String ISCHECKEDOUT = "%isCheckedOut";
	private static final String TEMPLATE = "@<DR_Table><name>%name</name>"
			+ "<isCheckedOut>%isCheckedOut</isCheckedOut></DR_Table>";

	public ExecuteFDE() {
		super(FourglstudioCorePlugin.getDefault(), TEMPLATE);
	}

	public void setName(String aName) {
		super.replaceCode(NAME, aName);
	}

	public void setIsCheckedOut(boolean isCheckedOut) {
		// The checkout flag is sent as yes or no.
		super.replaceCode(ISCHECKEDOUT, isCheckedOut ? "yes" : "no");
	}

	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}

}
