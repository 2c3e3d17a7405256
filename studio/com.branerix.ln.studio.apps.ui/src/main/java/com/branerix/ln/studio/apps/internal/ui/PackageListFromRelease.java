/*
 * Fetches the packages of an application release from a server as "name:description" strings. The
 * constructor fills a ListAllPackages request with name and release, connects, executes it and
 * stores the response; getAllPackages later parses that stored response.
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

public class PackageListFromRelease {

	private ResponseMessage rspMessage;
	private NodeList relNodeList;

	public PackageListFromRelease(String aDevEnv, String name, String release) {

		ListAllPackages packageList = new ListAllPackages();
		packageList.setName(name);
		packageList.setRelease(release);

		// Connects under the environment name plus "_admin", so "dev" becomes "dev_admin".
		packageList.startDynamicConnection(aDevEnv + "_admin");
		rspMessage = packageList.execute();
		// A fault is logged and shown but not thrown, so rspMessage keeps the faulty response for
		// getAllPackages.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.internal", IStatus.ERROR,
			        rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.",
			        status);
		}
	}

	public List<String> getAllPackages() {

		List<String> packageList = new ArrayList<String>();
		Document docPackages = rspMessage.getResponseMessageDataAreaAsDocument();

		// Matches Package elements at any depth; none gives an empty list.
		relNodeList = docPackages.getElementsByTagName("Package");
		String strName;
		String strValue;
		for (int i = 0; i < relNodeList.getLength(); i++) {
			Element devElement = (Element) relNodeList.item(i);
			// Each Package needs name and description elements, the name with a text child; only
			// the first of each is read.
			Node devRelString = devElement.getElementsByTagName("name").item(0).getFirstChild();
			Node devName = devElement.getElementsByTagName("description").item(0).getFirstChild();

			strName = devRelString.getNodeValue();
			// A description without a text child gives an empty value, so name "P1" yields "P1:".
			strValue = devName == null ? "" : devName.getNodeValue();
			packageList.add(strName + ":" + strValue);
		}
		return packageList;
	}
}
