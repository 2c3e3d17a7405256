/*
 * Fills a DR_Controller request with a name, a version ID and a checkout flag, then sends it as
 * the EditForm method. Each setter substitutes one placeholder in the template held by the
 * superclass, so all three setters belong before execute.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ExecuteDFE extends FourglStudioRequestMessage {
	
	private static final String BUSINESSOBJECT = "DR_Controller";
	private static final String METHOD = "EditForm";	
	private static final String NAME = "%name";
	private static final String VERSIONID = "%versionID";
	private static final String ISCHECKEDOUT = "%isCheckedOut";
	private static final String TEMPLATE = "@<DR_Controller><name>%name</name>"
											+ "<versionID>%versionID</versionID>"
											+ "<isCheckedOut>%isCheckedOut</isCheckedOut></DR_Controller>";

	public ExecuteDFE() {
		super(FourglstudioCorePlugin.getDefault(), TEMPLATE);
	}
	
	public void setName(String aName) {
		super.replaceCode(NAME, aName);
	}
	
	public void setVersionID(String aVersionID) {
		super.replaceCode(VERSIONID, aVersionID);
	}
	
	public void setIsCheckedOut(boolean isCheckedOut) {
		// The checkout flag is written as yes or no, not true or false.
		super.replaceCode(ISCHECKEDOUT, isCheckedOut ? "yes" : "no");
	}
	
	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}	
}
