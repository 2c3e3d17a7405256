/*
 * Fetches one configuration-management group by name through the Show method of the Group BDE. The
 * fixed template has a single %Name placeholder, which setName fills. After setBdeManager supplies
 * the connection, execute sends the request with executeShow.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;

import org.w3c.dom.Element;

public class GetGroup {	
	
	private static final String NAME = "%Name";
	private static final String REQUESTTEMPLATE = "@<Group><name>" + NAME + "</name></Group>";
			
	private final static String METHOD = "Show";	
	private final static String GROUP_BDE_NAME = "Group";	
	
	private ConfigurationMgtRequestMessage cmMessage;
	
	public GetGroup() {
		this.cmMessage = new ConfigurationMgtRequestMessage( LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE );
	}
	
	/**
	 * Hands the group name to replaceCode for %Name, which the template holds once, inside the
	 * name element.
	 */
	public void setName( String groupName ){
		cmMessage.replaceCode( NAME, groupName );
	}	

	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager,cmContext);
	}
	
	public ResponseMessage execute() {
		return cmMessage.executeShow( GROUP_BDE_NAME, METHOD );
	}
}
