package com.branerix.ln.workbench.shared.resources;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper element for language resources.
 */
@XmlRootElement(name = "resources")
public class LNResources<L extends AbstractLNLabels, E extends AbstractLNEnums, M extends AbstractLNMessages> implements Serializable {

    /**
     * Member variable m_labels.
     */
    private L m_labels;

    /**
     * Member variable m_enums.
     */
    private E m_enums;

    /**
     * Member variable m_messages.
     */
    private M m_messages;

    /**
     * Instantiates a new lN resources.
     */
    protected LNResources() {
    }

    /**
     * Instantiates a new lN resources.
     *
     * @param labels The label resources.
     * @param enums  The enum resources.
     * @param messages The message resources.
     */
    public LNResources(L labels, E enums, M messages) {
        m_labels = labels;
        m_enums = enums;
        m_messages = messages;

        // Each init runs only after all three fields are assigned, and a null argument fails here
        // with NullPointerException. The no-arg constructor and the setters never call init.
        m_labels.init();
        m_enums.init();
        m_messages.init();
    }

    /**
     * Gets labels.
     *
     * @return labels The labels resources.
     */
    @XmlElementRef
    public L getLabels() {
        // XmlElementRef takes the element name from the concrete type's XmlRootElement, e.g.
        // "labels" for NoLNLabels.
        return m_labels;
    }

    /**
     * Sets labels.
     *
     * @param labels The labels resources.
     */
    public void setLabels(L labels) {
        m_labels = labels;
    }

    /**
     * Gets enums.
     *
     * @return enums The enums resources.
     */
    @XmlElementRef
    public E getEnums() {
        return m_enums;
    }

    /**
     * Sets enums.
     *
     * @param enums The enums resources.
     */
    public void setEnums(E enums) {
        m_enums = enums;
    }

    /**
     * Gets messages.
     *
     * @return messages The messages resources.
     */
    @XmlElementRef
    public M getMessages() {
        return m_messages;
    }

    /**
     * Sets messages.
     *
     * @param messages The messages resources.
     */
    public void setMessages(M messages) {
        m_messages = messages;
    }
}
