package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

/**
 * The <code>AbstractTraceEvent</code> class is a wrapper for an <code>Element</code> that
 * houses the attributes for a trace event in a proxy comming
 * from the mi-server.
 */
public class AbstractTraceEvent extends AbstractDebugEvent implements ITraceEvent {
	private static final String EVT_TRACE_VARIABLENAME = "variableName";
	private static final String EVT_TRACE_FILENAME = "fileName";
	private static final String EVT_TRACE_LINENUMBER = "lineNumber";
	private String variableName;
    private String fileName;
    private String lineNumber;

    /**
     * Creates a new trace event object wrapped around the given event properties. 
     * @param backendID the backend the event belongs to
     * @param processID the mi-server process the event belongs to
     * @param eventProperties the event properties the object is wrapped around
     */
	public AbstractTraceEvent(String backendID, String processID, NodeList eventProperties) {
		// The super call must come first, since the loop below reads properties through
		// getEventProperties.
		super(backendID, processID, eventProperties);
        NodeList children = getEventProperties();
        // Properties that are absent stay null; when a name repeats, the last value wins.
        for (int i = 0; i < children.getLength(); i++) {
            // Each matched element must have a child node, otherwise getFirstChild returns null
            // and this throws NullPointerException.
            if (children.item(i).getNodeName().equals(EVT_TRACE_FILENAME))
                setFileName(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_TRACE_LINENUMBER))
            	setLineNumber(children.item(i).getFirstChild().getNodeValue());
            if (children.item(i).getNodeName().equals(EVT_TRACE_VARIABLENAME))
                setVariableName(children.item(i).getFirstChild().getNodeValue());
        }
	}

	public String getVariableName() {
		return variableName;
	}

	private void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	  /**
     * Returns the name of the file where the trace event occurred.
     * @return name of file where the trace occurred
     */
	public String getFileName() {
		return fileName;
	}

	private void setFileName(String fileName) {
		// The check runs only when assertions are enabled; otherwise any name is stored unchanged.
		assert(!fileName.contains("/"));
		this.fileName = fileName;
	}

	/**
	 * Returns true for every trace event, whatever the stored file name.
	 */
	public boolean isAbsolutePath() {
		return true;
	}

	/**
     * Returns the trace's line number as <code>String</code>.
     * @return trace event line number 
     */
	public String getLineNumber() {
		return lineNumber;
	}

	private void setLineNumber(String lineNumber) {
		this.lineNumber = lineNumber;
	}
}
