package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * To get the list of releases and applications from backend
 */
public class ApplicationList {
	
	private ResponseMessage rspMessage;	
	public NodeList appNodeList;
	
	public ApplicationList(String aDevEnv) {
		ListSoftwareApplication  list = new ListSoftwareApplication();		
		// The connection name is the development environment plus "_admin"; for example, "dev"
		// becomes "dev_admin".
		list.startDynamicConnection(aDevEnv + "_admin");		
	 	rspMessage = list.execute();
	 	
	 	// On a fault the error is logged and shown, but the constructor still completes. The
	 	// getters below then parse that same response.
	 	if (rspMessage.hasFault()) { 
    	   IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.internal", 4, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
           FourglstudioUiPlugin.log(status);   	        
           LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.", status);    		 	        		 
	 	}
	}	
	
	/**
	 * List all the applications from the backend
	 * @return the names of the applications
	 */
	public List<String> getAllApplications() {
		List<String> appList = new ArrayList<String>();
		Element devElement;
		Node node;
		
		Document docApps = rspMessage.getResponseMessageDataAreaAsDocument();	
		// The public field is overwritten by every getter call.
		appNodeList  = docApps.getElementsByTagName("Application");
		for(int i = 0; i < appNodeList.getLength(); i++) {			
			devElement = (Element) appNodeList.item(i);
    	    // An Application element without a "name" element or without its text is skipped.
    	    node = devElement.getElementsByTagName("name").item(0);
    	    node = node == null ? null : node.getFirstChild();
			if (node != null)
				appList.add(node.getNodeValue());
		}
		
		return appList;
	}
	
	/**
	 * List all the releases which are already being used in the applications from the backend
	 * 
	 * @return usedReleases - list of releases which are being used 
	 */
	public List<String> getUsedReleases() {
		List<String> usedReleases = new ArrayList<String>();
		Element devElement;
		Node node;
		
		Document docApps = rspMessage.getResponseMessageDataAreaAsDocument();	
		appNodeList  = docApps.getElementsByTagName("Application");
		for(int i = 0; i < appNodeList.getLength(); i++) {			
			devElement = (Element) appNodeList.item(i);
    	    node = devElement.getElementsByTagName("release").item(0).getFirstChild();     	        
			// One entry is added per application, so a release used by several applications
			// appears several times.
			usedReleases.add(node.getNodeValue());
		}
		
		return usedReleases;
	}
}
