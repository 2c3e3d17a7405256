/*
 * Asks the server, once in the constructor, for the reference models of a release and turns the
 * answer into ReferenceModel objects. The constructor fills the request template with the release,
 * connects and keeps the response. A fault is logged and shown in an error dialog rather than
 * thrown. getAllReferenceModels reads that stored response on each call and builds a new list
 * every time.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ReferenceModel;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ReferenceModelList gets the reference models of a release of the given development environment
 * through server connection.
 */
public class ReferenceModelList {

	private static final String REQUESTTEMPLATE = "@<Application><release>%release</release></Application>";
	private static final String BUSINESSOBJECT = "Application";
	private static final String METHOD = "ListReferenceModels";

	private ResponseMessage rspMessage;

	public ReferenceModelList(String aDevEnv, String release) {
		DynamicConnection request = new DynamicConnection(FourglstudioUiPlugin.getDefault(), REQUESTTEMPLATE);
		// The %release placeholder is filled before the connection starts, so the release value
		// ends up between the release tags of the request.
		request.replaceCode("%release", release);
		// The connection goes to the environment name with "_admin" appended, e.g. "dev" gives
		// "dev_admin".
		request.startDynamicConnection(aDevEnv + "_admin");
		rspMessage = request.executeSpecialList(BUSINESSOBJECT, METHOD);
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.internal", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in FourGL Studio", "Failed to connect with Server.", status);
		}
	}

	/**
	 * @return the reference models of the release; empty after a fault
	 */
	public List<ReferenceModel> getAllReferenceModels() {
		List<ReferenceModel> models = new ArrayList<ReferenceModel>();
		if (rspMessage.hasFault()) {
			return models;
		}
		Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
		if (doc == null) {
			return models;
		}
		// Each ReferenceModel element in the data area, at any depth, becomes one model, in
		// document order.
		NodeList nodes = doc.getElementsByTagName("ReferenceModel");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			ReferenceModel model = new ReferenceModel();
			model.setId(getText(element, "id"));
			model.setDescription(getText(element, "description"));
			models.add(model);
		}
		return models;
	}

	/**
	 * Returns the trimmed text of the first descendant with the tag, or "" when there is none. A
	 * model without an id or description therefore gets an empty value instead of failing.
	 */
	private static String getText(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
