package com.branerix.ln.workbench.shared.resources;

import com.google.gwt.user.client.ui.HasText;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Class LNMessage.
 */
public class LNMessage implements Serializable, HasText {

    /**
     * Member variable m_code.
     */
    private String m_code;

    /**
     * Member variable m_message.
     */
    private String m_message;

    /**
     * Instantiates a new lN message.
     */
    protected LNMessage() {
    }

    /**
     * Instantiates a new lN message.
     *
     * @param code The code value for the message.
     */
    public LNMessage(String code) {
        this.m_code = code;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    @XmlAttribute(name = "id")
    public String getCode() {
        // Bound to the "id" attribute although the property is named code.
        return m_code;
    }

    /**
     * Sets id.
     *
     * @param code the new id
     */
    public void setCode(String code) {
        this.m_code = code;
    }

    /**
     * Gets message.
     *
     * @return message
     */
    @XmlValue
    public String getMessage() {
        return m_message;
    }

    /**
     * Sets message.
     *
     * @param message message
     */
    public void setMessage(String message) {
        this.m_message = message;
    }

    /**
     * Excluded from the XML. The text is already bound as the element value through getMessage.
     */
    @Override
    @XmlTransient
    public String getText() {
        return m_message;
    }

    /**
     * Writes the same field as setMessage.
     */
    @Override
    public void setText(String text) {
        m_message = text;
    }

}
