package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>BshellStoppedEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>BshellStopped</code> event in a proxy comming
 * from the mi-server.
 */
public class BshellStoppedEvent extends AbstractDebugEvent {
	/**
	 * Carries only the IDs; any details stay available as raw nodes through getEventProperties.
	 */
	public BshellStoppedEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
