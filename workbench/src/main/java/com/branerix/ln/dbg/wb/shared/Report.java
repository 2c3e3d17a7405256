/*
 * Holds one report as JAXB reads it, from its "name" and "desc" elements; both stay empty strings
 * when the element is missing.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * A report of the application: its code and description.
 */
public class Report implements Serializable {

    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "desc")
    private String description = "";

    public Report() {
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }
}
