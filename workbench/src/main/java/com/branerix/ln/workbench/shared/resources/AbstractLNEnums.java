package com.branerix.ln.workbench.shared.resources;

import java.io.Serializable;

/**
 * Abstract class AbstractLNEnums.
 */
public abstract class AbstractLNEnums implements Serializable {

    /**
     * Initializes cached data for fast access.
     */
    public abstract void init();
}
