/*
 * Fills an application tree node with one child per software application that the server reports.
 * The constructor acts only on an ApplicationNode whose admin connection exists or can be created.
 * It then runs a ListSoftwareApplication activity over a dynamic connection named after the node's
 * parent, reads the Application elements of the response document and attaches a SwApplication for
 * each. A fault in the response is logged and shown in an error dialog, and the node gets no added
 * children.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SwApplicationProvider {

	
	
	
	/**
	 * @param a_swTreeObject
	 */
	public SwApplicationProvider(SwTreeObject a_swTreeObject) {
		
		// Any other tree object is left untouched, so building the provider for it has no effect.
		if( a_swTreeObject instanceof ApplicationNode==false)
			return;
		
		
		// The parent's trimmed text is the connection key; if no admin connection can be had, no
		// server call is made.
		if (!ActivityUtil.createAdminConnectionIfMissing(a_swTreeObject.getParent().toString().trim()))
			return;
	
		addApplications(a_swTreeObject);
	
	}
	

	/**
	 * @param a_swTreeObject
	 */
	private void addApplications(SwTreeObject a_swTreeObject) {
		
		// Using an API "Activity" to get a list of objects
		//
		ResponseMessage listApp = listApplication(a_swTreeObject.getParent());

		// listApplication has already logged and shown the fault, so here the node is just left as
		// it is.
		if (listApp.hasFault()) {
			return;
		}

		Document docApplications = listApp.getResponseMessageDataAreaAsDocument();

		// Get the list of applications
		//
		NodeList swAppNodeList = docApplications.getElementsByTagName("Application");
		// One SwApplication is added per Application element, in document order. Its name is the
		// text of the first name child; an element without a name text is skipped.
		for (int i=0; i<swAppNodeList.getLength(); i++) {
			Element devElement = (Element) swAppNodeList.item(i);
			
			Node nameElement = devElement.getElementsByTagName("name").item(0);
			Node node = nameElement == null ? null : nameElement.getFirstChild();
			if (node == null)
				continue;
			
			// The child is linked both ways: it is added to the node and pointed back at it as its
			// parent.
			SwApplication swApp = new SwApplication(node.getNodeValue());
			a_swTreeObject.addChild(swApp);
			swApp.setParent(a_swTreeObject);
		}	

	}

	/**
	 * @param aMenuItem
	 * @return
	 */
	private ResponseMessage listApplication(SwTreeObject aMenuItem) {

		ResponseMessage rspMessage = null;

		ListSoftwareApplication list = new ListSoftwareApplication();
		// The connection name is the parent's text plus "_admin", e.g. a parent shown as "srv1"
		// uses "srv1_admin".
		list.startDynamicConnection(aMenuItem.toString() + "_admin");
		rspMessage = list.execute();

		if (rspMessage.hasFault()) {

			

			logAndViewError(rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());

		}

		return rspMessage;
	}
	
	/**
	 * @param aMessage
	 * @param anException
	 */
	private void logAndViewError(final String aMessage, final Throwable anException) {

		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.wizards", IStatus.ERROR, aMessage,
				anException);

		FourglstudioUiPlugin.log(status);

		// The dialog shows a fixed text; the fault's own message and exception travel only in the
		// status, which is also written to the plugin log.
		LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Infor LN Studio Administrator Viewer", "Failed to connect with Server. Check runtime workspace log for details.", status);
	}

}
