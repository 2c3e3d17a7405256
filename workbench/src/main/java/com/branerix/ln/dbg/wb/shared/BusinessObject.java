/*
 * Holds a business object read from XML through JAXB: a name, description and identifier, plus a
 * list of components, each listing the tables it covers. All fields start as empty strings or
 * empty lists, so a document that omits an element leaves a non-null default rather than null.
 * Getters return the live lists, so callers that modify them change this object.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class BusinessObject implements Serializable {
    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "desc")
    private String description = "";

    @XmlElement(name = "identifier")
    private String identifier = "";

    /**
     * Components sit inside one Components wrapper element with a Component child per entry,
     * unlike the tables below, whose Table elements repeat directly under their Component.
     */
    @XmlElementWrapper(name = "Components")
    @XmlElement(name = "Component")
    private List<Component> components = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public List<Component> getComponents() {
        return this.components;
    }

    public static class Component implements Serializable {
        @XmlAttribute(name = "CustomDataElement")
        private String customDataElement = "";

        @XmlAttribute(name = "Name")
        private String name = "";

        @XmlAttribute(name = "PublicPath")
        private String publicPath = "";

        @XmlAttribute(name = "RootTable")
        private String rootTable = "";

        @XmlElement(name = "Table")
        private List<BodTable> tables = new ArrayList<>();

        public String getCustomDataElement() {
            return this.customDataElement;
        }

        public String getName() {
            return this.name;
        }

        public String getPublicPath() {
            return this.publicPath;
        }

        public String getRootTable() {
            return this.rootTable;
        }

        public List<BodTable> getTables() {
            return this.tables;
        }
    }

    /**
     * The public no-argument constructor lets JAXB create each table entry; only its Name
     * attribute is mapped.
     */
    public static class BodTable implements Serializable {
        @XmlAttribute(name = "Name")
        private String name = "";

        public BodTable() {
        }

        public String getName() {
            return this.name;
        }
    }
}
