package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListDevelopmentEnvironments;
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
 * An instance of this class allows to get the list of development environments
 */
@SuppressWarnings("restriction")
public class DevelopmentEnvironmentList {

	/**
	 * Holds the single response fetched in the constructor. getAllDevelopmentEnvironments reads
	 * from it on every call.
	 */
	private ResponseMessage rspMessage;
	private NodeList envNodeList;

	/**
	 * Collect all development environments
	 */
	public DevelopmentEnvironmentList() {

		// Use ResponseMessages to retrieve all development environments
		ListDevelopmentEnvironments list = new ListDevelopmentEnvironments();
		// The request runs in the constructor, so each new instance contacts the backend once.
		rspMessage = list.execute();

		// Alert when connection fails
		if (rspMessage.hasFault()) {
			// On a fault, the error is logged and shown in a dialog, but the faulted response is
			// still kept.
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio",
					"Failed to retrieve development environments.", status);
		}
	}

	/**
	 * Creates a list with the names of the development environments
	 */
	public List<String> getAllDevelopmentEnvironments() {

		List<String> envList = new ArrayList<String>();
		Document docApps = rspMessage.getResponseMessageDataAreaAsDocument();
		// Get each development environment node in the response message
		envNodeList = docApps.getElementsByTagName("DevelopmentEnvironment");

		for (int i = 0; i < envNodeList.getLength(); i++) {
			Element devElement = (Element) envNodeList.item(i);
			// We need to find the child of each node that is labeled as
			// "developmentEnvironment"
			Node node = devElement.getElementsByTagName("developmentEnvironment").item(0).getFirstChild();
			// Use its nodeValue to get the name of the development environment and add
			// this to the list
			envList.add(node.getNodeValue());
		}
		// Names follow document order. The list is empty when the response has no
		// DevelopmentEnvironment elements.
		return envList;
	}
}
