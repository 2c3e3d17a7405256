/*
 * Wraps a FourglStudioRequestMessage instead of extending one. The constructor builds a request
 * whose root element is named after m_bdeName, and the setters fill its type, name and version ID
 * slots. A BdeManager with its context may be attached, and execute sends the request to that same
 * name with method GetScriptComponents.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class GetScriptComponents {

	private static final String METHOD = "GetScriptComponents";
	private static final String TYPE   = "%type";
	private static final String NAME = "%name";
	private static final String VERSIONID = "%versionID";
	
	/**
	 * Begins and ends inside the root tag; joined with m_bdeName it gives
	 * "@<DR_Module><type>%type</type>...</DR_Module>".
	 */
	private static String TEMPLATE = "><type>%type</type><name>%name</name><versionID>%versionID</versionID></";
	
	private FourglStudioRequestMessage m_fglStudioMessage;
	/**
	 * Serves both as the XML root name and as the target passed to executeBde, so the two stay in
	 * step.
	 */
	private String m_bdeName = "DR_Module";

	
	public GetScriptComponents() {
		m_fglStudioMessage = new FourglStudioRequestMessage(LNStudioCommonCorePlugin.getDefault(),"@<" + m_bdeName + GetScriptComponents.TEMPLATE + m_bdeName + ">");
	}

	public void setName(String p_name) {
		m_fglStudioMessage.replaceCode(GetScriptComponents.NAME, p_name);
	}	

	public void setType(String p_type) {
		m_fglStudioMessage.replaceCode(GetScriptComponents.TYPE, p_type);
	}	

	public void setVersionID(String p_versionID) {
		m_fglStudioMessage.replaceCode(GetScriptComponents.VERSIONID, p_versionID);
	}
	
	public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
		m_fglStudioMessage.setBdeManager(p_bdeManager, p_cmContext);
	}
	
	public ResponseMessage execute() {
		return this.m_fglStudioMessage.executeBde(this.m_bdeName, GetScriptComponents.METHOD);
	}

}
