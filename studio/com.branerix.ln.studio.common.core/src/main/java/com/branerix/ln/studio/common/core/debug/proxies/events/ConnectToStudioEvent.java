/*
 * Reads the activity UUID and URI from a connect-to-studio event's property elements into fields,
 * copying the text as given without trimming or validating the URI.
 */
package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>ConnectToStudioEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>ConnectToStudio</code> event in a proxy comming
 * from the mi-server.
 */
public class ConnectToStudioEvent extends AbstractDebugEvent {
	private static final String EVT_CONNECTTOSTUDIO_ACTIVITYUUID = "activityUUID";
	private static final String EVT_CONNECTTOSTUDIO_URI = "uri";

	private String activityUUID;
	private String uri;
	
	public ConnectToStudioEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
        NodeList children = getEventProperties();
        // A later element with the same name replaces an earlier one, and unmatched elements are
        // ignored. Each matched element needs a first child, otherwise getFirstChild returns null
        // and the call fails.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals(EVT_CONNECTTOSTUDIO_ACTIVITYUUID))
                setActivityUUID(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_CONNECTTOSTUDIO_URI))
                setUri(children.item(i).getFirstChild().getNodeValue());
        }
	}
	
	public String getActivityUUID() {
		return activityUUID;
	}

	private void setActivityUUID(String activityUUID) {
		this.activityUUID = activityUUID;
	}

	public String getUri() {
		return uri;
	}

	private void setUri(String uri) {
		this.uri = uri;
	}
}
