package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>AbstractTraceHitEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>TraceHit</code> event in a proxy comming
 * from the mi-server.
 */
public class AbstractTraceHitEvent extends AbstractTraceEvent {
	/**
	 * Adds no fields; the file name, line number and variable name are parsed by
	 * AbstractTraceEvent.
	 */
	public AbstractTraceHitEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID,eventProperties);
	}
}
