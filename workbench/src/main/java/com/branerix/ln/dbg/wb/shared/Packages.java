/*
 * Holds the application's package list as JAXB reads it: each "package" element becomes a nested
 * Package with a "name" and "desc", both left as empty strings when the element lacks them.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * The packages of the application (e.g. "tc"), as "package" elements with name and description.
 */
public class Packages implements Serializable {

    @XmlElement(name = "package")
    private List<Package> packages = new ArrayList<>();

    public Packages() {
    }

    /**
     * The list itself is returned, not a copy, so a caller that changes it changes this object.
     */
    public List<Package> getPackages() {
        return this.packages;
    }

    public static class Package implements Serializable {
        @XmlElement(name = "name")
        private String name = "";

        @XmlElement(name = "desc")
        private String description = "";

        public Package() {
        }

        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }
    }
}
