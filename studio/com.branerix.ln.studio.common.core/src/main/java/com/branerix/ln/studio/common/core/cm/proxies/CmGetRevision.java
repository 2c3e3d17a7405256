/*
 * Builds a configuration-management GetRevision request for one revision of a component. The
 * constructor builds a template named after the BDE for the given type, with %Name, %Type,
 * %versionID and %number placeholders and optionalContent set to yes. setGetProperties fills the
 * placeholders, and execute sends the request with method GetRevision to the current BDE name.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmGetRevision {

	private static final String NAME = "%Name";
	private static final String TYPE = "%Type";
	private static final String VERSIONID = "%versionID";	
	private static final String NUMBER = "%number";	
			
	private final static String ATTR_TEMPATE = "><name>" + NAME + "</name><type>" + TYPE + "</type>" +
			"<versionID>"+ VERSIONID +"</versionID><number>"+NUMBER+"</number><optionalContent>yes</optionalContent></";

	private final static String METHOD = "GetRevision";

	private ConfigurationMgtRequestMessage cmMessage;
	
	private String bdeName = null;
	
	
	/**
	 * Contructor CmGetRevision.
	 */
	public CmGetRevision( String sType, String versionID, String number) {
		bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		String sTemplate = "@<" + bdeName + ATTR_TEMPATE + bdeName	+ ">" ;
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin
				.getDefault(), sTemplate);

	}
	
	/**
	 * Swaps the element name inside the built template and updates bdeName at the same time, so
	 * the message and execute keep naming the same BDE; nothing happens when the name is null or
	 * unchanged.
	 */
	public void setBdeName(String name) {
		if( bdeName != null && (!bdeName.equals(name)) ){
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;		
		}
		
	}

	public void setGetProperties(String name, String type, String versionID, String number) {
		cmMessage.replaceCode(NAME, name);
		cmMessage.replaceCode(TYPE, type);
		cmMessage.replaceCode(VERSIONID, versionID);
		cmMessage.replaceCode(NUMBER, number);
	}

	/**
	 * As the four-argument form; without optional content the component comes back without its
	 * optional parts (used for additional files whose content is not needed).
	 */
	public void setGetProperties(String name, String type, String versionID, String number, boolean optionalContent) {
		setGetProperties(name, type, versionID, number);
		// The template always starts with optionalContent yes, so turning it off needs only this
		// one text swap after the placeholders are filled.
		if (!optionalContent) {
			cmMessage.replaceCodeWithoutPattern("<optionalContent>yes</optionalContent>", "<optionalContent>no</optionalContent>");
		}
	}

	public ResponseMessage execute() {
		return cmMessage.executeBde(bdeName, METHOD);
	}
	
	public void setBdeManager(BdeManager bdeManager, Element cmContext){
		cmMessage.setBdeManager(bdeManager,cmContext);
	}

}
