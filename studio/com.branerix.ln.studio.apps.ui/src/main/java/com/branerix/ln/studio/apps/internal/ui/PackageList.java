/*
 * Sends one package list request when constructed and keeps the response, then each getter parses
 * the data area of that same response into a list of strings. The constructor fills the request
 * template, opens the connection under the environment's admin name and executes, so the getters
 * only have data once it returns. On a fault it logs the status and shows an error dialog, but it
 * still stores the response. Each getter overwrites the public node list with the nodes it
 * scanned.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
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
 * PackageList class gets the list of Package Records available in the given listed
 * Development Environment through server connection.
 */

public class PackageList {

	private ResponseMessage rspMessage;
	/**
	 * Holds the node list from whichever getter ran last; each getter replaces it.
	 */
	public NodeList relNodeList;

	/**
	 * Requests the packages of the given development environment from the server
	 */
	public PackageList(String aDevEnv){
		ListPackages packageList = new ListPackages();
		// The template placeholder is replaced before the connection starts and the request
		// executes; for environment "dev" the connection name becomes "dev_admin".
		packageList.setName("tt");
		packageList.startDynamicConnection(aDevEnv+"_admin");
		rspMessage=packageList.execute();
		if(rspMessage.hasFault()){
			final IStatus status =new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.ui.internal", IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.", status);
		}
	}
	
	/**
	 * Gets all the package names from the given development environment.
	 */
	public List getAllPackages() {

		Document docReleases=null;
		List<String> packageList = new ArrayList<String>();
		docReleases = rspMessage.getResponseMessageDataAreaAsDocument();
		// getElementsByTagName matches name elements at any depth of the data area, in document
		// order, not only those directly under a group.
		relNodeList = docReleases.getElementsByTagName("name");
		for(int i=0;i<relNodeList.getLength();i++){
			Element devElement = (Element)relNodeList.item(i);
			Node node =devElement.getFirstChild();
			packageList.add(node.getNodeValue());
		}
		return packageList;
	}
	
	/**
	 * Gets all packages as "name description"; the name stands in for a missing description.
	 */
	public List<String> getAllPackagesWithNames() {

		Document docLanguages=null;
		List<String> packageList = new ArrayList<String>();
		docLanguages = rspMessage.getResponseMessageDataAreaAsDocument();
		relNodeList = docLanguages.getElementsByTagName("Group");
		for(int i=0;i<relNodeList.getLength();i++){

			Element devElement = (Element)relNodeList.item(i);
			Node nameNode =devElement.getElementsByTagName("name").item(0).getFirstChild();
			Node descNode =devElement.getElementsByTagName("description").item(0).getFirstChild();
			// When the description element has no child node, the name is repeated, so name "abc"
			// with an empty description gives "abc abc".
			packageList.add(nameNode.getNodeValue() + " " + (descNode != null ? descNode.getNodeValue() :nameNode.getNodeValue()));
		}
		return packageList;
	}
	
	
	/**
	 * Gets the modules of the given package from the given development environment.
	 */
	public List getPackageModules(String erpPackage) {

		Document docReleases=null;
		List<String> moduleList = new ArrayList<String>();
		docReleases = rspMessage.getResponseMessageDataAreaAsDocument();
		relNodeList = docReleases.getElementsByTagName("Group");
		for(int i=0;i<relNodeList.getLength();i++){
			Element devElement = (Element)relNodeList.item(i);
			Node node =devElement.getElementsByTagName("name").item(0).getFirstChild();
			// The match ignores case, so "ABC" selects group "abc"; if no group matches, the
			// returned list is empty, and if several match, all their modules are added.
			if (node.getNodeValue().equalsIgnoreCase(erpPackage))
			{
				NodeList subGroup = devElement.getElementsByTagName("SubGroup");
				for (int j = 0; j<subGroup.getLength(); j++)
				{
					Element taskElement = (Element)subGroup.item(j);
					node = taskElement.getElementsByTagName("subGroupName").item(0).getFirstChild();
					moduleList.add(node.getNodeValue());
				}	
			}
		}
		return moduleList;
	}
}
