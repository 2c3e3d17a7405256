package com.branerix.ln.workbench.shared.resources;

import com.google.gwt.user.client.ui.HasText;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Class LNEnum.
 */
public class LNEnum implements Serializable {

    /**
     * Class LNEnumItem.
     */
    public static class LNEnumItem implements Serializable, HasText {

        /**
         * Member variable m_id.
         */
        private int m_id;

        /**
         * Member variable m_label.
         */
        private String m_label;

        /**
         * Member variable m_color.
         */
        private String m_color;

        /**
         * Member variable m_imageData.
         */
        private String m_imageData;

        /**
         * Gets id.
         *
         * @return id
         */
        @XmlAttribute(name = "id")
        public int getId() {
            return m_id;
        }

        /**
         * Sets id.
         *
         * @param a_id id
         */
        public void setId(int a_id) {
            this.m_id = a_id;
        }

        /**
         * Gets label.
         *
         * @return label
         */
        @XmlValue
        public String getLabel() {
            // Bound as the element's text content, so an item is written as a value element with
            // id, color and image attributes.
            return m_label;
        }

        /**
         * Sets label.
         *
         * @param a_label label
         */
        public void setLabel(String a_label) {
            this.m_label = a_label;
        }

        /**
         * Gets color.
         *
         * @return color
         */
        @XmlAttribute(name = "color")
        public String getColor() {
            return m_color;
        }

        /**
         * Sets color.
         *
         * @param a_color color
         */
        public void setColor(String a_color) {
            this.m_color = a_color;
        }

        /**
         * Gets imageData.
         *
         * @return imageData
         */
        @XmlAttribute(name = "image")
        public String getImageData() {
            // Bound to the "image" attribute, not "imageData". Renaming the property does not
            // change the XML name.
            return m_imageData;
        }

        /**
         * Sets imageData.
         *
         * @param a_imageData imageData
         */
        public void setImageData(String a_imageData) {
            this.m_imageData = a_imageData;
        }

        /**
         * XmlTransient keeps this HasText view of m_label out of the XML. The same field is
         * already bound as the element value through getLabel.
         */
        @Override
        @XmlTransient
        public String getText() {
            return m_label;
        }

        /**
         * Writes the same field as setLabel, so widget text edits change the item label.
         */
        @Override
        public void setText(String text) {
            m_label = text;
        }
    }

    /**
     * Member variable m_domain.
     */
    private String m_domain;

    /**
     * Member variable m_items.
     */
    private ArrayList<LNEnumItem> m_items;

    /**
     * Instantiates a new lN enum.
     */
    protected LNEnum() {
    }

    /**
     * Instantiates a new lN enum.
     *
     * @param domain The domain value.
     */
    public LNEnum(String domain) {
        this.m_domain = domain;
    }

    /**
     * Gets the domain name.
     *
     * @return The domain value.
     */
    @XmlAttribute(name = "id")
    public String getDomain() {
        // The domain is bound to the "id" attribute of the enum element. The item ids are separate
        // int attributes.
        return m_domain;
    }

    /**
     * Sets the LN domain.
     *
     * @param domain The domain value associated with the enumeration.
     */
    public void setDomain(String domain) {
        this.m_domain = domain;
    }

    /**
     * Gets items.
     *
     * @return The list of enumeration item values.
     */
    @XmlElement(name = "value")
    public ArrayList<LNEnumItem> getItems() {
        // Returns the live list, not a copy. It is null until setItems is called, because neither
        // constructor creates it.
        return m_items;
    }

    /**
     * Sets items.
     *
     * @param items The list of enumeration item values.
     */
    public void setItems(ArrayList<LNEnumItem> items) {
        this.m_items = items;
    }
}
