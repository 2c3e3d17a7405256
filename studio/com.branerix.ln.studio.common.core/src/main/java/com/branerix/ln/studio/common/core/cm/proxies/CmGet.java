/*
 * Builds and sends a configuration-management Get request for one component. get maps the
 * component type to a BDE name and picks one of four XML templates, wrapping the chosen fragment
 * in an element named after that BDE. setGetProperties then fills the %Name and %Type placeholders
 * through replaceCode, and setBdeManager supplies the connection and context. execute sends the
 * message to the current BDE name with method Get.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmGet {

	private static final String NAME = "%Name";
	private static final String TYPE = "%Type";

	/**
	 * Each template is only the inside of an element: it begins after the opening tag name and
	 * ends before the closing tag name, and get adds the BDE name on both sides.
	 */
	private final static String ATTR_TEMPATE_FULL = "><name>" + NAME + "</name><type>" + TYPE + "</type></";
	private final static String ATTR_TEMPATE_LIGHT = "><name>" + NAME + "</name><type>" + TYPE +
			"</type><retrieveMainDataOnly>yes</retrieveMainDataOnly></";
	
	private final static String ATTR_TEMPATE_OPTIONAL_CONTENT_FULL = "><name>" + NAME + "</name><type>" + TYPE + "</type><optionalContent>yes</optionalContent></";
	private final static String ATTR_TEMPATE_OPTIONAL_CONTENT_LIGHT = "><name>" + NAME + "</name><type>" + TYPE +
			"</type><retrieveMainDataOnly>yes</retrieveMainDataOnly><optionalContent>yes</optionalContent></";
	
	private final static String METHOD = "Get";

	private ConfigurationMgtRequestMessage cmMessage;
	
	private String bdeName = null;
	
	
	public CmGet( String sType, boolean fullGet) {
		get(sType, fullGet);
	}
	

	/**
	 * Contructor CmGet.
	 */
	public CmGet( String sType ) {
		get(sType, false);
	}

	private void get(String sType, boolean fullGet) {
		String sTemplate = null;
		boolean optionalContent = false;
		bdeName = FourglStudioFileExtensions.ComponentFileType
				.getBdeNameFromType(sType);
		// Only the exact type string additional selects the templates with optionalContent set to
		// yes, and fullGet then chooses between the plain form and the retrieveMainDataOnly form;
		// for example, get("additional", false) uses the optional-content light template.
		if (sType.equals("additional") ) optionalContent=true;
		
		if(optionalContent) {
			if (fullGet) sTemplate = "@<" + bdeName + ATTR_TEMPATE_OPTIONAL_CONTENT_FULL + bdeName + ">" ;							
			else sTemplate = "@<" + bdeName + ATTR_TEMPATE_OPTIONAL_CONTENT_LIGHT + bdeName + ">" ;			
			
		}
		else {
			if (fullGet) sTemplate = "@<" + bdeName + ATTR_TEMPATE_FULL + bdeName	+ ">" ;
			else sTemplate = "@<" + bdeName + ATTR_TEMPATE_LIGHT + bdeName	+ ">" ;
				
		}
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin
			.getDefault(), sTemplate);

	}

	/**
	 * Renames the element inside the template that is already built and keeps bdeName in step, so
	 * execute targets the same BDE; a null current name or an equal name changes nothing.
	 */
	public void setBdeName(String name) {
		if( bdeName != null && (!bdeName.equals(name)) ){
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;		
		}
		
	}

	public void setGetProperties(String name, String type) {
		cmMessage.replaceCode(NAME, name);
		cmMessage.replaceCode(TYPE, type);
	}

	public ResponseMessage execute() {
		return cmMessage.executeBde(bdeName, METHOD);
	}
	
	public void setBdeManager(BdeManager bdeManager, Element cmContext){
		cmMessage.setBdeManager(bdeManager,cmContext);
	}

}
