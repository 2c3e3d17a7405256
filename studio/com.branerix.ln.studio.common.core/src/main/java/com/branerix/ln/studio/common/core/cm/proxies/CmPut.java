/*
 * Sends a configuration-management Put request whose body the caller supplies whole. The message
 * is created from a template made of a single placeholder, setCompleteTDEMessage provides the XML
 * text, and execute posts it to the BDE derived from the type given to the constructor.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmPut {

	protected final static String METHOD = "Put";
	
	private static final String REPLACE_CODE = "%ToBeReplaced";
	private static final String REPLACE_TEMPLATE = "@" + REPLACE_CODE;
	private ConfigurationMgtRequestMessage cmMessage;
	
	private String mBdeName;
	
	/**
	 * Constructor CmPut.
	 */
	public CmPut(String type) {		
		mBdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(type);
		
		this.cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), REPLACE_TEMPLATE );
	}
	
	
	
	public void setCompleteTDEMessage(String xmlText) {
		cmMessage.setCompleteTDEMessage(xmlText);		
	}
	
	
	public void setBdeManager(BdeManager bdeManager, Element cmContext){
		cmMessage.setBdeManager(bdeManager,cmContext);
	}
	
	
	/**
	 * Passes the old and new BDE names to replaceCode on the message and updates mBdeName, which
	 * execute uses; nothing happens when the current name is null or equal.
	 */
	public void setBdeName(String name) {
		if( mBdeName != null && (!mBdeName.equals(name)) ){
			cmMessage.replaceCode(mBdeName, name);
			mBdeName = name;		
		}		
	}	
	
	public ResponseMessage execute() {
		return cmMessage.executeBde(mBdeName, METHOD );
	}

}
