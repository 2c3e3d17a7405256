package com.branerix.ln.workbench.shared.resources;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class NoLNEnums.
 */
@XmlRootElement(name = "enums")
public class NoLNEnums extends AbstractLNEnums {

    /**
     * Member variable s_instance.
     */
    private static NoLNEnums s_instance;

    /**
     * Instantiates a new no lN enums.
     */
    protected NoLNEnums() {
    }

    /**
     * The placeholder holds no data, so there is nothing to cache.
     */
    @Override
    public void init() {
    }

    /**
     * Gets an instance of this class.
     *
     * @return the instance
     */
    public synchronized static NoLNEnums getInstance() {
        // The method is synchronized so the null check and the creation form one step, and every
        // caller shares a single instance.
        if (s_instance == null) {
            s_instance = new NoLNEnums();
        }
        return s_instance;
    }

}
