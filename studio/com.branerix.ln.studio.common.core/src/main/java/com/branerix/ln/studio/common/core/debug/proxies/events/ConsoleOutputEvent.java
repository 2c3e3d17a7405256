/*
 * Builds a console message with style flags and a color from an output event's property elements.
 * Message text comes from an info or error element. The color comes from an explicit color
 * element, or else from a default picked by whichever of those two appeared first with text.
 */
package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>ConsoleOutputEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a <code>ConsoleOutput</code> event in a proxy comming
 * from the mi-server.
 */
public class ConsoleOutputEvent extends AbstractDebugEvent {
	private static final String EVT_INFO_TAG = "info";
	private static final String EVT_ERROR_TAG = "error";
	private static final String EVT_BOLD_TAG = "bold";
	private static final String EVT_ITALIC_TAG = "italic";
	private static final String EVT_COLOR_TAG = "color";

	private String message;
	private boolean bold;
	private boolean italic;
	/**
	 * Starts empty so the isEmpty checks below can tell whether a color has been set yet. It stays
	 * empty if no info, error or color element carries text.
	 */
	private String color = "";
	
	public ConsoleOutputEvent(String backendID, String processID, NodeList eventProperties) {
		super(backendID, processID, eventProperties);
        // Elements without a first child are skipped. If both info and error appear, the message
        // comes from the last one.
        for (int i = 0; i < eventProperties.getLength(); i++) {
            if (eventProperties.item(i).getNodeName().equals(EVT_INFO_TAG)) {
            	if (eventProperties.item(i).getFirstChild() != null) {
            		this.message = eventProperties.item(i).getFirstChild().getNodeValue();
            		// Only fills a default. An explicit color element assigns directly, so it wins
            		// whether it comes before or after the message element.
            		if (color.isEmpty()) {
            			color = "000000";
            		}
            	}
            } else if (eventProperties.item(i).getNodeName().equals(EVT_ERROR_TAG)) {
                if (eventProperties.item(i).getFirstChild() != null) {
            		this.message = eventProperties.item(i).getFirstChild().getNodeValue();
            		if (color.isEmpty()) {
            			color = "FF0000";
            		}
                }
            } else if (eventProperties.item(i).getNodeName().equals(EVT_BOLD_TAG)) {
                if (eventProperties.item(i).getFirstChild() != null) {
            		// Only the exact text "true" sets the flag; "TRUE" or " true" leave it false.
            		this.bold = "true".equals(eventProperties.item(i).getFirstChild().getNodeValue()); 
                }
            } else if (eventProperties.item(i).getNodeName().equals(EVT_ITALIC_TAG)) {
            	if (eventProperties.item(i).getFirstChild() != null) {
            		this.italic = "true".equals(eventProperties.item(i).getFirstChild().getNodeValue());
            	}
            } else if (eventProperties.item(i).getNodeName().equals(EVT_COLOR_TAG)) {
            	if (eventProperties.item(i).getFirstChild() != null) {
            		this.color = eventProperties.item(i).getFirstChild().getNodeValue();
            	}
            }
        }
	}

	public String getMessage() {
		return message;
	}

	public boolean getBold() {
		return bold;
	}

	public boolean getItalic() {
		return italic;
	}

	public String getColor() {
		return color;
	}
}
