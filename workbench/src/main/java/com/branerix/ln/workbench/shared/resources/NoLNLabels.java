package com.branerix.ln.workbench.shared.resources;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class NoLNLabels.
 */
@XmlRootElement(name = "labels")
public class NoLNLabels extends AbstractLNLabels {

    /**
     * Member variable s_instance.
     */
    private static NoLNLabels s_instance;

    /**
     * Instantiates a new no lN labels.
     */
    protected NoLNLabels() {
    }

    @Override
    public void init() {
    }

    /**
     * Gets an instance of this class.
     *
     * @return the instance
     */
    public synchronized static NoLNLabels getInstance() {
        // The method is synchronized so the null check and the creation form one step, and every
        // caller shares a single instance.
        if (s_instance == null) {
            s_instance = new NoLNLabels();
        }
        return s_instance;
    }

}
