package com.branerix.ln.workbench.shared.resources;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class NoLNMessages.
 */
@XmlRootElement(name = "messages")
public class NoLNMessages extends AbstractLNMessages {

    /**
     * Member variable s_instance.
     */
    private static NoLNMessages s_instance;

    /**
     * Instantiates a new no lN messages.
     */
    protected NoLNMessages() {
    }

    @Override
    public void init() {
    }

    /**
     * Gets an instance of this class.
     *
     * @return the instance
     */
    public synchronized static NoLNMessages getInstance() {
        // The method is synchronized so the null check and the creation form one step, and every
        // caller shares one single instance.
        if (s_instance == null) {
            s_instance = new NoLNMessages();
        }
        return s_instance;
    }

}
