/*
 * Asks the configuration-management service, through method isExpireAllowed, whether a component
 * may be expired. The name and type are written straight into the template when the object is
 * constructed, so there are no placeholders to fill later. Only the BDE name can still change,
 * through setBdeName.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmIsExpireAllowed {

	private final static String METHOD = "isExpireAllowed";

	private ConfigurationMgtRequestMessage cmMessage;
	
	private String bdeName = null;
	
	
	public CmIsExpireAllowed(String name, String sType) {
		
		bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
		
				
		String sTemplate = "@<"+ bdeName +"><name>"+name +"</name><type>"+
										sType + "</type></" + bdeName	+ ">" ;
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin
				.getDefault(), sTemplate);

	}

	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager,cmContext);
	}

	/**
	 * Does nothing when the current name is null or already equals the new one.
	 */
	public void setBdeName(String name) {
		if( bdeName != null && (!bdeName.equals(name)) ){
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;		
		}		
	}

	public ResponseMessage execute() {
		return cmMessage.executeBde(bdeName, METHOD);
	}
	
	
	
}
