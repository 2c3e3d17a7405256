package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CmGetModifiedComponents;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//! Contains code to parse the XML response of a CM_GetModifiedComponents BSR.
/**
 * The SwpModifiedComponentProvider is used to execute the CM_GetModifiedComponents BSR
 * to obtain all the components that have been modified for the specified
 * activity. A CM context is added to the request message to make sure the
 * change-management driver will handle the request message. The response
 * document is parsed, and each modified component is added to the parameter
 * activity as a child. Afterwards, the phantom node of the activity is removed
 * to signal that the call for modified components has been done.
 */

public class SwpModifiedComponentProvider {

	private static final String MOD_COMPONENT = "ModifiedComponent";
	private static String MC_NAME = "name";
	private static String MC_TYPE = "type";
	private static String MC_USER = "user";

	/**
	 * All work happens in the constructor. If the connection fails, the phantom child is kept, so
	 * the next getChildren on the task tries again. Once the call runs, the phantom is removed
	 * even when the response is a fault.
	 */
	public SwpModifiedComponentProvider(SwpTask task) {

		String activityUUID = task.getTaskModel().getTaskLabel();
		String activityName = task.getTaskModel().getTaskName();
		Element eActivityID = ProjectProperties.createActivityID(activityName, "", activityUUID,
				"not filled (ProjectServer)", "not filled (ProjectServer)");

		DynamicConnection connection = new DynamicConnection(LNStudioCommonUIPlugin.getDefault(), null);
		// The connection point is the project's development environment plus "_admin". If the
		// lookup fails, the name is just "_admin".
		String connString = getDevelopmentEnvironment(task.getParent().getName()) + "_admin";
		connection.startDynamicConnection(connString);
		if (!connection.connectionOK()) {
			Status logStatus = ConnectivityProxyPlugin.createStatusAndLog(
					IStatus.ERROR,
					IStatus.OK,
					"Connection for Connection Point "
							+ connString
							+ " could not be started; check your connection parameters.",
					null);

			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Software Project Explorer",
					"Failed to retrieve the modified components.", logStatus);
		}
		else {
			// The CM context must be added before execute so the change-management driver handles
			// the request.
			connection.addCMContext(eActivityID);

			CmGetModifiedComponents modifiedComponents = new CmGetModifiedComponents(null,
					null, connection);
			ResponseMessage respMess = modifiedComponents.execute();

			// Components are added before the phantom is removed. Removing the phantom marks the
			// task as loaded, so later getChildren calls return this list without calling again.
			addModifiedComponents(task, respMess);
			task.removePhantomChildren();
		}
	}

	/**
	 * Returns the text of the first developmentEnvironment element. Returns "" on a fault or when
	 * that element has no text. The response must contain at least one such element.
	 */
	private String getDevelopmentEnvironment(String projectName) {
		ListSoftwareProject listProject = new ListSoftwareProject();
		listProject.addSelection("projectName");
		listProject.addSelection("developmentEnvironment");

		BdeFilter filter = listProject.getBdeFilter();
		BdeFilter.Expression filterExpr =
				filter.createComparisonEqual("projectName", projectName);
		listProject.addFilter(filterExpr);

		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			IStatus status = new Status(
					IStatus.ERROR,
					"com.branerix.ln.studio.common.ui",
					IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
			LNStudioCommonUIPlugin.log(status);

			LNStudioCommonUIPlugin.viewErrorMessageDialog(
					"Connection problem detected",
					"Failed to connect to the Project Server to retrieve the development environment of project "
							+ projectName
							+ "."
							+ "\nCheck your connection parameters for Connection Point ProjectServer."
							+ "\nRefer to the Eclipse log file for more information.",
					status);
		}
		else {
			// The filter on projectName makes the first developmentEnvironment element belong to
			// that project.
			Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();
			// text node of the first developmentEnvironment element
			Node node = docSelectedProject.getElementsByTagName("developmentEnvironment").item(0)
					.getFirstChild();
			if (node != null) {
				return node.getNodeValue();
			}
		}
		return "";
	}

	/**
	 * Returns the text of the first descendant with the given tag. Returns null when the tag is
	 * absent or empty, so a component may get null name, type or user.
	 */
	private String getStringValue(Element modifiedComponent, String name) {
		Node eData = null;
		eData = modifiedComponent.getElementsByTagName(name).item(0);
		if (eData != null) {
			eData = eData.getFirstChild();
		}
		if (eData != null) {
			return eData.getNodeValue();
		}
		return null;
	}

	/**
	 * A Swp component is created for each node and added to the parameter task.
	 * If the request result is a fault, an error dialog is shown.
	 */
	private void addModifiedComponents(SwpTask task, ResponseMessage respMess) {
		if (!respMess.hasFault()) {
			Document responseDocument = respMess.getResponseMessageDataAreaAsDocument();
			// contents of the data area
			Element dataAreaContents = (Element) responseDocument.getFirstChild().getFirstChild();

			// getElementsByTagName matches all descendants in document order, so nested
			// ModifiedComponent elements are included too.
			NodeList nl = dataAreaContents.getElementsByTagName(MOD_COMPONENT);
			for (int i = 0; i < nl.getLength(); i++) {
				Element modifiedComponent = (Element) nl.item(i);

				String name = getStringValue(modifiedComponent, MC_NAME);
				String type = getStringValue(modifiedComponent, MC_TYPE);
				String user = getStringValue(modifiedComponent, MC_USER);

				SwpModifiedComponent component = new SwpModifiedComponent(name, type, user);
				task.addChild(component);
			}
		}
		else {
			IStatus faultStatus = respMess.getFaultStatus();
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Software Project Explorer",
					"Failed to retrieve the modified components.", faultStatus);
		}
	}

}
