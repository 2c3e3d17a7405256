/*
 * Describes a customer-defined table field, extending TableField with label, data type, lengths,
 * an optional value list, initial value, calculation expression and active and available flags,
 * all bound to XML elements. Instances are built either by JAXB through the private no-argument
 * constructor or in full through the public constructor, which passes name and description on to
 * TableField. No setters exist, so values are fixed after construction or unmarshalling.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;

public class CustomerDefinedField extends TableField {
    @XmlElement(name = "label")
    private String label = "";

    @XmlElement(name = "datatype")
    private String datatype = "";

    @XmlElement(name = "length")
    private int length;

    @XmlElement(name = "displayLength")
    private int displayLength;

    /**
     * The type List here is the nested CustomerDefinedField.List, not java.util.List, which is why
     * the nested class spells out java.util.List for its constants; the field stays null when the
     * list element is absent.
     */
    @XmlElement(name = "list")
    private List list;

    @XmlElement(name = "initialValue")
    private String initialValue = "";

    @XmlElement(name = "calculated")
    private boolean calculated;

    @XmlElement(name = "expression")
    private String expression = "";

    @XmlElement(name = "active")
    private boolean active;

    @XmlElement(name = "available")
    private boolean available;

    /**
     * JAXB needs a no-argument constructor, and it may be private.
     */
    private CustomerDefinedField() {
    }

    public CustomerDefinedField(String name, String description, String label,
                                String datatype, int length, int displayLength,
                                List list, String initialValue, boolean calculated,
                                String expression, boolean active, boolean available) {
        // TableField keeps the name and description; the remaining values are stored below without
        // checks, so null strings and negative lengths are kept as given.
        super(name, description);

        this.label = label;
        this.datatype = datatype;
        this.length = length;
        this.displayLength = displayLength;
        this.list = list;
        this.initialValue = initialValue;
        this.calculated = calculated;
        this.expression = expression;
        this.active = active;
        this.available = available;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDatatype() {
        return this.datatype;
    }

    public int getLength() {
        return this.length;
    }

    public int getDisplayLength() {
        return this.displayLength;
    }

    public List getList() {
        return this.list;
    }

    public String getInitialValue() {
        return this.initialValue;
    }

    public boolean getCalculated() {
        return this.calculated;
    }

    public String getExpression() {
        return this.expression;
    }

    public boolean getActive() {
        return this.active;
    }

    public boolean getAvailable() {
        return this.available;
    }

    public static class List implements Serializable {

        @XmlElement(name = "name")
        private String name = "";

        /**
         * Each constant element repeats directly under the list element, with no wrapper.
         */
        @XmlElement(name = "constant")
        private java.util.List<ListConstant> constants = new ArrayList<>();

        public List() {
        }

        public String getName() {
            return this.name;
        }

        public java.util.List<ListConstant> getConstants() {
            return this.constants;
        }
    }

    /**
     * One named constant of a value list, with its description.
     */
    public static class ListConstant implements Serializable {
        @XmlElement(name = "name")
        private String name = "";

        @XmlElement(name = "desc")
        private String description = "";

        public ListConstant() {
        }

        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }
    }
}
