/*
 * Loads the delivery components of one task relationship from the server and hangs them under its
 * tree node. The constructor does all the work: it builds an activity ID from the task
 * relationship, connects with that ID as context, runs the delivery-components query, adds one
 * SwpDeliveryComponent child per DeliveryComponent element, then drops the phantom placeholder
 * children. A faulted response shows an error dialog instead of adding children.
 */
package com.branerix.ln.studio.apps.pmc.ui.model;

import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CmGetDeliveryComponents;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.views.SwpDeliveryComponent;

import org.eclipse.core.runtime.IStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides the SolutionWorkbenchPartner delivery components
 * 
 */
public class SwpDeliveryComponentsProvider {

	/**
	 * Matched at any depth below the data area contents, so nested component elements are picked
	 * up too.
	 */
	private final static String DELIVERY_COMPONENT = "DeliveryComponent";

	private static String DC_NAME = "name";

	private static String DC_TYPE = "type";

	private static String DC_TYPE_DESC = "typeDescription";

	
	
	/**
	 * Instantiates a new SWP delivery components provider.
	 * @param taskRel 
	 * 		The SWP Task Relationship object
	 */
	public SwpDeliveryComponentsProvider(SwpTaskRelationship taskRel) {

		String activityUUID = taskRel.getTaskRelationship().getRelatedActivityLabel();
		String activityName = taskRel.getTaskRelationship().getRelatedActivity();

		Element eActivityID = ProjectProperties.createActivityID(activityName, "",
				activityUUID, "not filled (ProjectServer)", "not filled (ProjectServer)");


		// start connection point.
		DynamicConnection connection = new DynamicConnection(ProjectserverUiPMCPlugin.getDefault(), null);
		
		// The cast requires the parent to be an SwpProjectProperties, as
		// SwpProjectProperties.getChildren sets it; any other parent throws ClassCastException.
		ProjectProperties projProp = ((SwpProjectProperties) taskRel.getParent()).getProjectProperties(); 
			
		// The connection point is the development environment name plus "_admin", so an
		// environment "dev" gives "dev_admin".
		connection.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");

		connection.addCMContext(eActivityID);

		// execute query with filter and get components
		CmGetDeliveryComponents l_deliveryComponents = new CmGetDeliveryComponents(connection);
		ResponseMessage respMess = l_deliveryComponents.execute();

		addDeliveryComponents(taskRel, respMess);
		
		// Runs on success and on fault alike, so the placeholder is gone either way;
		// SwpTaskRelationship.getChildren creates this provider only while a phantom child exists,
		// so later expansions reuse the children already loaded.
		taskRel.removePhantomChildren();
	}
	
	
	/**
	 * Returns the value of the first child of the first element with this tag, e.g. "ab" for
	 * <type>ab</type>, or null when the tag is absent or empty.
	 */
	private String getStringValue(Element modifiedComponent, String name) {
		Node eData = modifiedComponent.getElementsByTagName(name).item(0);
		if (eData != null) {
			eData = eData.getFirstChild();
		}

		if (eData != null) {
			return eData.getNodeValue();
		}
		return null;
	}
		
	private void addDeliveryComponents(SwpTaskRelationship taskRel,
			ResponseMessage respMess) {
		if (!respMess.hasFault()) {
			
			Document responseDocument = respMess.getResponseMessageDataAreaAsDocument();

			// Expects the data area's first node to have an element as its first child; otherwise
			// this cast throws.
			Element DataAreaContents = (Element) responseDocument
					.getFirstChild().getFirstChild();
			// Check if there are specific components
			NodeList nl = DataAreaContents
					.getElementsByTagName(DELIVERY_COMPONENT);
			// With no matches nothing is added, and the phantom removal then leaves the node
			// empty.
			for (int i = 0; i < nl.getLength(); i++) {
				Element deliveryComponent = (Element) nl.item(i);

				String name = getStringValue(deliveryComponent, DC_NAME);
				String type = getStringValue(deliveryComponent, DC_TYPE);
				String typeDesc = getStringValue(deliveryComponent, DC_TYPE_DESC);
				
				SwpDeliveryComponent component = new SwpDeliveryComponent(name, type, typeDesc);
				taskRel.addChild(component);
				
						
			}

		} else {
			IStatus faultStatus = respMess.getFaultStatus();
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Communication error",
					"Error retrieving delivery components.", faultStatus);
		}
	}
	
	
}
