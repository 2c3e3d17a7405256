/*
 * Extracts the name and sourceType text from a reply and pairs them with the project the caller
 * supplied. Each constructor lets the base class read result, parses the two values, then stores
 * either the IProject or the RelatedSoftwareProject, leaving the other null.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;

import org.eclipse.core.resources.IProject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetSourceInfoResponse extends DebugResponse {
	private String componentType = null;
	private String componentName = null;
	private IProject activity;
	private RelatedSoftwareProject relatedSoftwareProject;
	private static final String COMPONENT_TYPE = "sourceType";
	private static final String COMPONENT_NAME = "name";
	
	public GetSourceInfoResponse(ResponseMessage response, IProject activity) {
		super(response);
		parseResponse();
		this.activity = activity;
	}
	
	public GetSourceInfoResponse(ResponseMessage response, RelatedSoftwareProject relatedSoftwareProject) {
		super(response);
		parseResponse();
		this.relatedSoftwareProject = relatedSoftwareProject;
	}
	
	/**
	 * Reads both values whatever result the base class found, the name first and then the type.
	 */
	protected void parseResponse() {
		setComponentName(getNameFromResponse());
		setComponentType(getTypeFromResponse());
	}
	
	private String getTypeFromResponse() {
		return getDataFromResponse(COMPONENT_TYPE);
	}
	
	private String getNameFromResponse() {
		return getDataFromResponse(COMPONENT_NAME);
	}
	
	/**
	 * Scans every element with the tag in document order and keeps the text of the last one that
	 * has a child, so two name tags holding A and B yield B; with no match, or only empty tags, it
	 * returns null.
	 */
	private String getDataFromResponse(String tagName) {
		String result = null;
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		NodeList list = doc.getElementsByTagName(tagName);
		for(int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i).getFirstChild();
			if(node != null) {
				result = node.getNodeValue();
			}
			
		}
		return result;
	}

	public String getComponentName() {
		return componentName;
	}

	private void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentType() {
		return componentType;
	}

	private void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public IProject getActivity() {
		return activity;
	}

	public RelatedSoftwareProject getRelatedSoftwareProject() {
		return relatedSoftwareProject;
	}

}
