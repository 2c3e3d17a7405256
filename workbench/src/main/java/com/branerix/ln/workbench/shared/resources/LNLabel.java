package com.branerix.ln.workbench.shared.resources;

import com.google.gwt.user.client.ui.HasText;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Class LNLabel.
 */
public class LNLabel implements Serializable, HasText {

    /**
     * Enum of contexts for the given label.
     */
    public enum LNLabelContext {

        /** General label. */
        @XmlEnumValue("1")
        GENERAL,

        /** BDE field description label. */
        @XmlEnumValue("2")
        DESCRIPTION,

        /** Enumeration label. */
        @XmlEnumValue("3")
        ENUMERATE,

        /** Index list label. */
        @XmlEnumValue("4")
        INDICES,

        /** Menu label. */
        @XmlEnumValue("6")
        MENUS,

        /** Business object label. */
        @XmlEnumValue("8")
        BUSINESSOBJECT,

        /** Form command label. */
        @XmlEnumValue("10")
        FORMCOMMAND
    }

    /**
     * Member variable m_code.
     */
    private String m_code;

    /**
     * Member variable m_width.
     */
    private Integer m_width;

    /**
     * Member variable m_height.
     */
    private Integer m_height;

    /**
     * Member variable m_context.
     */
    private LNLabelContext m_context;

    /**
     * Member variable m_label.
     */
    private String m_label;

    /**
     * Instantiates a new lN label.
     */
    protected LNLabel() {
    }

    /**
     * Instantiates a new LNLabel.
     *
     * @param code The code value of the label.
     */
    public LNLabel(String code) {
        this.m_code = code;
    }

    /**
     * Instantiates a new label with a width.
     *
     * @param code The code value of the label.
     * @param width The maximum allowed width.
     */
    public LNLabel(String code, int width) {
        this(code);
        // The int is boxed into Integer. Height and context stay null, which leaves those
        // attributes out of the XML.
        this.m_width = width;
    }

    /**
     * Instantiates a new label with a context.
     *
     * @param code The code value of the label.
     * @param context The context value for the label.
     */
    public LNLabel(String code, LNLabelContext context) {
        this(code);
        this.m_context = context;
    }

    /**
     * Instantiates a new LNLabel.
     *
     * @param code The code value of the label.
     * @param width The maximum allowed width of the label instance.
     * @param height The maximum allowed height of the label instance.
     * @param context The context value of the label.
     */
    public LNLabel(String code, int width, int height, LNLabelContext context) {
        // Unlike the shorter constructors this does not chain to this(code). Anything added to
        // that constructor has to be repeated here.
        this.m_code = code;
        this.m_width = width;
        this.m_height = height;
        this.m_context = context;
    }

    /**
     * Gets id.
     *
     * @return The code value of the label.
     */
    @XmlAttribute(name = "id")
    public String getCode() {
        // Bound to the "id" attribute although the property is named code.
        return m_code;
    }

    /**
     * Sets id.
     *
     * @param a_code code The code value of the label.
     */
    public void setCode(String a_code) {
        this.m_code = a_code;
    }

    /**
     * Gets width.
     *
     * @return The width of the label, equivalent to the number of characters.
     */
    @XmlAttribute(name = "width")
    public Integer getWidth() {
        // Null when no width was given, so callers must check before unboxing to int.
        return m_width;
    }

    /**
     * Sets width.
     *
     * @param a_width The width of the label, equivalent to the number of characters.
     */
    public void setWidth(Integer a_width) {
        this.m_width = a_width;
    }

    /**
     * Gets height.
     *
     * @return The height of the label instance.
     */
    @XmlAttribute(name = "height")
    public Integer getHeight() {
        return m_height;
    }

    /**
     * Sets height.
     *
     * @param a_height The height of the label instance.
     */
    public void setHeight(Integer a_height) {
        this.m_height = a_height;
    }

    /**
     * Gets context.
     *
     * @return The context of the label.
     */
    @XmlAttribute(name = "context")
    public LNLabelContext getContext() {
        // Marshalled as the XmlEnumValue number of the constant, e.g. MENUS as "6" and not its
        // name. The numbers have gaps (5, 7 and 9 are absent), so such a value has no matching
        // constant.
        return m_context;
    }

    /**
     * Sets context.
     *
     * @param a_context The context of the label.
     */
    public void setContext(LNLabelContext a_context) {
        this.m_context = a_context;
    }

    /**
     * Gets value.
     *
     * @return The label value of this label instance.
     */
    @XmlValue
    public String getLabel() {
        return m_label;
    }

    /**
     * Sets value.
     *
     * @param a_value The label value of this label instance.
     */
    public void setLabel(String a_value) {
        this.m_label = a_value;
    }

    /**
     * XmlTransient keeps this HasText view out of the XML. The same field is already bound as the
     * element value through getLabel.
     */
    @Override
    @XmlTransient
    public String getText() {
        return m_label;
    }

    /**
     * Writes the same field as setLabel.
     */
    @Override
    public void setText(String text) {
        m_label = text;
    }
}
