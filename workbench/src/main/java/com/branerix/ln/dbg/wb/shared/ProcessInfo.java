/*
 * Holds the state of one debugged process as JAXB reads it: the id comes from the "id" attribute,
 * session and state from child elements, and each "frame" element adds a StackFrame in document
 * order.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The state of a debugged process: its id, session, whether it is stopped, and its call stack.
 */
public class ProcessInfo implements Serializable {

    @XmlAttribute(name = "id")
    private String processId = "";

    @XmlElement(name = "session")
    private String session = "";

    /**
     * The state is kept as the raw text the server sends; nothing in this class interprets it.
     */
    @XmlElement(name = "state")
    private String state = "";

    @XmlElement(name = "frame")
    private List<StackFrame> stackFrames = new ArrayList<>();

    public ProcessInfo() {
    }

    public String getProcessId() {
        return this.processId;
    }

    public String getSession() {
        return this.session;
    }

    public String getState() {
        return this.state;
    }

    public List<StackFrame> getStackFrames() {
        return this.stackFrames;
    }
}
