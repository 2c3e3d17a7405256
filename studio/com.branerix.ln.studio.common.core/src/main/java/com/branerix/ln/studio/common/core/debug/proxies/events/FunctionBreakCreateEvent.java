package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>FunctionBreakCreateEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>FunctionBreakCreate</code> event in a proxy comming
 * from the mi-server.
 */
public class FunctionBreakCreateEvent extends AbstractDebugEvent {
	private static final String EVT_PROCESSBREAK_FUNCTIONNAME = "functionName";
    private String functionName;

	/**
	 * Reads the functionName child; if it is absent the name stays null, and the last duplicate
	 * wins.
	 */
	public FunctionBreakCreateEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
        NodeList children = getEventProperties();
        for (int i = 0; i < children.getLength(); i++) {
            // A matched element without a child node throws NullPointerException here.
            if (children.item(i).getNodeName().equals(EVT_PROCESSBREAK_FUNCTIONNAME))
                setFunctionName(children.item(i).getFirstChild().getNodeValue());
        }
	}

	public String getFunctionName() {
		return functionName;
	}

	private void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
}
