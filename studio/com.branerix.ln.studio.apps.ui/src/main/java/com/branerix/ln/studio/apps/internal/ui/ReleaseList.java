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
import org.w3c.dom.NodeList;

/**
 * ReleaseList gets the releases (base VRCs) of a development environment through the server
 * connection given by its address.
 */
public class ReleaseList {

	private ResponseMessage rspMessage;

	/**
	 * Requests the releases through the given connection point.
	 */
	public ReleaseList(String aDevEnvAddress) {
		ListReleases releases = new ListReleases();
		releases.startDynamicConnection(aDevEnvAddress);
		rspMessage = releases.execute();
		// On a fault, the error is logged and shown, and the list stays empty.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.internal", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.", status);
		}
	}

	/**
	 * @return the releases as VRC strings "version_release_customer"; an empty release or
	 *         customer part is left out
	 */
	public List<String> getAllReleases() {
		List<String> releaseList = new ArrayList<String>();
		if (rspMessage.hasFault()) {
			return releaseList;
		}
		Document docReleases = rspMessage.getResponseMessageDataAreaAsDocument();
		if (docReleases == null) {
			return releaseList;
		}
		NodeList relNodeList = docReleases.getElementsByTagName("BaseVrc");
		for (int i = 0; i < relNodeList.getLength(); i++) {
			Element relElement = (Element) relNodeList.item(i);
			StringBuilder vrc = new StringBuilder(getText(relElement, "baseVersion"));
			for (String part : new String[] { getText(relElement, "baseRelease"), getText(relElement, "baseCustomer") }) {
				if (part.length() > 0) {
					vrc.append('_').append(part);
				}
			}
			releaseList.add(vrc.toString());
		}
		return releaseList;
	}

	private static String getText(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
