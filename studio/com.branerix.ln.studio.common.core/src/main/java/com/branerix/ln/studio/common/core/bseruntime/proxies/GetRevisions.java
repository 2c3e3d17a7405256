/*
 * Requests the revisions of one component. The constructor fills the component type, code and
 * version ID slots of a FglStudio template, and execute sends it as GetRevisions through
 * executeBde, returning the raw ResponseMessage.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetRevisions extends FourglStudioRequestMessage {
	private static final String REQUESTTEMPLATE = "@<FglStudio><compType>%type</compType><compCode>%name</compCode><versionID>%versionID</versionID></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetRevisions";
	private static final String TYPE = "%type";
	private static final String NAME = "%name";
	private static final String VERSIONID = "%versionID";

	
	/**
	 * The parameter order is name, type, version ID, while the template lists type before code;
	 * the slot a value fills depends on its placeholder, not on its argument position.
	 */
	public GetRevisions(String p_name,String p_type, String p_versionID) {
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(NAME, p_name);
		super.replaceCode(TYPE, p_type);
        super.replaceCode(VERSIONID, p_versionID);
	}

	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}
}
