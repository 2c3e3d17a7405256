package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * A label of the application: its code and its text in the user's language.
 */
public class Label implements Serializable {

    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "desc")
    private String description = "";

    public Label() {
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }
}
