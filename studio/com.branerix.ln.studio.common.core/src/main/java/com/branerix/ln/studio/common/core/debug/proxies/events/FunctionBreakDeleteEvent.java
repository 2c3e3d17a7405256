package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>FunctionBreakDeleteEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>FunctionBreakDelete</code> event in a proxy comming
 * from the mi-server.
 */
@Deprecated
public class FunctionBreakDeleteEvent extends AbstractDebugEvent {
    /**
     * DebugEventFactory has no branch that creates this class; it carries only the IDs and
     * properties.
     */
    public FunctionBreakDeleteEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}
}
