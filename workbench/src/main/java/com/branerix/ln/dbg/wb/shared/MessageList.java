package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Messages of the request handler for one subject (e.g. the compile errors of a script), read
 * from a "MessageLinkedList" element: the subject and its "message" elements.
 */
public class MessageList implements Serializable {

    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "message")
    private List<String> messages = new ArrayList<>();

    public MessageList() {
    }

    public String getName() {
        return this.name;
    }

    public List<String> getMessages() {
        return this.messages;
    }
}
