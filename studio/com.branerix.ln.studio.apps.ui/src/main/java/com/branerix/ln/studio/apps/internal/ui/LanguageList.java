package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareLanguage;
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
 * LanguageList class gets the list of Languages available in the given listed
 * Development Environment through server connection.
 */

public class LanguageList {

	/**
	 * The server response is kept from construction so that getAllLanguages can parse it later
	 * without another server call.
	 */
	private ResponseMessage rspMessage;
	/**
	 * This is null until getAllLanguages runs. After that it holds the SoftwareLanguage nodes of
	 * the last parse.
	 */
	public NodeList languageNodeList;

	/**
	 * Requests the languages of the given development environment from the server
	 */
	public LanguageList(String aDevEnv){

		ListSoftwareLanguage list= new ListSoftwareLanguage();
		// The connection name is the environment name plus "_admin". For example, "dev" connects
		// as "dev_admin".
		list.startDynamicConnection(aDevEnv+"_admin");
		rspMessage=list.execute();
		// On a fault, the error is logged and shown in a dialog, but construction still completes
		// and rspMessage keeps the faulted response.
		if(rspMessage.hasFault()){

			final IStatus status =new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.ui.internal", IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.", status);
		}
	}//constructor

	/**
	 * Gets all the list Languages from the given development environment.
	 */
	public List<String> getAllLanguages() {

		Document docLanguages=null;
		List<String> languageList = new ArrayList<String>();
		docLanguages = rspMessage.getResponseMessageDataAreaAsDocument();
		// getElementsByTagName finds matching elements at any depth, in document order, so the
		// list follows the server's order.
		languageNodeList = docLanguages.getElementsByTagName("SoftwareLanguage");
		for(int i=0;i<languageNodeList.getLength();i++){

			Element devElement = (Element)languageNodeList.item(i);
			// Each SoftwareLanguage element needs a name and a description child with text.
			// Otherwise item(0) or getFirstChild is null and the next dereference throws.
			Node nameNode =devElement.getElementsByTagName("name").item(0).getFirstChild();
			Node descNode =devElement.getElementsByTagName("description").item(0).getFirstChild();
			languageList.add(nameNode.getNodeValue() + " " + descNode.getNodeValue());
		}
		return languageList;
	}
} //end of LanguageList class
