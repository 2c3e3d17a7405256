package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListLocalizations;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocalizationProvider {
	
	/**
	 * Constructor accepts an SwTreeObject as an argument, which should be
	 * a Localization Node below an admin connection.
	 * 
	 * The localizations available on the admin connection will be added to the node.
	 */
	public LocalizationProvider(SwTreeObject a_swTreeObject){
		
		SwTreeObject swTreeObjectSrc = null;
		
		// Verify argument. 
		if (!(a_swTreeObject instanceof LocalizationNode)) 
			return;

		swTreeObjectSrc = a_swTreeObject.getParent();

	    if (!ActivityUtil.createAdminConnectionIfMissing(swTreeObjectSrc.toString().trim()))
	    	return;
		
	    // Add Localization to tree view.
		addLocalizations(a_swTreeObject);
	}
		
	/* (non-Javadoc)
	 * Add Localization to tree view
     *
	 */ 
	private void addLocalizations(SwTreeObject a_swTreeObject) {

		// The parent's name plus "_admin" names the admin connection, e.g. parent "dev" uses
		// "dev_admin".
		SwTreeObject adminMenu = a_swTreeObject.getParent();;
		SwTreeObject localizationsMenu = a_swTreeObject;

		// Environments without localization development support leave the node without children.
		if (isLocalizationEnvironment(adminMenu)) {
			ResponseMessage listLoc = listLocalizations( adminMenu) ;
			if (listLoc.hasFault()) {
				return;
			}
			Document docLocalizations = listLoc.getResponseMessageDataAreaAsDocument(); 
			NodeList  locNodeList =  docLocalizations.getElementsByTagName("localization");
			for(int i=0; i<locNodeList.getLength(); i++) {				
				Element devElement = (Element)locNodeList.item(i);
				// The first child's text of each localization element is its name. The parent link
				// is set after adding so the node can find its menu.
				Node node = devElement.getFirstChild();
				SwLocalization swLoc = new SwLocalization(node.getNodeValue());
				localizationsMenu.addChild(swLoc);
				swLoc.setParent(localizationsMenu);
			}		
		}
		
	}
	
	/**
	 * Prepare and execute the Server RPC to list 
	 * the localizations available
	 *	 
	 * @return  the Server response Message
	 */
	private ResponseMessage listLocalizations(SwTreeObject aMenuItem) {
		ResponseMessage rspMessage = null;
		
				
		ListLocalizations list = new ListLocalizations();				
		// Runs on a dynamic connection named after the menu item plus "_admin".
		list.startDynamicConnection(aMenuItem.toString() + "_admin");
		rspMessage = list.execute();
		
		if (rspMessage.hasFault()) {
			logAndViewError(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());	
		}
		
		return rspMessage;		

	}	
	
	/**
	 * Check that the admin connection exists and supports localization development
	 * 
	 * @return true if so, false otherwise
	 */
	private boolean isLocalizationEnvironment(SwTreeObject aMenuItem) {
		
		// Without a saved admin connection configuration, the capability is not queried.
		if (!ActivityUtil.connectionConfigExist(aMenuItem.toString() + "_admin")){
			return false;
		}
		
		return FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(aMenuItem.toString() + "_admin");
		
	}
	
	/**
	 * Log exception on FourGL Studio Log File and show an error dialog
	 * @param aMessage the error message
	 * @param anException The stacktrace
	 */
	private void logAndViewError(String aMessage, Throwable anException) {
		// The dialog shows a fixed message; the real message and exception are only in the status
		// and log.
		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.wizards", IStatus.ERROR, aMessage, anException);
		FourglstudioUiPlugin.log(status);
		LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Infor LN Studio Administrator Viewer", "Failed to connect with Server. Check runtime workspace log for details.", status);
	}	 
	
}
